/*
 * Shows another user's profile. initViews hides the sections this screen does not use. loadUser
 * then asks PogoApi for the user named by the other_id extra, handing the reply to
 * OtherUserInfoCallback, and showUser writes a UserEntity into the views. One onClick dispatches
 * on view id: it opens related screens, follows or unfollows, starts a RongIM private chat or
 * opens linked social accounts. Until the user field is set only the login prompt reacts; it
 * starts LoginActivity for request 1111, and a successful login reloads the profile.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.findact.ImageActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionBandActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionFansActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionFieldActivity;
import com.fenrenix.pogo.ui.activity.myself.LikeShowActivity;
import com.fenrenix.pogo.ui.activity.myself.SignActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class OtherPersonActivity extends BaseActivity implements View.OnClickListener {

    private View     headView;
    /**
     * Overwritten from the other_id extra on every loadUser call; getStringExtra yields null when
     * that extra is missing.
     */
    public String otherId = "";

    /**
     * Package-private so classes in this package can reach it; showUser sets its background from
     * the loaded isBlack flag.
     */
    View titleRightView;
    private LinearLayout fansLayout;
    private LinearLayout focusLayout;
    private TextView     fansText;
    private TextView     focusText;
    private LinearLayout timelineLayout;
    private LinearLayout privateLayout;
    private TextView     privateText;
    private LinearLayout infoCenterLayout;
    private TextView     infoCenterText;
    private LinearLayout wtShowLayout;
    private TextView     wtShowText;
    private LinearLayout focusBandLayout;
    private TextView     focusBandText;
    private LinearLayout focusPlaceLayout;
    private TextView     focusPlaceText;
    private LinearLayout menuLayout;
    private LinearLayout followLayout;
    private LinearLayout privateMsgLayout;
    private LinearLayout orderLayout;
    private LinearLayout phoneBindLayout;
    private LinearLayout contactLayout;
    private LinearLayout weiboLayout;
    private LinearLayout qqLayout;
    private LinearLayout rrLayout;
    private LinearLayout doubanLayout;
    private LinearLayout weixinLayout;
    private RelativeLayout qqLine;
    private RelativeLayout rrLine;
    private RelativeLayout doubanLine;
    private RelativeLayout weixinLine;
    private RelativeLayout whiteBar;
    private LinearLayout deliveryAddressLayout;
    private LinearLayout infoLayout;
    private LinearLayout imagesLayout;

    private TextView     weiboText;
    private TextView     qqText;
    private TextView     rrText;
    private TextView     doubanText;
    private TextView     weixinText;

    private TextView     nickText;
    private TextView     signText;
    /**
     * Its background follows user.follow through updateFollowIcon; package-private like
     * titleRightView.
     */
    ImageView     followIcon;
    private ImageView    avatarView;
    private TextView     starText;
    private ImageView    womanIcon;
    private ImageView    manIcon;
    private TextView     infoText;
    private ImageView    infoIcon;
    private TextView     cityText;

    private TextView wtShowNumText;
    private TextView focusBandNumText;
    private TextView focusPlaceNumText;
    private TextView loginHintText;

    /**
     * Not assigned in this class. While it is null, onClick ignores every view except the login
     * prompt; the follow case and updateFollowIcon both read its follow flag.
     */
    public UserEntity user;

    private LinearLayout imageContainer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fra_newmine);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies are handled, and only for 1111, the request code the login prompt
        // uses in onClick; a cancelled login changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    // A true flag hides the prompt and reloads through loadUser, which reads the
                    // auth key again; false leaves the prompt showing.
                    boolean isUserLogin = data.getBooleanExtra("login-result-intent", false);
                    if (isUserLogin) {
                        loginHintText.setVisibility(View.GONE);
                        loadUser();
                    }
                    else{
                        loginHintText.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override protected void initTitle() {
        // Both title handlers receive this activity, so they can act on its fields such as otherId
        // and user.
        showLeftButton(new OtherPersonBackListener(this));
        showRightButton(R.drawable.act_personinfo_black, new BlockClickListener(this));
        setTitle(getResources().getString(R.string.act_personinfo_personcenter));
    }

    /**
     * 初始化 View
     */
    @Override protected void initViews() {
        // Every view used later is looked up here, so this must run before initData's loadUser and
        // before any showUser call.
        loginHintText = (TextView) findViewById(R.id.comment_no_login_btn);
        titleRightView = findViewById(R.id.common_title_right_v_img2);
        // The two newlines put a blank line between the message and the tap prompt.
        loginHintText.setText("登录后才能查看个人资料\n\n点击登录");

        fansText = (TextView) findViewById(R.id.tv_act_personinfo_fans);
        focusText = (TextView) findViewById(R.id.tv_act_personinfo_focus);
        nickText = (TextView) findViewById(R.id.tv_act_personinfo_headtitle);
        signText = (TextView) findViewById(R.id.tv_act_personinfo_headinfo);
        avatarView = (ImageView) findViewById(R.id.iv_act_personinfo_img);
        fansLayout = (LinearLayout) findViewById(R.id.ll_act_personinfo_fans);
        focusLayout = (LinearLayout) findViewById(R.id.ll_act_personinfo_focus);
        womanIcon = (ImageView) findViewById(R.id.iv_actpsinfo_sex_woman);
        manIcon = (ImageView) findViewById(R.id.iv_actpsinfo_sex_man);
        cityText = (TextView) findViewById(R.id.tv_act_personinfo_city);
        imageContainer = (LinearLayout) findViewById(R.id.ll_acps_imgone);
        infoText = (TextView) findViewById(R.id.ll_acps_info);
        infoIcon = (ImageView) findViewById(R.id.iv_acps_info);
        timelineLayout = (LinearLayout) findViewById(R.id.ll_acps_timeline);
        privateLayout = (LinearLayout) findViewById(R.id.ll_acps_private);
        privateText = (TextView) findViewById(R.id.tv_acps_private);
        infoCenterLayout = (LinearLayout) findViewById(R.id.ll_acps_infocenter);
        infoCenterText = (TextView) findViewById(R.id.tv_acps_infocenter);
        wtShowLayout = (LinearLayout) findViewById(R.id.ll_acps_wtshow);
        infoLayout = (LinearLayout) findViewById(R.id.ll_acps);
        wtShowText = (TextView) findViewById(R.id.tv_acps_wtshow);
        focusBandLayout = (LinearLayout) findViewById(R.id.ll_acps_focusband);
        focusBandText = (TextView) findViewById(R.id.tv_acps_focusband);
        focusPlaceLayout = (LinearLayout) findViewById(R.id.ll_acps_focusplace);
        focusPlaceText = (TextView) findViewById(R.id.tv_acps_focusplace);
        deliveryAddressLayout = (LinearLayout) findViewById(R.id.delivery_address);
        menuLayout = (LinearLayout) findViewById(R.id.ll_acps_menu);
        followLayout = (LinearLayout) findViewById(R.id.ll_acps_follow);
        privateMsgLayout = (LinearLayout) findViewById(R.id.ll_acps_privatemsg);
        followIcon = (ImageView) findViewById(R.id.iv_fra_other_add);

        headView = findViewById(R.id.view_acps_imghead);
        imagesLayout = (LinearLayout) findViewById(R.id.ll_acps_imgall);
        orderLayout = (LinearLayout) findViewById(R.id.ll_my_order);
        phoneBindLayout = (LinearLayout) findViewById(R.id.ll_phone_bind);
        contactLayout = (LinearLayout) findViewById(R.id.common_contact);

        weiboLayout = (LinearLayout) findViewById(R.id.ll_acps_otherbinding_a);
        qqLayout = (LinearLayout) findViewById(R.id.ll_acps_otherbinding_b);
        rrLayout = (LinearLayout) findViewById(R.id.ll_acps_otherbinding_c);
        doubanLayout = (LinearLayout) findViewById(R.id.ll_acps_otherbinding_d);
        weixinLayout = (LinearLayout) findViewById(R.id.ll_acps_otherbinding_e);

        weiboText = (TextView) findViewById(R.id.tv_acps_otherbinding_a);
        qqText = (TextView) findViewById(R.id.tv_acps_otherbinding_b);
        rrText = (TextView) findViewById(R.id.tv_acps_otherbinding_c);
        doubanText = (TextView) findViewById(R.id.tv_acps_otherbinding_d);
        weixinText = (TextView) findViewById(R.id.tv_acps_otherbinding_e);

        qqLine = (RelativeLayout) findViewById(R.id.acps_line_b);
        rrLine = (RelativeLayout) findViewById(R.id.acps_line_c);
        doubanLine = (RelativeLayout) findViewById(R.id.acps_line_d);
        weixinLine = (RelativeLayout) findViewById(R.id.acps_line_e);

        starText = (TextView) findViewById(R.id.tv_start);

        wtShowNumText = (TextView) findViewById(R.id.tv_acps_wtshownum);
        focusBandNumText = (TextView) findViewById(R.id.tv_acps_focusbandnum);
        focusPlaceNumText = (TextView) findViewById(R.id.tv_acps_focusplacenum);

        whiteBar = (RelativeLayout) findViewById(R.id.rl_acps_whiteb);

        // Hides the white bar, the order, phone-binding, contact, delivery-address, info, private
        // and info-center entries, and the labels beside the wish, band and place rows. It forces
        // the menu and the ll_acps_do row visible.
        whiteBar.setVisibility(View.GONE);

        orderLayout.setVisibility(View.GONE);
        phoneBindLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);

        deliveryAddressLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_acps_do).setVisibility(View.VISIBLE);
        privateLayout.setVisibility(View.GONE);
        infoCenterLayout.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        infoIcon.setVisibility(View.GONE);
        wtShowText.setVisibility(View.GONE);
        focusBandText.setVisibility(View.GONE);
        focusPlaceText.setVisibility(View.GONE);

        // 头像点击
        this.avatarView.setOnClickListener(this);

        // Every listener here is this activity, so onClick tells them apart by view id. The social
        // rows are registered even though showBindings decides whether they appear.
        loginHintText.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        timelineLayout.setOnClickListener(this);
        wtShowLayout.setOnClickListener(this);
        findViewById(R.id.ll_acps_do).setOnClickListener(this);
        focusBandLayout.setOnClickListener(this);
        focusPlaceLayout.setOnClickListener(this);

        weiboLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        rrLayout.setOnClickListener(this);
        doubanLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);

        followLayout.setOnClickListener(this);
        privateMsgLayout.setOnClickListener(this);
    }

    @Override protected void initData() {
        loadUser();
    }

    /**
     * 加载用户
     */
    private void loadUser() {
        // The same other_id is read on each call, so the reload after login targets the same
        // profile. With no stored auth key, an empty string is sent.
        otherId = this.getIntent().getStringExtra("other_id");
        LogUtils.debug("otherPersonActivity==-------uid-other", otherId);
        PogoApi.getInstance().userInfo(this, PrefsUtils.get("key-user-auth", ""), otherId, new OtherUserInfoCallback(this));
    }

    /**
     * 显示加载的用户信息
     */
    void showUser(UserEntity ue) {
        // 地区
        cityText.setText(JsonUtil.isEmpty(ue.city) ? "" : ue.city.substring(0, ue.city.length() <= 4 ? ue.city.length() : 4));

        // 性别
        if (ue.sex == 1) {
            // Sex 1 selects the male icon and the male placeholder for the avatar, and 0 the
            // female ones; any other value leaves both icons and the avatar untouched.
            womanIcon.setVisibility(View.GONE);
            manIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayOptional(this.avatarView, ue.img, R.drawable.man_user_icon, 150, true);
        }
        else if (ue.sex == 0) {
            womanIcon.setVisibility(View.VISIBLE);
            manIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().displayOptional(this.avatarView, ue.img, R.drawable.woman_user_icon, 150, true);
        }

        // Only the string "1" gives the black icon; "0" or any other value gets the no-black icon.
        if (ue.isBlack.equals("1")) {
            titleRightView.setBackgroundResource(R.drawable.act_personinfo_black);
        } else {
            titleRightView.setBackgroundResource(R.drawable.act_personinfo_no_black);
        }

        // Reads the user field rather than ue, so the follow icon shows whatever user holds at
        // this moment.
        updateFollowIcon();

        // 显示图片列表
        if (!JsonUtil.isEmpty(ue)) {
            // Photos and social bindings are drawn only when JsonUtil reports ue as non-empty.
            this.showPhotos(ue.last_imgs);
            this.showBindings(ue);
        }

        // These text fields are set whatever that check found, as is the city above, which is cut
        // to at most four characters: a six-character city shows its first four, a three-character
        // one shows in full.
        starText.setText(ue.star);
        // Appending an empty string turns each count into text before it reaches setText.
        fansText.setText(ue.fan_num + "");
        focusText.setText(ue.follow_num + "");
        nickText.setText(ue.nick);
        signText.setText(ue.sign);

        wtShowNumText.setText(ue.favor_num + "");
        focusBandNumText.setText(ue.band_num + "");
        focusPlaceNumText.setText(ue.site_num + "");
    }

    /**
     * Null or empty links are ignored; any other string is parsed as a URI and handed to whichever
     * app handles ACTION_VIEW for it.
     */
    private void openLink(String link){
        if(link == null || link.length() == 0){
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // FLAG_ACTIVITY_NEW_TASK lets the viewer open in a separate task from this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Each of the five networks shows its row and nickname only when its link field is non-empty.
     * Weibo has no separator line; the other four also show theirs. Rows are never hidden here, so
     * a row with an empty link keeps whatever visibility it already had.
     */
    private void showBindings(UserEntity ue) {
        if (!JsonUtil.isEmpty(ue.weibo)) {
            weiboLayout.setVisibility(View.VISIBLE);
            weiboText.setText(ue.wbnick);
        }
        if (!JsonUtil.isEmpty(ue.qq)) {
            qqLayout.setVisibility(View.VISIBLE);
            qqLine.setVisibility(View.VISIBLE);
            qqText.setText(ue.qqnick);
        }
        if (!JsonUtil.isEmpty(ue.rr)) {
            rrLayout.setVisibility(View.VISIBLE);
            rrLine.setVisibility(View.VISIBLE);
            rrText.setText(ue.rrnick);
        }
        if (!JsonUtil.isEmpty(ue.douban)) {
            doubanLayout.setVisibility(View.VISIBLE);
            doubanLine.setVisibility(View.VISIBLE);
            doubanText.setText(ue.dbnick);
        }
        if (!JsonUtil.isEmpty(ue.weixin)) {
            weixinLayout.setVisibility(View.VISIBLE);
            weixinLine.setVisibility(View.VISIBLE);
            weixinText.setText(ue.wxnick);
        }
    }

    @Override public void onClick(View v) {
        // With user still null only the login prompt passes, since every other case reads fields
        // of user.
        if (user == null && v.getId() != R.id.comment_no_login_btn) {
            return;
        }
        switch (v.getId()) {

            // Started for result with request 1111 so onActivityResult can pick up the login
            // outcome.
            case R.id.comment_no_login_btn:
                Intent intentA = new Intent(getApplicationContext(), LoginActivity.class);
                startActivityForResult(intentA, 1111);
                break;

            // 时间轴
            case R.id.ll_acps_timeline:
                // The timeline, sign, wish and attention screens all receive the shown user's uid,
                // each under a different extra key.
                Intent intent1 = new Intent(this, TimeLineActivity.class);
                LogUtils.debug("从other info 传uid before->timeline", user.uid);
                intent1.putExtra("timeline-intent", user.uid);
                startActivity(intent1);
                break;

            // 做的事情
            case R.id.ll_acps_do:
                Intent intent2 = new Intent(this, SignActivity.class);
                intent2.putExtra("gain_uid", user.uid);
                LogUtils.debug("从other info 传uid before->sign", user.uid);
                startActivity(intent2);
                break;

            // 心愿秀
            case R.id.ll_acps_wtshow:
                Intent intent3 = new Intent(this, LikeShowActivity.class);
                intent3.putExtra("gain_uid", user.uid);
                LogUtils.debug("从other info 传uid before->sign", user.uid);
                startActivity(intent3);
                break;

            // 关注频道
            case R.id.ll_acps_focusband:
                Intent intent4 = new Intent(this, AttentionBandActivity.class);
                intent4.putExtra("atten_uid", user.uid);
                LogUtils.debug("attentionBand-----from otherPerson", user.uid);
                startActivity(intent4);
                break;

            // 关注场所
            case R.id.ll_acps_focusplace:
                Intent intent5 = new Intent(this, AttentionFieldActivity.class);
                intent5.putExtra("atten_site_uid", user.uid);
                startActivity(intent5);
                break;

            // 关注/取消
            case R.id.ll_acps_follow:
                // Follow flag "1" asks for confirmation through a DialogHelper2 dialog whose
                // answer goes to UidActionCallback. "0" follows at once with an empty from, and
                // any other value does nothing.
                if (user.follow.equals("1")) {
                    DialogInfoEntity diei = new DialogInfoEntity("系统提示", "是否取消关注", "取消", "确认");
                    DialogHelper2.getInstance().showDialogInfo(this, diei, new UidActionCallback(this));
                }
                else if (user.follow.equals("0")) {
                    followUser(user.uid, "");
                }
                break;

            // 私聊
            case R.id.ll_acps_privatemsg:
                // RongIM opens a private conversation with the user's uid as the target id and the
                // nickname as its title.
                RongIM.getInstance().startConversation(OtherPersonActivity.this, Conversation.ConversationType.PRIVATE, user.uid, user.nick);
                break;

            // The five binding rows each open the stored link of their network; openLink ignores a
            // missing or empty link.
            case R.id.ll_acps_otherbinding_a:
                this.openLink(user.weibo);
                break;

            case R.id.ll_acps_otherbinding_b:
                this.openLink(user.qq);
                break;

            case R.id.ll_acps_otherbinding_c:
                this.openLink(user.rr);
                break;

            case R.id.ll_acps_otherbinding_d:
                this.openLink(user.douban);
                break;

            case R.id.ll_acps_otherbinding_e:
                this.openLink(user.weixin);
                break;

            // 查看大图片
            case R.id.iv_act_personinfo_img:
                // The full image opens only when the user has a non-empty img; otherwise the tap
                // does nothing.
                if (!JsonUtil.isEmpty(user.img)) {
                    Intent intent6 = new Intent(this, ImageActivity.class);
                    intent6.putExtra("action_img_url", user.img);
                    startActivity(intent6);
                }
                break;

            // 查看用户的粉丝
            case R.id.ll_act_personinfo_fans:
                // Fans and follows open the same AttentionFansActivity under the same uid key;
                // only the from extra, 1024 here and 2048 below, tells the two apart.
                Intent intent7 = new Intent(this, AttentionFansActivity.class);
                intent7.putExtra("attention_fan_uid", user.uid);
                intent7.putExtra("from", 1024);
                startActivity(intent7);
                break;

            // 查看用户的关注
            case R.id.ll_act_personinfo_focus:
                Intent intent8 = new Intent(this, AttentionFansActivity.class);
                intent8.putExtra("attention_fan_uid", user.uid);
                intent8.putExtra("from", 2048);
                startActivity(intent8);
                break;
        }
    }

    /**
     * Reads the auth key at call time, which is empty if none is stored. It passes optId and from
     * to the request and also to FollowResultCallback, along with this activity, so the result
     * handler gets the same arguments.
     */
    void followUser(String optId, String from) {

        String authKey = PrefsUtils.get("key-user-auth", "");

        PogoApi.getInstance().userFollow(this, authKey, optId, from, new FollowResultCallback(this, optId, from));
    }

    private void showPhotos(List<String> paths) {
        // Copies the list so that cutting it to four entries leaves the caller's list, such as
        // ue.last_imgs, unchanged.
        List<String> localPaths = new ArrayList<String>(paths);

        // Clearing first keeps a second call, for example after the reload that follows login,
        // from stacking a new row under the old one.
        imageContainer.removeAllViews();
        LinearLayout gridOne = new LinearLayout(this);
        gridOne.setOrientation(LinearLayout.HORIZONTAL);
        // The row height and vertical margins scale with NewPogo.screenWidthScale; at a scale of 1.5, that
        // gives a height of 203 with margins of 15 (given half-up rounding).
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NumberUtils.roundToInt(135 * NewPogo.screenWidthScale));
        imageLayoutParams.setMargins(0, NumberUtils.roundToInt(NewPogo.screenWidthScale * 10), 0, NumberUtils.roundToInt(NewPogo.screenWidthScale * 10));
        gridOne.setLayoutParams(imageLayoutParams);

        imageContainer.addView(gridOne);

        // With six paths, only the first four are kept and shown; with four or fewer, all are
        // shown. With none, the row stays empty but still takes its height and margins.
        int size = localPaths.size();
        List<String> fourPaths = new ArrayList<String>();

        // 最多显示 4 张
        if (size > 4) {
            for (int i = 0; i < 4; i++) {
                fourPaths.add(localPaths.get(i));
            }
            localPaths.clear();
            localPaths.addAll(fourPaths);
        }
        for (int i = 0; i < localPaths.size(); i++) {

            // Each photo gets its own inflated item, scaled by the same screen-width factor as the
            // row and added left to right in the single horizontal row, with common_band_img
            // passed as its placeholder drawable.
            View itemView = View.inflate(this, R.layout.item_personinfo_img, null);
            ViewUtil.scaleView(itemView, NewPogo.screenWidthScale);
            RelativeLayout itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_personimg_itemright);
            ImageView imgView = (ImageView) itemView.findViewById(R.id.iv_personimg_itemright);
            gridOne.addView(itemView);
            itemLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(imgView, localPaths.get(i), R.drawable.common_band_img, 110);
        }
    }

    /**
     * Flag "1" shows the followed icon and "0" the following icon; any other value leaves the icon
     * unchanged. Package-private, so classes in this package can refresh the icon after changing
     * user.follow.
     */
    final void updateFollowIcon() {
        if (user.follow.equals("1")) {
            followIcon.setBackgroundResource(R.drawable.fra_mine_followed);
        } else if (user.follow.equals("0")) {
            followIcon.setBackgroundResource(R.drawable.fra_mine_following);
        }
    }
}
