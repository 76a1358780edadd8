package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.ChatHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Private-chat history rows with unread count, gender icon, time, last message and avatar.
 */
public class ChatHistoryAdapter extends BaseAdapter {

    private List<ChatHistoryEntity> chats = new ArrayList<ChatHistoryEntity>();
    private int itemLayout = R.layout.act_privatechat_listitem;

    private Context context;

    public ChatHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    public ChatHistoryEntity getChat(int position) {
        return chats.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getChat(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so every branch below must set each child's visibility, or values
        // from an earlier row stay.
        if (convertView == null) {
            convertView = View.inflate(this.context, this.itemLayout, null);
            ViewUtil.scaleView(convertView, NewPogo.screenWidthScale);
        }

        ImageView v_head = (ImageView) convertView.findViewById(R.id.act_privatechat_v_head);
        ImageView b_weman = (ImageView) convertView.findViewById(R.id.act_private_chat_weman);
        ImageView b_man = (ImageView) convertView.findViewById(R.id.act_private_chat_man);

        TextView tv_number = (TextView) convertView.findViewById(R.id.act_privatechat_tv_number);
        TextView tv_name = (TextView) convertView.findViewById(R.id.act_privatechat_tv_name);
        TextView tv_time = (TextView) convertView.findViewById(R.id.act_privatechat_tv_time);
        TextView tv_message = (TextView) convertView.findViewById(R.id.act_privatechat_tv_message);

        ChatHistoryEntity chat = this.chats.get(position);

        if (chat.unReadNum > 0) {
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText(chat.unReadNum + "");
        } else {
            tv_number.setVisibility(View.GONE);
        }

        // 设置男女图标显示
        if (!JsonUtil.isEmpty(chat.uid_sex)) {

            if (chat.uid_sex == 1) {
                b_weman.setVisibility(View.GONE);
                b_man.setVisibility(View.VISIBLE);
            } else if (chat.uid_sex == 0) {
                b_weman.setVisibility(View.VISIBLE);
                b_man.setVisibility(View.GONE);


            }
        }


        tv_name.setText(chat.nick);
        // dateTime is passed straight to DateUtil.format with its time pattern; no unit conversion
        // is done here.
        tv_time.setText(DateUtil.format(chat.dateTime, DateUtil.FORMAT_TIME));

        tv_message.setText(chat.content);

        ImageLoader.getInstance().displayOptional(
                v_head,
                chat.uimg,
                R.drawable.woman_user_icon, 100, true);

        return convertView;
    }

    /**
     * Replaces the rows with a copy of the given list and refreshes.
     */
    public void setChats(List<ChatHistoryEntity> chats) {
        this.chats.clear();
        this.chats.addAll(chats);
        this.notifyDataSetChanged();
    }
}
