/*
 * Opens a person page when a reply's avatar is tapped: the position tag set by
 * ReplyAdapter.bindView selects the reply, and its sender id fid picks the target screen.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;

class ReplyClickListener2 implements View.OnClickListener {

    final ReplyAdapter adapter;

    ReplyClickListener2(ReplyAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        int position = (Integer) v.getTag();

        ReplyEntity reply = adapter.replies.get(position);

        // A sender id equal to the stored user_id opens the own timeline with the id under
        // timeline-intent; any other id, null included, opens OtherPersonActivity under other_id.
        if (PrefsUtils.get("user_id", "").equals(reply.fid)) {
            //自己的时间线界面
            intent = new Intent(adapter.activity, TimeLineActivity.class);
            intent.putExtra("timeline-intent", reply.fid);
            adapter.activity.startActivity(intent);
        } else {
            //别人的时间线界面（好友）
            intent = new Intent();
            intent.setClass(adapter.activity, OtherPersonActivity.class);
            intent.putExtra("other_id", reply.fid);
            adapter.activity.startActivity(intent);
        }

    }
}
