/*
 * Stand-in for the Rong IM kit's ConversationFragment (not served by any registry): the chat
 * screen of one conversation, plain. setUri gives it the conversation
 * (rong://<package>/conversation/<type>?targetId=). It lists the connected user's messages of that
 * conversation, oldest first, each with the sender's name and portrait from the user info
 * provider; under them an input box (android.R.id.edit) with a send button (android.R.id.button1)
 * and one button for each input provider registered for the conversation's type. Tapping a
 * message calls the behaviour listener's onMessageClick, tapping a portrait onUserPortraitClick.
 * A framework Fragment here (the kit's is a support one), as the app's chat activity is a plain
 * Activity.
 */
package io.rong.imkit.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment implements Runnable {

    private Conversation conversation;
    private final List<Message> messages = new ArrayList<>();
    private final List<InputProvider> providers = new ArrayList<>();
    private final Rows rows = new Rows();

    public void setUri(Uri uri) {
        conversation = Conversation.obtain(Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US)),
                uri.getQueryParameter("targetId"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(rows);
        // This stub listens for no long presses or links, so onMessageLongClick,
        // onUserPortraitLongClick and onMessageLinkClick are never called, while the kit calls
        // them.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    // In this stub the answer is ignored, while in the kit false lets it go on
                    // with its own handling of the tap.
                    listener.onMessageClick(getActivity(), view, messages.get(position));
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(context);
        final EditText edit = new EditText(context);
        edit.setId(android.R.id.edit);
        input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString();
                if (text.length() > 0) {
                    edit.setText("");
                    RongIM.getInstance().getRongIMClient().sendMessage(conversation.getConversationType(),
                            conversation.getTargetId(), TextMessage.obtain(text), null, null);
                }
            }
        });
        input.addView(send);
        root.addView(input);

        LinearLayout plugins = new LinearLayout(context);
        for (final InputProvider.ExtendProvider provider : RongIM.getInstance().getInputExtensions(conversation.getConversationType())) {
            provider.onAttached(this, conversation);
            providers.add(provider);
            TextView button = new TextView(context);
            button.setText(provider.obtainPluginTitle(context));
            Drawable icon = provider.obtainPluginDrawable(context);
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            button.setPadding(24, 12, 24, 12);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onPluginClick(v);
                }
            });
            plugins.addView(button);
        }
        root.addView(plugins);

        RongIM.getInstance().watch(this);
        run();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().unwatch(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (InputProvider provider : providers) {
            provider.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /** Reloads the messages from the store. */
    @Override
    public void run() {
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(conversation.getConversationType(), conversation.getTargetId()));
        rows.notifyDataSetChanged();
    }

    /** What a message shows as text, here and as a conversation's last message in the list. */
    static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof LocationMessage) {
            return "[位置] " + ((LocationMessage) content).getPoi();
        }
        return "";
    }

    /** A row: the user's portrait, name and a line of text; ids android.R.id.icon, text1, text2. */
    static View row(Context context, UserInfo user, String userId, String text) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(16, 12, 16, 12);
        ImageView portrait = new ImageView(context);
        portrait.setId(android.R.id.icon);
        if (user != null) {
            Picasso.with(context).load(user.getPortraitUri()).into(portrait);
        }
        row.addView(portrait, new LinearLayout.LayoutParams(80, 80));
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(16, 0, 0, 0);
        TextView name = new TextView(context);
        name.setId(android.R.id.text1);
        name.setText(user == null ? userId : user.getName());
        lines.addView(name);
        TextView line = new TextView(context);
        line.setId(android.R.id.text2);
        line.setText(text);
        lines.addView(line);
        row.addView(lines);
        return row;
    }

    private class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            final String senderId = message.getSenderUserId();
            UserInfo info = RongIM.getInstance().userInfo(senderId);
            final UserInfo user = info == null ? new UserInfo(senderId, senderId, null) : info;
            View row = row(getActivity(), info, senderId, summary(message.getContent()));
            row.findViewById(android.R.id.icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(getActivity(), conversation.getConversationType(), user);
                    }
                }
            });
            return row;
        }
    }
}
