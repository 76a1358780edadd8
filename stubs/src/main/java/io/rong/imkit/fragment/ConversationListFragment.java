/*
 * Stand-in for the Rong IM kit's ConversationListFragment (not served by any registry): the
 * connected user's conversations, plain, the latest first, each with the peer's name and portrait
 * from the user info provider and the last message. Tapping one asks the list behaviour listener's
 * onConversationClick; unless that answers true, the conversation opens through startConversation.
 * A framework Fragment here (the kit's is a support one), as the app's chat activity is a plain
 * Activity.
 */
package io.rong.imkit.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment implements Runnable {

    private final List<Message> last = new ArrayList<>();
    private final Rows rows = new Rows();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        list.setAdapter(rows);
        // This stub listens for no long presses, so onConversationLongClick is never called, while
        // the kit calls it.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = last.get(position);
                UserInfo user = RongIM.getInstance().userInfo(message.getTargetId());
                UIConversation conversation = new UIConversation(message.getConversationType(), message.getTargetId(),
                        user == null ? message.getTargetId() : user.getName(), message.getContent());
                RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                            conversation.getConversationTargetId(), conversation.getUIConversationTitle());
                }
            }
        });
        RongIM.getInstance().watch(this);
        run();
        return list;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().unwatch(this);
        super.onDestroyView();
    }

    /** Reloads the conversations from the store. */
    @Override
    public void run() {
        last.clear();
        last.addAll(RongIMClient.getInstance().getConversationList());
        rows.notifyDataSetChanged();
    }

    private class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            return last.size();
        }

        @Override
        public Message getItem(int position) {
            return last.get(position);
        }

        @Override
        public long getItemId(int position) {
            return last.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = last.get(position);
            return ConversationFragment.row(getActivity(), RongIM.getInstance().userInfo(message.getTargetId()),
                    message.getTargetId(), ConversationFragment.summary(message.getContent()));
        }
    }
}
