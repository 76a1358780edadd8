/*
 * List adapter for user rows. setUsers and setUsersInEditMode replace the list and set a mode that
 * decides the detail line: 1 shows distance, 2 shows the recd text, any other value shows city,
 * star and signature. The same adapter object is handed to UserClickListener and
 * UserActionClickListener, which read users through getUser and read editMode to choose between
 * friend-management actions and the normal profile and chat actions. The action button also
 * depends on whether an auth value is stored under key-user-auth.
 */
package com.fenrenix.pogo.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.UserEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends BaseListAdapter {
    /**
     * Owned by the adapter and filled only by copying in the two setters; DeleteFriendCallback
     * removes from it by index.
     */
    List<UserEntity> users = new ArrayList<UserEntity>();
    Activity activity;
    private boolean loading = false;
    /**
     * Package-private so the click listeners can switch to friend-management behaviour; only
     * setUsersInEditMode changes it, while setUsers leaves it as it was.
     */
    boolean editMode = false;
    private int itemLayout = R.layout.act_searchpofriend_listitem;


    /**
     * Set on every setter call; 1 and 2 select the distance and recd layouts in bindView, other
     * values the city, star and signature layout.
     */
    private int mode;
    private OnUserListener listener;

    public UserAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public UserAdapter(Activity activity, OnUserListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    public UserEntity getUser(int position) {
        return users.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View newView() {
        View item = View.inflate(this.activity, this.itemLayout, null);
        return item;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.act_searchpofriend_listitem_layout);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.act_searchpofriend_listitem_v_head);
        TextView name = (TextView) convertView.findViewById(R.id.act_searchpofriend_listitem_tv_name);
        TextView sexMale = (TextView) convertView.findViewById(R.id.act_searchpofriend_listitem_tv_sexmale);
        TextView sexFemale = (TextView) convertView.findViewById(R.id.act_searchpofriend_listitem_tv_sexfemale);
        TextView location = (TextView) convertView.findViewById(R.id.act_searchpofriend_tv_location);
        TextView distance = (TextView) convertView.findViewById(R.id.act_searchpofriend_listitem_tv_distance);
        LinearLayout actionLayout = (LinearLayout) convertView.findViewById(R.id.act_searchpofriend_ll_state);
        TextView actionButton = (TextView) convertView.findViewById(R.id.act_searchpofriend_listitem_tv_state_msg);
        TextView tv_city = (TextView) convertView.findViewById(R.id.item_txt_search_user_city);
        TextView tv_astro = (TextView) convertView.findViewById(R.id.item_txt_search_user_star);
        LinearLayout ll_location = (LinearLayout) convertView.findViewById(R.id.ll_location);
        LinearLayout ll_sign = (LinearLayout) convertView.findViewById(R.id.ll_sign);
        TextView tv_sign = (TextView) convertView.findViewById(R.id.act_searchpofriend_listitem_tv_sign);
        UserEntity user = this.users.get(position);


        if (mode == 1) {
            location.setVisibility(View.VISIBLE);
            // A zero or negative distance prints 0 m.
            if (user.dis <= 0d) {
                distance.setText("0 m ");
            } else {
                // From 1000 up the value is shown in km with one decimal: 1234 becomes 1.234,
                // rounds to 1.2 and prints 1.2km 以内.
                if (user.dis >= 1000) {
                    double d = user.dis / 1000d;
                    d = roundOneDecimal(d);
                    distance.setText(d + "km " + "以内");
                } else {
                    // Below 1000 the pattern # drops the decimal, so 356.78 rounds to 356.8 and
                    // prints as 357m 以内.
                    DecimalFormat df = new DecimalFormat("#");
                    double d = roundOneDecimal(user.dis);
                    distance.setText(df.format(d) + "m " + "以内");
                }
            }
        } else if (mode == 2) {
            location.setVisibility(View.GONE);
            distance.setText(user.recd);
        } else {
            // With neither star nor city, tv_city carries the signature or, if that is empty too,
            // a placeholder that uses 他 only for sex 1 and 她 for every other value.
            location.setVisibility(View.GONE);
            //如果星座和城市信息都空，则显示个性签名信息。
            if (JsonUtil.isEmpty(user.star) && JsonUtil.isEmpty(user.city)) {
                tv_sign.setVisibility(View.GONE);
                distance.setVisibility(View.GONE);
                tv_astro.setVisibility(View.GONE);
                tv_city.setVisibility(View.VISIBLE);
                if (JsonUtil.isEmpty(user.sign)) {
                    switch (user.sex) {
                        case 1:
                            tv_city.setText("他很懒， 没有留下更多信息...");
                            break;
                        case 2:
                            tv_city.setText("她很懒， 没有留下更多信息...");
                            break;
                        default:
                            tv_city.setText("她很懒， 没有留下更多信息...");
                            break;
                    }
                } else {
                    tv_city.setText(user.sign);
                }

            } else if (!(JsonUtil.isEmpty(user.star) && JsonUtil.isEmpty(user.city))) {
                // At least one of star and city is set here; each is hidden on its own when empty,
                // and the signature row is shown.
                tv_astro.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.VISIBLE);
                if (!JsonUtil.isEmpty(user.city)) {
                    tv_city.setText(user.city);
                } else {
                    tv_city.setVisibility(View.GONE);
                }
                if (!JsonUtil.isEmpty(user.star)) {
                    tv_astro.setText(user.star);
                } else {
                    tv_astro.setVisibility(View.GONE);
                }
                ll_sign.setVisibility(View.VISIBLE);
                tv_sign.setVisibility(View.VISIBLE);
                if (JsonUtil.isEmpty(user.sign)) {
                    tv_sign.setText(user.sign);
                } else {
                    tv_sign.setText(user.sign);
                }
            }
        }

        // Any non-empty img is loaded with the round placeholder whatever the sex; without one,
        // sex 1 gets the man icon and every other value the woman icon.
        if (!JsonUtil.isEmpty(user.img)) {
            if (user.sex == 1) {
                ImageLoader.getInstance().displayOptional(avatar, user.img,
                        R.drawable.common_user_icon_round, 100, true);
            } else {
                ImageLoader.getInstance().displayOptional(avatar, user.img,
                        R.drawable.common_user_icon_round, 100, true);
            }
        } else {
            if (user.sex == 1) {
                avatar.setImageResource(R.drawable.man_user_icon);
            } else {
                avatar.setImageResource(R.drawable.woman_user_icon);
            }
        }

        name.setText(user.nick);
        // Runs in every mode, so star and city are filled even in modes 1 and 2; when both are
        // empty nothing is written, which keeps the signature text placed in tv_city above.
        if (!JsonUtil.isEmpty(user.star))
            tv_astro.setText(user.star);
        if (!JsonUtil.isEmpty(user.city))
            tv_city.setText(user.city);
        // Only sex 1 shows the male badge; 0 and any other value show the female badge.
        if (user.sex == 1) {
            sexMale.setVisibility(View.VISIBLE);
            sexFemale.setVisibility(View.GONE);
        } else if (user.sex == 0) {
            sexMale.setVisibility(View.GONE);
            sexFemale.setVisibility(View.VISIBLE);
        } else {
            sexMale.setVisibility(View.GONE);
            sexFemale.setVisibility(View.VISIBLE);
        }

        // Without a stored auth value the action button is hidden in every mode, before editMode
        // is checked.
        if (JsonUtil.isEmpty(PrefsUtils.get("key-user-auth", ""))) {
            actionButton.setVisibility(View.GONE);
        } else if (editMode) {
            actionButton.setVisibility(View.VISIBLE);
            // Edit mode turns the button into a delete icon with no text.
            actionButton.setText("");
            actionButton.setBackgroundResource(R.drawable.delete_new);
        } else {
            // 不是自己，且不在模式1、2时显示
            if ((PrefsUtils.get("user_id", ""))
                    .equals(user.uid) || mode == 1 || mode == 2) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
        }

        // The tags carry the position that the listeners read back with parseInt; new listeners
        // are attached on every bind, each holding this adapter.
        actionLayout.setTag(position);
        actionLayout.setOnClickListener(new UserActionClickListener(this));
        layout.setTag(position);
        layout.setOnClickListener(new UserClickListener(this));
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show until the next call;
     * notifyDataSetChanged then redraws every row.
     */
    public void setUsers(List<UserEntity> users, int mode) {
        this.mode = mode;
        this.users.clear();
        this.users.addAll(users);
        this.notifyDataSetChanged();
    }

    // 好友管理使用
    public void setUsersInEditMode(List<UserEntity> users, int mode, boolean editMode) {
        // Same as setUsers but also sets editMode, which bindView and both click listeners read.
        this.mode = mode;
        this.editMode = editMode;
        this.users.clear();
        this.users.addAll(users);
        this.notifyDataSetChanged();
    }

    /**
     * 四舍五入，保留一位小数
     */
    public static double roundOneDecimal(double n) {
        // Math.round rounds halves up: 1.25 becomes 12.5, rounds to 13 and returns 1.3, while
        // -1.25 becomes -12.5, rounds to -12 and returns -1.2.
        return Math.round(n * 10.0) / 10.0;
    }

    public static interface OnUserListener {

    }
}
