/*
 * Shows one event's detail screen: the event is requested by aid, and updateView, which needs show
 * to be set, fills the title, times, place, ticket link, fan avatars, band rows, site, address,
 * phone and collapsible detail text. Most clicks go through onClick, which routes by view id to
 * login, ticket purchase, the dialer, a map chooser, the site page, the band list, the full image
 * or the favor and follow requests. Favor and follow replies come back through FavorCallback and
 * FollowSiteCallback, which read and change package-visible fields such as show, the heart views
 * and heartNumText directly. The login token is re-read from preferences on each request, so a
 * login done elsewhere takes effect without recreating the screen.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.ui.activity.goplace.PlaceInfoActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.order.BindingPhoneActivity;
import com.fenrenix.pogo.ui.activity.order.TicketListActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.List;

public class ActInfoFragment extends BasePogoActivity implements View.OnClickListener
{
    /**
     * Application context taken in createView; used to inflate the root view and to read colors in
     * onClick and fillBands.
     */
    Context            context;

    private View       rootView;

    // =====组件=====
    private TextView   titleText;

    private ImageView  imageView;

    private TextView   startText;

    private TextView   endText;

    private TextView   placeText;

    LinearLayout       actCollectLayout;

    TextView           actHeartText;

    TextView           actHeartInfoText;                                                           // 收藏

    // ========
    private TextView         freedomText;

    private RelativeLayout freedomLayout;

    TextView           personNumText;

    private LinearLayout     allImgLayout;

    private LinearLayout     ticketLinkLayout;

    private TextView         ticketLinkText;

    private LinearLayout     addressLayout;

    private TextView         addressText;

    private TextView         localText;

    private LinearLayout     localLayout;

    private LinearLayout     phoneLayout;

    private TextView         phoneText;
    private TextView         phoneCallText;

    private LinearLayout     bandContainer;

    private TextView         moreBandText;

    TextView           detailText;

    private TextView   actText;
    TextView           actinfoText;

    TextView           moreText;

    ImageView          moreImage;

    View               actinfoLine;

    private LinearLayout     infoCollectLayout;
    TextView           followSiteText;
    TextView           heartNumText;
    // 数据=======
    private String           auth;

    /**
     * Read once in createView. The ticket click re-reads "mobile_binding" from prefs instead, so
     * a phone bound later still counts.
     */
    private String           mobileBinding;                                                     // 绑定的手机号码，为空表示未绑定

    private String           latitude;

    private String           longitude;

    /**
     * Event id, set by newInstance; loadDetail, toggleCollect and the more-bands click send it,
     * while other requests use ids taken from show.
     */
    String             aid;
    // ====数据===
    ShowEntity         show;

    private boolean    expanded;                                                               // 标识活动详情是否展开
    /**
     * Copied from show.sale in updateView; the click handler reads "0" as no purchase, "1" as
     * in-app purchase and "2" as an outside web link.
     */
    String             sale;                                                                   // 购票状态

    /**
     * Reassigned for every row in fillBands, so after the loop it holds the last band shown.
     */
    private BandOrSiteDetailEntity band;

    int                favorType;

    /**
     * Request type for followSite, chosen on the site click: 1 when not yet following, 3 when
     * already following.
     */
    private int        followType;

    protected BandOrSiteDetailEntity bandDetail;

    protected BandOrSiteDetailEntity siteDetail;

    /**
     * The aid is written straight into the field, so it must be given here before the fragment
     * loads any data.
     */
    public static ActInfoFragment newInstance (final String aid) {
        final ActInfoFragment fragment = new ActInfoFragment();

        fragment.aid = aid;

        return fragment;
    }

    @Override
    public View createView () {
        context = getActivity().getApplicationContext();
        rootView = View.inflate(context, R.layout.fra_actinfo, null);

        // Read once here; later requests re-read the auth preference themselves, and only the
        // ticket list intent uses this stored copy.
        auth = PrefsUtils.get("key-user-auth", "");
        mobileBinding = PrefsUtils.get("mobile_binding", "");

        return rootView;
    }

    /**
     * Reloads the event on every start, with a progress bar, so returning from login, phone
     * binding or purchase screens shows fresh favor, follow and sale state.
     */
    @Override
    public void onStart () {
        loadDetail(true);
        super.onStart();
    }

    @Override
    public void initViews (final View view) {
        // 获取用户经纬度
        loadLocation();

        titleText = (TextView)view.findViewById(R.id.tv_act_actinfo_title);
        imageView = (ImageView)view.findViewById(R.id.iv_act_actinfo_img);
        startText = (TextView)view.findViewById(R.id.tv_act_actinfo_start);
        endText = (TextView)view.findViewById(R.id.tv_act_actinfo_end);
        placeText = (TextView)view.findViewById(R.id.tv_act_actinfo_place);
        actCollectLayout = (LinearLayout)view.findViewById(R.id.ll_act_actinfo_collect);
        actHeartText = (TextView)view.findViewById(R.id.tv_act_actinfo_heart);
        actHeartInfoText = (TextView)view.findViewById(R.id.tv_act_actinfo_heartinfo);

        // ========
        freedomText = (TextView)view.findViewById(R.id.tv_act_actinfo_freedom);
        freedomLayout = (RelativeLayout)view.findViewById(R.id.rl_act_actinfo_freedom);
        personNumText = (TextView)view.findViewById(R.id.tv_fra_actinfo_personnum);
        allImgLayout = (LinearLayout)view.findViewById(R.id.ll_fra_actinfo_allimg);
        addressLayout = (LinearLayout)view.findViewById(R.id.ll_fra_actinfo_address);
        ticketLinkLayout = (LinearLayout)view.findViewById(R.id.ll_fra_actinfo_ticketlink);
        ticketLinkText = (TextView)view.findViewById(R.id.tv_fra_actinfo_ticketlink);
        addressText = (TextView)view.findViewById(R.id.tv_fra_actinfo_address);
        localLayout = (LinearLayout)view.findViewById(R.id.ll_fra_actinfo_loacl);
        localText = (TextView)view.findViewById(R.id.tv_fra_actinfo_local);

        phoneLayout = (LinearLayout)view.findViewById(R.id.ll_fra_actinfo_phone);
        phoneText = (TextView)view.findViewById(R.id.tv_fra_actinfo_phone);
        phoneCallText = (TextView)view.findViewById(R.id.tv_fra_actinfo_phone_call);
        bandContainer = (LinearLayout)view.findViewById(R.id.ll_fra_actinfo_band);
        moreBandText = (TextView)view.findViewById(R.id.tv_fra_actinfo_moreband);
        detailText = (TextView)view.findViewById(R.id.tv_fra_actinfo_moreinfo);

        actText = (TextView)view.findViewById(R.id.fra_actinfo_tv_act);
        actinfoText = (TextView)view.findViewById(R.id.fra_actinfo_tv_actinfo);

        moreText = (TextView)view.findViewById(R.id.tv_fra_actinfo_more);
        moreImage = (ImageView)view.findViewById(R.id.iv_fra_actinfo_more);
        actinfoLine = view.findViewById(R.id.fra_actinfo_v_actinfoline);

        // ====演出用户关注站点
        infoCollectLayout = (LinearLayout)view.findViewById(R.id.ll_actinfo_collect);
        followSiteText = (TextView)view.findViewById(R.id.tv_actinfo_heart);
        heartNumText = (TextView)view.findViewById(R.id.tv_actinfo_heartinfo_num);

        // Detail text starts collapsed; onClick flips this flag together with the ten-line limit
        // and the arrow icon.
        expanded = false;
    }

    @Override
    public void bindListeners () {
        imageView.setOnClickListener(this);
        actCollectLayout.setOnClickListener(this);
        ticketLinkLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        localText.setOnClickListener(this);
        localLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        moreBandText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        infoCollectLayout.setOnClickListener(this);
    }

    @Override
    public void initData () {
        // Also requests details; the reply goes to ShowInfoCallback, like the one sent from
        // onStart.
        loadDetail(true);
    }

    public ShowEntity getShow () {
        return show;
    }

    /**
     * Reads the cached coordinates as strings; an empty string means none were stored.
     */
    private void loadLocation () {
        longitude = PrefsUtils.get("Location_Longitude", "");
        latitude = PrefsUtils.get("Location_Latitude", "");
    }

    /**
     * Requires show to be set, and isFavor and is_follow_site to be non-null, because equals is
     * called on them. Band rows and fan avatars are rebuilt first, then the fixed fields are
     * filled.
     */
    public void updateView () {
        // -乐团列表
        List<BandOrSiteDetailEntity> bandList = show.bands;
        fillBands(bandList);
        // -想去
        final List<UserEntity> fans = show.favors;
        fillFans(fans);
        // -购票状态
        sale = show.sale;
        // 标题
        titleText.setText(show.name);
        // -活动背景图片
        ImageLoader.getInstance().display(imageView, show.img, R.drawable.common_act_img1, 250);
        // -活动开始时间
        startText.setText(DateUtil.format(show.st * 1000l, DateUtil.FORMAT_TIME));
        // -活动结束日期
        endText.setText(DateUtil.format(show.et * 1000l, DateUtil.FORMAT_TIME));
        // -地点
        placeText.setText(JsonUtil.isEmpty(show.ticket) ? "【暂无场地信息】" : show.ticket);
        // -==========票务信息
        if ((!("0".equals(sale))) && (!JsonUtil.isEmpty(sale))) {// 不是"不可以购票"，并且不为空，则显示出购票链接
            // Reached for any non-empty sale other than "0"; with the next check, "0" hides the
            // link and an empty or null sale keeps its earlier visibility, e.g. "2" shows, "0"
            // hides, "" keeps.
            ticketLinkText.setVisibility(View.VISIBLE);
        }
        if ("0".equals(sale)) {// 不可以购票则隐藏
            ticketLinkText.setVisibility(View.GONE);
        }
        // The button label comes from the server whatever the sale state.
        ticketLinkText.setText(show.btn_name);
        // -自由位置
        if (!JsonUtil.isEmpty(show.privilege)) {
            freedomLayout.setVisibility(View.VISIBLE);
            // Privilege text is indented by three spaces and followed by a line break.
            freedomText.setText("   " + show.privilege + "\n");
        } else {
            freedomLayout.setVisibility(View.GONE);
        }
        // -想去人数
        personNumText.setText("想去:\n" + show.fan + "人");
        // -===关注站点===
        // -用户关注的站点
        addressText.setText(show.site);
        // -站点粉丝数量
        heartNumText.setText(show.site_fan);
        // Only "1" marks the site as followed; any other value clears the selection.
        if (show.is_follow_site.equals("1")) {
            followSiteText.setSelected(true);
        } else {
            followSiteText.setSelected(false);
        }
        // -地址
        localText.setText(show.loc);

        // -电话
        phoneText.setText(JsonUtil.isEmpty(show.phone) ? "【暂无电话号码】" : show.phone + "");
        // An empty phone hides the call label; a non-empty one leaves its visibility unchanged.
        if (JsonUtil.isEmpty(show.phone)) {
            phoneCallText.setVisibility(View.GONE);
        }
        // -活动详情
        detailText.setText(show.detail);
        // Collapsed to ten lines; ActInfoLayoutListener then checks the laid-out line count to
        // decide whether the expand control appears.
        detailText.setMaxLines(10);
        detailText.getViewTreeObserver().addOnGlobalLayoutListener(new ActInfoLayoutListener(this));
        // -更多乐团按钮
        if (JsonUtil.isEmpty(bandList)) {
            moreBandText.setText("【演出暂无乐团】");
        } else {
            bandList.size();
        }

        // Runs after fillBands, so bandCount, not the list size, decides the final visibility:
        // e.g. four listed bands with bandCount 2 leave the button hidden.
        if (show.bandCount < 3) {
            moreBandText.setVisibility(View.GONE);
        } else {
            moreBandText.setVisibility(View.VISIBLE);
        }
        // Only "0" shows the event as not favored; any other value selects the heart. Both
        // branches set the same text color.
        if (show.isFavor.equals("0")) {
            actCollectLayout.setSelected(false);
            actHeartText.setSelected(false);
            actHeartInfoText.setTextColor(getResources().getColor(R.color.act_main_txt_item_selected));
        } else {
            actCollectLayout.setSelected(true);
            actHeartText.setSelected(true);
            actHeartInfoText.setTextColor(getResources().getColor(R.color.act_main_txt_item_selected));
        }
    }

    @Override
    public void onClick (final View v) {
        // Routes clicks from the views registered in bindListeners; fan and band rows use their
        // own listeners.
        switch (v.getId()) {
            // Login is checked against the current preference, not the stored auth, so a login
            // done after this screen opened counts. Sale "2" opens the web link, "1" in-app
            // purchase, and any other value does nothing.
            case R.id.ll_fra_actinfo_ticketlink:
                // 购票链接操作
                // 1.判断是否登录
                if (JsonUtil.isEmpty(PrefsUtils.get("key-user-auth", ""))) {
                    // 没登陆
                    ToastUtil.showToast("请先登录");
                    startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));
                    return;
                }

                if ("2".equals(sale)) {// 跳链接
                    openBuyLink();
                }
                if ("1".equals(sale)) {// 站内购票
                    // In-app purchase needs a bound phone; without one the user is sent to bind it
                    // and the ticket list is not opened.
                    if (JsonUtil.isEmpty(PrefsUtils.get("mobile_binding", ""))) {// 未绑定手机号码
                        com.fenrenix.pogo.util.ToastUtil.showToast("请先绑定购票用的手机");
                        startActivity(new Intent(getActivity().getApplicationContext(), BindingPhoneActivity.class));
                    } else {// 已经绑定手机
                        final Intent intent = new Intent(getActivity(), TicketListActivity.class);
                        intent.putExtra("order_ticket_title", show.name);
                        intent.putExtra("aid", show.aid + "");
                        intent.putExtra("auth", auth);
                        intent.putExtra("_id", show.id + "");
                        intent.putExtra("ticket_spot", show.ticket_spot + "");
                        // A spot price is passed only when ticket_spot is "1" and a price exists;
                        // otherwise "0" is sent.
                        if ("1".equals(show.ticket_spot) && (!JsonUtil.isEmpty(show.ticket_spot_price))) {
                            intent.putExtra("ticket_spot_price", show.ticket_spot_price + "");
                        } else {
                            intent.putExtra("ticket_spot_price", "0");
                        }
                        startActivity(intent);
                    }

                }
                break;
            case R.id.ll_fra_actinfo_phone:// 点击电话

                // Opens the dialer with the number filled in; the user still has to start the
                // call.
                dialPhone();
                break;
            case R.id.ll_fra_actinfo_address:// 跳转到场地介绍
                Intent intent = new Intent(getActivity(), PlaceInfoActivity.class);
                // The site page receives the event's siteId under the key chase_sid.
                intent.putExtra("chase_sid", show.siteId);
                startActivity(intent);
                break;

            case R.id.ll_actinfo_collect:// 关注站点
                // An empty follow state hides the control and sends nothing. "0" asks to follow
                // with type 1 and "1" to unfollow with type 3; another non-empty value reuses the
                // previous followType. The shown state only flips when FollowSiteCallback gets a
                // reply.
                if (JsonUtil.isEmpty(show.is_follow_site)) {
                    infoCollectLayout.setVisibility(View.GONE);
                } else {
                    infoCollectLayout.setVisibility(View.VISIBLE);
                    if (show.is_follow_site.equals("0")) {
                        followType = 1;

                        heartNumText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
                    } else if (show.is_follow_site.equals("1")) {
                        followType = 3;
                        // 修改文本颜色
                        heartNumText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
                    }
                    followSite(followType, true);
                }
                break;
            case R.id.ll_fra_actinfo_loacl:// 地址跳转到地图

                // Builds a driving-direction web address with the saved user address as origin and
                // the shown address text as destination, then lets the user pick an app through a
                // chooser.
                final String detAdd = localText.getText().toString();
                String add = PrefsUtils.get("key-address", "");
                Intent intentM = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?origin=" + add
                        + "&destination=" + detAdd + "&mode=driving&region=mars&output=html"));

                Log.e("$$$$$$$$$",
                        "http://api.map.baidu.com/direction?origin=" + add + "&destination=" + detAdd
                                + "&mode=driving&region=mars&output=html");
                startActivity(Intent.createChooser(intentM, "请选择导航应用"));
                break;
            case R.id.tv_fra_actinfo_moreband:
                // The band list is opened with the fragment's aid, not show.aid.
                final Intent intent2 = new Intent(getActivity().getApplicationContext(), ShowBandActivity.class);
                intent2.putExtra("aid", aid);
                startActivity(intent2);
                break;
            case R.id.tv_fra_actinfo_more:
                // Toggles between unlimited lines with an up arrow and the ten-line limit with a
                // down arrow.
                if (!expanded) {// 没有高度展开
                    expanded = true;
                    moreImage.setImageDrawable(getResources().getDrawable(R.drawable.common_pull_up));
                    detailText.setMaxLines(Integer.MAX_VALUE);
                } else {// 已经展开，设置高度
                    expanded = false;
                    moreImage.setImageDrawable(getResources().getDrawable(R.drawable.common_pull_down));
                    detailText.setMaxLines(10);

                }
                break;
            case R.id.iv_act_actinfo_img:
                // 点击活动图片查看大图
                intent = new Intent(getActivity().getApplicationContext(), ImageActivity.class);
                // The full-size viewer gets the same image URL shown in the header.
                intent.putExtra("action_img_url", show.img);
                startActivity(intent);
                break;
            case R.id.ll_act_actinfo_collect:
                // Favor changes are applied only by FavorCallback; nothing changes here before the
                // reply.
                this.toggleCollect();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current auth preference, the chosen type and the site id; isCan is forwarded as
     * given, and the reply updates state in FollowSiteCallback.
     */
    private void followSite (int type, final boolean isCan) {
        PogoApi.getInstance().followHand(getActivity(), isCan, PrefsUtils.get("key-user-auth", ""), type, show.siteId,
                new FollowSiteCallback(this));
    }

    /**
     * 关注/取消关注乐团
     * 
     * @param order 未使用，请求使用 favorType
     * @param infoNum 显示关注数量的文本
     */
    void favorBand (int order, TextView infoNum) {
        // siteDetail must be set before this call, since its bid is read here; the reply and
        // infoNum go to FavorCountCallback.
        PogoApi.getInstance().followHand(getActivity(), PrefsUtils.get("key-user-auth", ""), favorType, siteDetail.bid,
                new FavorCountCallback(this, infoNum));
    }

    private void placeholder () {

    }

    /**
     * 填充想去好友数据
     * 
     * @Title: fillFans @param fans
     */
    private void fillFans (final List<UserEntity> fans) {
        // Clears old cells first, so repeated updates do not stack. A null or empty list leaves
        // the row empty, without even the count cell.
        allImgLayout.removeAllViews();

        int count;
        if ((fans != null) && (fans.size() > 0)) {
            // At most five avatars: e.g. eight fans give count 5 and cells 0 to 4, two fans give
            // cells 0 and 1.
            count = fans.size() < 5 ? fans.size() : 5;
            for (int index = 0; index <= (count - 1); ++index) {
                final View view = View.inflate(getActivity(), R.layout.item_actinfo_img, null);
                ViewUtil.scaleView(view, NewPogo.screenWidthScale);
                final RelativeLayout rlActInfo = (RelativeLayout)view.findViewById(R.id.rl_fra_actinfo_img);
                final ImageView ivActInfouserImg = (ImageView)view.findViewById(R.id.iv_fra_actinfo_img);
                final TextView tvActInfoNum = (TextView)view.findViewById(R.id.tv_fra_actinfo_img);
                final TextView tvLineThreeP = (TextView)view.findViewById(R.id.tv_line_three_p);
                // Avatar cells show only the picture; the number and divider belong to the
                // trailing cell.
                tvLineThreeP.setVisibility(View.GONE);
                rlActInfo.setVisibility(View.VISIBLE);
                tvActInfoNum.setVisibility(View.GONE);
                final UserEntity fansEntity = fans.get(index);
                ImageLoader.getInstance().displayOptional(ivActInfouserImg, fansEntity.img, R.drawable.common_user_icon_round,
                        70, true);

                allImgLayout.addView(view);
                // Each avatar stores its index as tag and gets a listener bound to that user.
                ivActInfouserImg.setTag(index);
                ivActInfouserImg.setOnClickListener(new FavorUserClickListener(this, fansEntity));
            }

            // One extra cell after the avatars hides the picture part and can show the fan count.
            final View view = View.inflate(getActivity(), R.layout.item_actinfo_img, null);
            ViewUtil.scaleView(view, NewPogo.screenWidthScale);
            final RelativeLayout rlActInfo = (RelativeLayout)view.findViewById(R.id.rl_fra_actinfo_img);
            final TextView tvActInfoNum = (TextView)view.findViewById(R.id.tv_fra_actinfo_img);
            final TextView tvLineThreeP = (TextView)view.findViewById(R.id.tv_line_three_p);
            rlActInfo.setVisibility(View.GONE);
            tvLineThreeP.setVisibility(View.GONE);

            // Uses the total fan count, not the list size: e.g. fan 12 with five avatars shows the
            // number, fan 5 hides it.
            if (show.fan > 5) {
                tvActInfoNum.setVisibility(View.VISIBLE);
                tvLineThreeP.setVisibility(View.VISIBLE);
            } else {
                tvActInfoNum.setVisibility(View.GONE);
                tvLineThreeP.setVisibility(View.GONE);
            }
            allImgLayout.addView(view);
            tvActInfoNum.setOnClickListener(new WantToGoClickListener(this));
        }
    }

    /**
     * 填充乐团展示数据
     * 
     * @Title: fillBands
     * @param bands
     */
    private void fillBands (final List<BandOrSiteDetailEntity> bands) {
        // Clears old rows, then binds at most three bands; a null or empty list leaves the
        // container empty.
        bandContainer.removeAllViews();
        if ((bands != null) && (bands.size() > 0)) {
            // More than three bands show the more button here, though updateView later sets it
            // again from bandCount.
            if (bands.size() > 3) {
                moreBandText.setVisibility(View.VISIBLE);
            } else {
                moreBandText.setVisibility(View.GONE);
            }
            // e.g. five bands give count 3, binding rows 0 to 2; two bands bind rows 0 and 1.
            int count = bands.size() <= 3 ? bands.size() : 3;
            for (int index = 0; index <= (count - 1); ++index) {
                final View view = View.inflate(getActivity(), R.layout.item_showinfo, null);
                ViewUtil.scaleView(view, NewPogo.screenWidthScale);
                final LinearLayout llItemShowInfo = (LinearLayout)view.findViewById(R.id.ll_item_showinfo);

                final LinearLayout llActBandinfom = (LinearLayout)view.findViewById(R.id.ll_act_bandinfo_collect);
                final ImageView ivShowImg = (ImageView)view.findViewById(R.id.iv_item_showinfo_img);

                final TextView tvShowTitle = (TextView)view.findViewById(R.id.tv_item_showinfo_title);

                final TextView tvItemNum = (TextView)view.findViewById(R.id.tv_item_showinfo_num);

                final TextView tvActBandUpDate = (TextView)view.findViewById(R.id.tv_act_bandinfo_collect);

                final View vActBandUpDate = view.findViewById(R.id.v_act_bandinfo_collect);

                band = bands.get(index);

                // "0" and "1" set the selection; any other value leaves the freshly inflated row
                // unselected. Both branches use the same text color.
                if (band.isFavor.equals("0")) {
                    llActBandinfom.setSelected(false);
                    vActBandUpDate.setSelected(false);
                    tvActBandUpDate.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));// 关注按钮文本
                } else if (band.isFavor.equals("1")) {
                    llActBandinfom.setSelected(true);
                    vActBandUpDate.setSelected(true);
                    tvActBandUpDate.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));// 取消关注按钮

                }

                // The follow button text shows the band's fan count, not a label.
                tvActBandUpDate.setText(band.fan + "");
                // -乐团logo
                ImageLoader.getInstance().display(ivShowImg, band.head, R.drawable.common_user_icon1, 110);
                // -乐团名称
                tvShowTitle.setText(band.name);
                // -近期演出数量
                tvItemNum.setText(band.future_acts_num + "");

                bandContainer.addView(view);
                // Both click targets carry the row index as tag, and the listeners get the whole
                // list plus this row's views.
                llItemShowInfo.setTag(index);
                llItemShowInfo.setOnClickListener(new BandClickListener(this, bands));
                llActBandinfom.setTag(index);
                llActBandinfom.setOnClickListener(new FavorToggleListener(this, bands, tvActBandUpDate, llActBandinfom,
                        vActBandUpDate));

            }
        }
    }

    /**
     * 收藏/取消收藏演出
     * 
     * @Title: toggleCollect
     */
    private void toggleCollect () {
        // Sends the current auth, the fragment's aid and the event end time; selection and counts
        // are updated only in FavorCallback.
        PogoApi.getInstance().actFavor(getActivity(), PrefsUtils.get("key-user-auth", ""), aid, show.et,
                new FavorCallback(this));
    }

    /**
     * 加载演出详细信息
     * 
     * @Title: loadDetail
     */
    void loadDetail (final boolean showProgressBar) {
        // The code version comes from preferences with a fixed fallback. Pass false for a silent
        // refresh, as FavorCallback does after a favor change.
        final String codeVersion = PrefsUtils.get("key_code_version", "2131427738");
        PogoApi.getInstance().actDetail(getActivity(), showProgressBar, PrefsUtils.get("key-user-auth", ""), aid,
                codeVersion, new ShowInfoCallback(this));
    }

    /**
     * 跳转网页购票
     * 
     * @Title: openBuyLink
     */
    private void openBuyLink () {
        // An empty buyUrl makes the tap do nothing; otherwise the link opens inside
        // NetTicketLinkActivity, not an outside browser.
        if (!JsonUtil.isEmpty(show.buyUrl)) {
            final String linkUrl = show.buyUrl;
            Intent intent = new Intent(getActivity(), NetTicketLinkActivity.class);
            intent.putExtra("linkUrl", linkUrl);
            startActivity(intent);
            placeholder();
        }
    }

    /**
     * 拨打热线电话
     * 
     * @Title: dialPhone
     */
    private void dialPhone () {
        // An empty phone makes the tap do nothing.
        if (!JsonUtil.isEmpty(show.phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + show.phone));
            startActivity(intent);
        }
    }
}
