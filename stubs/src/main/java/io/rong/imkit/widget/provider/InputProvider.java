/*
 * Stand-in for the Rong IM kit's InputProvider (not served by any registry): an extension of the
 * chat input bar. The conversation screen that shows it attaches itself, so the provider knows the
 * current conversation and gets back the results of the activities it starts.
 */
package io.rong.imkit.widget.provider;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public abstract class InputProvider {

    private final RongContext context;
    private Fragment fragment;
    private Conversation conversation;
    private boolean waiting;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public Conversation getCurrentConversation() {
        return conversation;
    }

    /** Called by the conversation screen that shows this provider. */
    public void onAttached(Fragment fragment, Conversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        waiting = true;
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The conversation screen hands every result here; only the provider that asked takes it. */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (waiting) {
            waiting = false;
            onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The kit's own providers send what they made into the current conversation. */
    void send(MessageContent content) {
        RongIM.getInstance().getRongIMClient().sendMessage(conversation.getConversationType(), conversation.getTargetId(),
                content, null, null);
    }

    /** The kit's own providers' icons: one solid shape each. */
    static Drawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(48, 48);
        return drawable;
    }

    /** An entry of the input bar's "more" panel (photo, camera, location). */
    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
