/*
 * List adapter for replies: each row gets the sender's avatar, nickname, a relative time and
 * either plain text or a reply line naming the target nickname. setReplies replaces the contents
 * and refreshes, and bindView tags the avatar with its position so ReplyClickListener2 can read
 * the reply back from replies.
 */
package com.fenrenix.pogo.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends BaseListAdapter {

    List<ReplyEntity> replies = new ArrayList<ReplyEntity>();

    Activity activity;

    public ReplyAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public void setReplies(List<ReplyEntity> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        this.notifyDataSetChanged();
    }

    @Override
    public View newView() {
        View item = View.inflate(activity, R.layout.adp_personmsg, null);
        return item;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent) {

        ImageView userIcon = (ImageView) convertView.findViewById(R.id.iv_adp_personmsg_pimg);
        TextView from = (TextView) convertView.findViewById(R.id.tv_adp_personmsg_pfrom);
        TextView time = (TextView) convertView.findViewById(R.id.tv_adp_personmsg_time);
        TextView context = (TextView) convertView.findViewById(R.id.tv_adp_personmsg_context);

        ReplyEntity entity = replies.get(position);

        // With no image URL the icon is reset to the default avatar.
        if (!JsonUtil.isEmpty(entity.img)) {
            ImageLoader.getInstance().displayOptional(
                    userIcon,
                    entity.img,
                    R.drawable.woman_user_icon, 70, true);
        } else {
            userIcon.setImageResource(R.drawable.woman_user_icon);
        }
        from.setText(entity.fnick);
        time.setText(formatTime(entity.ct));
        // With no target nickname the text is shown unformatted; otherwise the line is built as
        // HTML with that nickname in bold colour.
        if (JsonUtil.isEmpty(entity.tnick)) {
            context.setText(entity.txt);
        } else {
            // tnick and txt are escaped before being put into the HTML, so markup in them is shown as text.
            context.setText(Html.fromHtml("回复   <font color=#F52D5C><b>" + TextUtils.htmlEncode(entity.tnick) + "</b></font>: " + TextUtils.htmlEncode(entity.txt == null ? "" : entity.txt)));
        }

        // ReplyClickListener2 reads this tag back as the index into replies.
        userIcon.setTag(position);
        userIcon.setOnClickListener(new ReplyClickListener2(this));
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a label from a time in seconds: each unit count is rounded up, the largest unit whose
     * count exceeds 1 is used, and a count that reaches the next unit's size is printed as 1 of
     * that unit.
     */
    public String formatTime(long time) {
        StringBuffer result = new StringBuffer();
        long now = System.currentTimeMillis();
        // The *1000 turns seconds into milliseconds; a time in the future makes ms negative and
        // ends at 刚刚.
        long ms = now - time * 1000;
        long second = (long) Math.ceil(ms / 1000);
        // ms/60 is whole-number division before the float divide; ms=90000 gives second=90,
        // minute=ceil(1.5)=2, hour=1, day=1, so the output is 2分钟前.
        long minute = (long) Math.ceil(ms / 60 / 1000.0f);
        long hour = (long) Math.ceil(ms / 60 / 60 / 1000.0f);
        long day = (long) Math.ceil(ms / 24 / 60 / 60 / 1000.0f);

        if ((day - 1) > 0) {
            result.append(day + "天");
        } else if ((hour - 1) > 0) {
            // Only reached when day is at most 1, so exactly 24 hours prints 1天 rather than 24小时.
            if (hour >= 24) {
                result.append("1天");
            } else {
                result.append(hour + "小时");
            }
        } else if ((minute - 1) > 0) {
            if (minute == 60) {
                result.append("1小时");
            } else {
                result.append(minute + "分钟");
            }
        } else if ((second - 1) > 0) {
            // ms=30000 gives minute=ceil(0.5)=1, so this branch prints 30秒前; under 2000 ms second
            // is at most 1 and the result is 刚刚.
            if (second == 60) {
                result.append("1分钟");
            } else {
                result.append(second + "秒");
            }
        } else {
            result.append("刚刚");
        }

        if (!result.toString().equals("刚刚")) {
            result.append("前");
        }

        return result.toString();
    }
}
