/*
 * Lists users, filling each recycled row with name, sign, star, city, a sex-based avatar and a
 * secondary state view. setUsers replaces the data and triggers a redraw. newView inflates a row
 * and bindView fills it for a position. Taps are passed to the two click listener classes, which
 * read the row position from the view tag and call ItemActionListener.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter2 extends BaseListAdapter {

    /**
     * Reassigned on every bindView, so these hold only the views of the most recently bound row.
     */
    private TextView cityView;
    private TextView starView;

    private int layoutId = R.layout.item_user;

    private Context context;
    /**
     * Package-private so the click listener classes can read it; they check it is non-empty before
     * calling it.
     */
    ItemActionListener listener;

    private List<UserEntity> users = new ArrayList<UserEntity>();

    public UserAdapter2(Context context, ItemActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show up until setUsers is called again.
     */
    public void setUsers(List<UserEntity> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public View newView() {
        // Inflated with no parent; bindView fills it afterwards.
        return View.inflate(context, layoutId, null);
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent) {
        UserEntity user = users.get(position);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.item_user_rlayout_main);
        ImageView headerIcon = (ImageView) view.findViewById(R.id.item_user_img_header);
        TextView nameView = (TextView) view.findViewById(R.id.item_user_txt_name);
        TextView remarksView = (TextView) view.findViewById(R.id.item_user_txt_remarks);
        TextView attStateView = (TextView) view.findViewById(R.id.item_user_txt_att_state);
        View sexView = view.findViewById(R.id.item_user_v_sex);

        nameView.setText(user.nick);
        remarksView.setText(user.sign);
        cityView = (TextView) view.findViewById(R.id.item_txt_user_city);
        starView = (TextView) view.findViewById(R.id.item_txt_user_star);

        // Reset to visible first because a recycled row may have been hidden by an earlier user
        // with no star or city.
        starView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);

        if (!JsonUtil.isEmpty(user.star)) {
            starView.setText(user.star);
        } else {
            starView.setVisibility(View.GONE);
        }

        if (!JsonUtil.isEmpty(user.city)) {
            cityView.setText(user.city);
        } else {
            cityView.setVisibility(View.GONE);
        }

        //默认头像
        if (user.sex == 1) {
            if (JsonUtil.isEmpty(user.img)) {
                headerIcon.setImageResource(R.drawable.man_user_icon);
            } else {
                ImageLoader.getInstance().displayOptional(headerIcon, user.img,
                        R.drawable.common_user_icon_round, 200, true);
            }
            sexView.setSelected(true);
        } else if (user.sex == 0) {
            if (JsonUtil.isEmpty(user.img)) {
                headerIcon.setImageResource(R.drawable.woman_user_icon);
            } else {
                ImageLoader.getInstance().displayOptional(headerIcon, user.img,
                        R.drawable.common_user_icon_round, 110, true);
            }
            sexView.setSelected(false);
        }

        // Hides the secondary action on the row whose uid equals the stored "user_id"; uid must be
        // non-null for this comparison.
        if (user.uid.equals(PrefsUtils.<String> get("user_id", ""))) {
            attStateView.setVisibility(View.GONE);
        } else {
            attStateView.setVisibility(View.VISIBLE);
        }

        //first action
        mainLayout.setTag(position);
        mainLayout.setOnClickListener(new FirstActionClickListener(UserAdapter2.this));

        //secondary action
        attStateView.setTag(position);
        attStateView.setOnClickListener(new SecondActionClickListener(UserAdapter2.this));
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change meaning whenever setUsers replaces the list.
        return position;
    }

    /**
     * Receives row positions: the primary action for a tap on the row, the secondary action for a
     * tap on the state view.
     */
    public interface ItemActionListener {
        void onPrimaryAction(int position);

        void onSecondaryAction(int position);
    }
}
