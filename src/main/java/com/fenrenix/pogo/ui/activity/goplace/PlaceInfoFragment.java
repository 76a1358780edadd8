/*
 * Shows one place: its name, image, follower count, privilege text, address, phone, up to three
 * upcoming and three past shows, and up to five follower avatars, plus a favor button. createView
 * must run before initViews, since it sets context and the layout; initViews then finds every
 * view. PlaceDetailCallback later calls showDetail, which runs fillData, showActs and showPersons
 * in that order. Taps are routed by view id in onClick, and each row or avatar gets its own
 * listener object that reads placeDetail and context back from this fragment. A favor toggle flips
 * placeDetail.isFavor at once, sends followHand with favorState, and FavorCountCallback then
 * pushes the new count to the activity.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.ui.activity.findact.FdateActActivity;
import com.fenrenix.pogo.ui.activity.findact.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaceInfoFragment extends BasePogoActivity implements View.OnClickListener {
    /** 数据集合 */
    private List<ShowEntity> futureActs = new ArrayList<ShowEntity>();
    /**
     * Both show lists start empty, so they are never null, and showDetail replaces them.
     */
    private List<ShowEntity> lastActs = new ArrayList<ShowEntity>();
    /**
     * Null until showDetail runs; onClick, toggleFavor and dialPhone dereference it. It is
     * package-visible because FavorUserClickListener and MoreActsClickListener read it.
     */
    BandOrSiteDetailEntity placeDetail;
    /**
     * Set from placeDetail.sid just before each followHand request.
     */
    private String favorSid = "";
    public int currentPage = 1;
    private String sid = ""; // 场地sid

    private TextView titleText; // 标题
    private LinearLayout collectLayout; // 收藏按钮的整体布局
    private View collectIndicator; // 收藏按钮背景
    private TextView collectText; // 收藏字样
    private ImageView headImage; // 标题图片
    private TextView freedomText; // 自由特权
    private TextView infoText; // 简介信息
    private TextView allInfoText; // 全部信息
    private TextView personNumText; // 关注人数
    private LinearLayout allImagesLayout; // 头像集合的布局
    private LinearLayout addressLayout; // 地址布局
    private TextView addressText; // 地址
    private LinearLayout phoneLayout; // 电话布局
    private TextView phoneText; // 电话
    private LinearLayout futureShowsLayout; // 未来所有活动集合
    private TextView futureAllText; // 未来演出
    private LinearLayout oldShowsLayout; // 以往演出信息
    private TextView oldAllText; // 以往演出
    private View firstDivider; // 分界线1
    private View secondDivider; // 分界线2
    private View rootView; // 根布局
    /**
     * Set in createView to the application context. It is used for colour lookups and by
     * FavorUserClickListener to build its intent.
     */
    Context context;

    private boolean expanded; // 展开与收起
    /**
     * Stays 0 until the first toggle; FavorCountCallback reads it to report "1" or "0" to the
     * activity.
     */
    int favorState; // 收藏状态值，1添加，3取消

    public static PlaceInfoFragment newInstance() {
        return new PlaceInfoFragment();
    }

    @Override
    public View createView() {
        // getActivity() must be non-null here; the layout is inflated with the application
        // context.
        context = getActivity().getApplicationContext();
        rootView = View.inflate(context, R.layout.fra_placeinfo, null);
        return rootView;
    }

    @Override
    public void initViews(View v) {
        titleText = (TextView) v.findViewById(R.id.tv_placeinfo_head_title);
        collectLayout = (LinearLayout) v.findViewById(R.id.ll_placeinfo_head_collect);
        collectIndicator = v.findViewById(R.id.v_placeinfo_head_collect);
        collectText = (TextView) v.findViewById(R.id.tv_placeinfo_head_collect);
        headImage = (ImageView) v.findViewById(R.id.iv_placeinfo_head_img);
        freedomText = (TextView) v.findViewById(R.id.tv_placeinfo_head_freedom);
        infoText = (TextView) v.findViewById(R.id.tv_placeinfo_head_info);
        allInfoText = (TextView) v.findViewById(R.id.tv_placeinfo_head_allinfo);
        personNumText = (TextView) v.findViewById(R.id.tv_fra_placeinfo_personnum);
        allImagesLayout = (LinearLayout) v.findViewById(R.id.ll_fra_plcaceinfo_allimg);
        addressLayout = (LinearLayout) v.findViewById(R.id.ll_fra_placeinfo_address);
        addressText = (TextView) v.findViewById(R.id.tv_fra_placeinfo_address);
        phoneLayout = (LinearLayout) v.findViewById(R.id.ll_fra_placeinfo_phone);
        phoneText = (TextView) v.findViewById(R.id.tv_fra_placeinfo_phone);
        futureShowsLayout = (LinearLayout) v.findViewById(R.id.ll_fra_placeinfo_fushow);
        futureAllText = (TextView) v.findViewById(R.id.tv_fra_placeinfo_fuall);
        oldShowsLayout = (LinearLayout) v.findViewById(R.id.ll_fra_placeinfo_oldshow);
        oldAllText = (TextView) v.findViewById(R.id.tv_fra_placeinfo_oldall);
        firstDivider = v.findViewById(R.id.line1);
        secondDivider = v.findViewById(R.id.line2);
        // Starts collapsed, so the first tap on the "all info" text expands it.
        expanded = false;
    }

    @Override
    public void bindListeners() {
        // Only these three views get listeners here; fillData attaches the address, phone and "see
        // all" listeners only when those fields have data.
        headImage.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        allInfoText.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /** 展示场地信息 */
    public void showDetail(BandOrSiteDetailEntity entity) {
        // Returns when the fragment is detached, because fillData casts getActivity() to
        // PlaceInfoActivity.
        if (getActivity() == null) return;
        placeDetail = entity;//场地基本信息
        sid = entity.sid;
        // fillData runs first to set labels and listeners; showActs and showPersons then rebuild
        // the rows and the avatars.
        fillData();
        // Replaces the initial empty lists with the place's lists; a missing one becomes an empty
        // list, so the debug log below can read its size.
        futureActs = placeDetail.future_acts != null ? placeDetail.future_acts : new ArrayList<ShowEntity>();
        lastActs = placeDetail.last_acts != null ? placeDetail.last_acts : new ArrayList<ShowEntity>();
        // Rows are built only from these lists; a place with no shows gets placeholder texts
        // instead.
        showActs(futureActs, lastActs);
        // A null favors list adds no avatars and no "more" tile.
        showPersons(placeDetail.favors);
        LogUtils.debug("entity_value", "TRUE++sid+++==" + sid + ";list_fu:" + futureActs.size() + ";list_old;" + lastActs.size());
    }

    @Override
    public void onClick(View view) {
        // The address, phone and both "see all" cases are reached only when fillData attached this
        // listener to those views.
        switch (view.getId()) {
            case R.id.iv_placeinfo_head_img:// 图片的点击事件
                Intent intent = new Intent(getActivity().getApplicationContext(), ImageActivity.class);
                // The place image's URL is passed on, so the image can be shown in ImageActivity.
                intent.putExtra("action_img_url", placeDetail.img);
                startActivity(intent);
                break;
            case R.id.ll_placeinfo_head_collect:// 添加收藏的事件
                toggleFavor();
                break;
            case R.id.tv_placeinfo_head_allinfo:// 展开收起的事件
                // Toggles between 3 lines and no limit, and swaps the button text between the two
                // string resources.
                if (expanded) {
                    expanded = false;
                    infoText.setMaxLines(3);
                    allInfoText.setText(getActivity().getResources().getString(R.string.fra_actinfo_all));
                } else {
                    expanded = true;
                    infoText.setMaxLines(Integer.MAX_VALUE);
                    allInfoText.setText(getActivity().getResources().getString(R.string.person_item_getup));
                }
                break;
            case R.id.ll_fra_placeinfo_address:// 位置的导航
                String address = addressText.getText().toString();
                // The address text is URL-encoded into a map geocoder link, and a chooser lets the
                // user pick which app opens it. The placeholder text is never sent, because the
                // listener exists only when loc is non-empty.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/geocoder?address=" + Uri.encode(address) + "&output=html")), "请选择导航应用"));
                break;
            case R.id.ll_fra_placeinfo_phone:// 拨打电话的事件
                dialPhone();
                break;
            case R.id.tv_fra_placeinfo_fuall:
                // 未来演出
                Intent intent1 = new Intent(getActivity(), FdateActActivity.class);
                // The upcoming-shows link sends 113 and the past-shows link sends 114, each with
                // the place sid.
                intent1.putExtra("which_actall", 113);
                LogUtils.debug("PlaceInfoFragment---sid===============", sid);
                intent1.putExtra("sid", sid);
                startActivity(intent1);
                break;
            case R.id.tv_fra_placeinfo_oldall:
                // 往期演出
                Intent intent2 = new Intent(getActivity(), FdateActActivity.class);
                intent2.putExtra("which_actall", 114);
                intent2.putExtra("sid", sid);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /** 收藏开关 */
    private void toggleFavor() {
        //  若是添加收藏
        if (placeDetail.isFavor.equals("0")) {
            // isFavor and the button change before the server answers. isFavor must be non-null;
            // values other than "0" and "1" do nothing.
            placeDetail.isFavor = "1";
            favorState = 1;
            requestFavor();
            collectLayout.setSelected(true);
            collectIndicator.setSelected(true);
            // Both branches use the same colour, so only the selected state on the layout and
            // indicator tells favored from not favored.
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
            // 若是取消收藏的话
        } else if (placeDetail.isFavor.equals("1")) {
            placeDetail.isFavor = "0";
            // A cancel sends favorState 3, which FavorCountCallback reports to the activity as
            // "0".
            favorState = 3;
            requestFavor();
            collectLayout.setSelected(false);
            collectIndicator.setSelected(false);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        }
    }

    private void fillData() {
        // Needs placeDetail set and the views found. It writes the follower count and title, loads
        // the header image at size 250, asks the activity to load the blurred background from the
        // image URL, and syncs the favor button before the fields below.
        LogUtils.debug("setData", "TRUE");
        //是否关注的文字,首先找出关注的人数
        personNumText.setText("关注:\n" + placeDetail.fan + "人");
        //标题信息
        titleText.setText(placeDetail.name);
        //头像信息
        ImageLoader.getInstance().display(headImage, placeDetail.img, R.drawable.common_pogo_bg1, 250);
        //背景图片
        ((PlaceInfoActivity) getActivity()).loadBackground(placeDetail.img);
        //  先更新收藏状态
        updateFavorState();
        // 检测是否自由特权，若有则展示，没有则不展示
        if (!JsonUtil.isEmpty(placeDetail.privilege)) {
            freedomText.setText("POGO特权:\n" + placeDetail.privilege);
        } else {
            // Hidden when there is no privilege; no code here shows it again.
            freedomText.setVisibility(View.GONE);
        }
        //简介部分
        infoText.setText(placeDetail.detail);
        // The intro, its expand button and both dividers are hidden whatever the detail holds.
        infoText.setVisibility(View.GONE);
        allInfoText.setVisibility(View.GONE);
        firstDivider.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        if (JsonUtil.isEmpty(placeDetail.loc)) {
            addressText.setText("【暂无场地位置】");
        } else {
            addressText.setText(placeDetail.loc);
            // The tap-to-navigate listener is attached only when there is a real location.
            addressLayout.setOnClickListener(this);
        }
        if (JsonUtil.isEmpty(placeDetail.phone)) {
            phoneText.setText("【暂无电话号码】");
        } else {
            phoneText.setText(placeDetail.phone);
            // Likewise, tapping the phone row dials only when a number exists.
            phoneLayout.setOnClickListener(this);
        }
        if (JsonUtil.isEmpty(placeDetail.future_acts)) {
            futureAllText.setText("【暂无未来演出】");
        } else {
            // The check uses the server's future_count, not the list size, because at most three
            // rows are shown. For example, a count of 5 keeps the link and makes it clickable,
            // while a count of 3 hides it.
            if (placeDetail.future_count <= 3) {
                futureAllText.setVisibility(View.GONE);
            } else {
                futureAllText.setOnClickListener(this);
            }
        }
        if (JsonUtil.isEmpty(placeDetail.last_acts)) {
            oldAllText.setText("【暂无过往演出】");
        } else {
            // last_count gates the past-shows link the same way future_count gates the upcoming
            // one.
            if (placeDetail.last_count <= 3) {
                oldAllText.setVisibility(View.GONE);
            } else {
                oldAllText.setOnClickListener(this);
            }
        }
        // 简介超过三行时截断为三行，否则隐藏全部信息按钮
        if (infoText.getLineCount() <= 3) {
            // Up to three lines, the expand button is hidden; more lines are cut to three and end
            // in an ellipsis.
            allInfoText.setVisibility(View.GONE);
        } else {
            infoText.setMaxLines(3);
            infoText.setEllipsize(TextUtils.TruncateAt.END);
        }
        addressText.setText(JsonUtil.isEmpty(placeDetail.loc) ? "【暂无场地位置】" : placeDetail.loc);
        phoneText.setText(JsonUtil.isEmpty(placeDetail.phone) ? "【暂无电话号码】" : placeDetail.phone);
    }

    /** 将展示的排期放进去 */
    private void showActs(List<ShowEntity> futureShowList, List<ShowEntity> lastShowList) {
        // Clearing first means a repeat call to showDetail replaces the rows instead of adding
        // duplicates.
        futureShowsLayout.removeAllViews();
        oldShowsLayout.removeAllViews();
        View futureShowView;
        ImageView futureShowImage;
        TextView futureShowTitle;
        TextView futureShowStart;
        TextView futureShowEnd;
        TextView futureShowPlace;
        LinearLayout futureShowLayout;
        View pastShowView;
        ImageView pastShowImage;
        TextView pastShowTitle;
        TextView pastShowStart;
        TextView pastShowEnd;
        TextView pastShowPlace;
        LinearLayout pastShowLayout;
        // 添加未来的排期
        if (futureShowList != null && futureShowList.size() > 0) {
            int addNum; // 将要展示的未来排期数目
            // addNum is the smaller of the list size and 3; for example, size 7 gives 3 and size 2
            // gives 2.
            if (futureShowList.size() < 3) {
                addNum = futureShowList.size();
            } else {
                addNum = 3;
            }
            for (int i = 0; i < addNum; i++) {
                futureShowView = View.inflate(getActivity(), R.layout.common_adp_show, null);
                // Each inflated row is scaled by the app's screen-width factor so it fits the
                // screen.
                ViewUtil.scaleView(futureShowView, NewPogo.screenWidthScale);
                futureShowLayout = (LinearLayout) futureShowView.findViewById(R.id.common_adp_act_llayout_main);
                futureShowImage = (ImageView) futureShowView.findViewById(R.id.iv_adp_act_headimg);
                futureShowTitle = (TextView) futureShowView.findViewById(R.id.tv_adp_act_title);
                futureShowStart = (TextView) futureShowView.findViewById(R.id.tv_adp_act_start);
                futureShowEnd = (TextView) futureShowView.findViewById(R.id.tv_adp_act_end);
                futureShowPlace = (TextView) futureShowView.findViewById(R.id.tv_adp_act_place);
                ImageLoader.getInstance().display(futureShowImage, futureShowList.get(i).img, R.drawable.common_pogo_bg1, 170);
                futureShowTitle.setText(futureShowList.get(i).name);
                // st and et are in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic. With int, a value such as 1,500,000,000 times 1000 would overflow.
                futureShowStart.setText(DateUtil.format(futureShowList.get(i).st * 1000L, DateUtil.FORMAT_TIME));
                futureShowEnd.setText(DateUtil.format(futureShowList.get(i).et * 1000L, DateUtil.FORMAT_TIME));
                futureShowPlace.setText(futureShowList.get(i).site);
                futureShowsLayout.addView(futureShowView);
                // The tag is the row's index into futureShowList, which is the same list the click
                // listener gets.
                futureShowLayout.setTag(i);
                futureShowLayout.setOnClickListener(new FutureActClickListener(this, futureShowList));
            }
        } else {
            futureAllText.setText("【暂无未来演出】");
            // With no upcoming shows, the placeholder is shown and the link can't be clicked.
            futureAllText.setClickable(false);
        }
        // 添加往期的排期
        if (lastShowList != null && lastShowList.size() > 0) {
            int addNum; // 将要展示的往期排期数目
            // Same cap of three rows as for upcoming shows.
            if (lastShowList.size() < 3) {
                addNum = lastShowList.size();
            } else {
                addNum = 3;
            }
            for (int i = 0; i < addNum; i++) {
                pastShowView = View.inflate(getActivity(), R.layout.common_adp_show, null);
                ViewUtil.scaleView(pastShowView, NewPogo.screenWidthScale);
                pastShowLayout = (LinearLayout) pastShowView.findViewById(R.id.common_adp_act_llayout_main);
                pastShowImage = (ImageView) pastShowView.findViewById(R.id.iv_adp_act_headimg);
                pastShowTitle = (TextView) pastShowView.findViewById(R.id.tv_adp_act_title);
                pastShowStart = (TextView) pastShowView.findViewById(R.id.tv_adp_act_start);
                pastShowEnd = (TextView) pastShowView.findViewById(R.id.tv_adp_act_end);
                pastShowPlace = (TextView) pastShowView.findViewById(R.id.tv_adp_act_place);
                ImageLoader.getInstance().display(pastShowImage, lastShowList.get(i).img, R.drawable.common_pogo_bg1, 170);
                pastShowTitle.setText(lastShowList.get(i).name);
                pastShowStart.setText(DateUtil.format(lastShowList.get(i).st * 1000L, DateUtil.FORMAT_TIME));
                pastShowEnd.setText(DateUtil.format(lastShowList.get(i).et * 1000L, DateUtil.FORMAT_TIME));
                pastShowPlace.setText(lastShowList.get(i).site);
                oldShowsLayout.addView(pastShowView);
                // The index tag is read back by LastActClickListener against lastShowList.
                pastShowLayout.setTag(i);
                pastShowLayout.setOnClickListener(new LastActClickListener(this, lastShowList));
            }
        } else {
            oldAllText.setText("【暂无过往演出】");
            // With no past shows, the placeholder is shown and the link can't be clicked.
            oldAllText.setClickable(false);
        }
    }

    /**
     * 更新收藏状态
     */
    private void updateFavorState() {
        // 未收藏的样子
        if (placeDetail.isFavor.equals("0")) {
            // The "0" branch shows not favored and the "1" branch shows favored; any other value
            // leaves the button as it was.
            LogUtils.debug("do_favorchange", "FALSE");
            collectLayout.setSelected(false);
            collectIndicator.setSelected(false);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
            // 收藏过了的样子
        } else if (placeDetail.isFavor.equals("1")) {
            LogUtils.debug("do_favorchange", "TRUE");
            collectLayout.setSelected(true);
            collectIndicator.setSelected(true);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        }
    }

    private void requestFavor() {
        // The auth token comes from prefs, defaulting to "". The reply, success or failure, goes
        // to FavorCountCallback for this fragment.
        favorSid = placeDetail.sid;
        PogoApi.getInstance().followHand(getActivity()
                , PrefsUtils.get("key-user-auth", "")
                , favorState, favorSid, new FavorCountCallback(this));
    }

    /** 拨打电话 */
    private void dialPhone() {
        // The dialer opens only when a phone number exists; ACTION_DIAL fills in the number
        // without placing the call.
        if (!JsonUtil.isEmpty(placeDetail.phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + placeDetail.phone));
            startActivity(intent);
        }
    }

    /** 展示关注者 */
    private void showPersons(List<UserEntity> list) {//添加关注者头像
        // A null list logs 0.
        LogUtils.debug("initPerson", "" + (list != null ? list.size() : 0));
        UserEntity pe;
        View addPerson;
        RelativeLayout addPersonLayout;
        ImageView addPersonImage;
        TextView moreText;
        TextView moreLine;
        // Clearing first keeps repeated showDetail calls from stacking avatars.
        allImagesLayout.removeAllViews();
        int addNum;
        if (list != null && list.size() > 0) {
            // addNum is the smaller of the list size and 5; for example, 8 followers give 5 avatar
            // tiles.
            if (list.size() < 5) {
                addNum = list.size();
            } else {
                addNum = 5;
            }
            for (int i = 0; i < addNum; i++) {// 头像部分
                // 获取装载索取图片和跳转至看更多的布局
                addPerson = View.inflate(getActivity(), R.layout.item_actinfo_img, null);
                ViewUtil.scaleView(addPerson, NewPogo.screenWidthScale);
                addPersonLayout = (RelativeLayout) addPerson.findViewById(R.id.rl_fra_actinfo_img);
                addPersonImage = (ImageView) addPerson.findViewById(R.id.iv_fra_actinfo_img);
                moreText = (TextView) addPerson.findViewById(R.id.tv_fra_actinfo_img);
                moreLine = (TextView) addPerson.findViewById(R.id.tv_line_three_p);
                // In an avatar tile, the image part is shown and the "more" text and line are
                // hidden; the trailing tile below does the reverse.
                moreLine.setVisibility(View.GONE);
                addPersonLayout.setVisibility(View.VISIBLE);
                moreText.setVisibility(View.GONE);
                pe = list.get(i);
                ImageLoader.getInstance().displayOptional(addPersonImage, pe.img, R.drawable.common_user_icon_round, 70, true);
                allImagesLayout.addView(addPerson);
                // FavorUserClickListener reads this index back from placeDetail.favors, which is
                // the list passed in here from showDetail.
                addPersonImage.setTag(i);
                addPersonImage.setOnClickListener(new FavorUserClickListener(this, pe));
            }

            // 放入查看更多用户头像的布局
            addPerson = View.inflate(getActivity(), R.layout.item_actinfo_img, null);
            ViewUtil.scaleView(addPerson, NewPogo.screenWidthScale);
            addPersonLayout = (RelativeLayout) addPerson.findViewById(R.id.rl_fra_actinfo_img);
            moreText = (TextView) addPerson.findViewById(R.id.tv_fra_actinfo_img);
            moreLine = (TextView) addPerson.findViewById(R.id.tv_line_three_p);
            // fan is the place's total follower count, not the list size. For example, fan 8 shows
            // "more" and fan 4 leaves the tile with nothing visible.
            int action_person = placeDetail.fan;
            LogUtils.debug("ll_fra_actinfo_allimg", "" + action_person);
            addPersonLayout.setVisibility(View.GONE);
            if (action_person > 5) {
                moreText.setVisibility(View.VISIBLE);
                moreLine.setVisibility(View.VISIBLE);
                moreText.setBackgroundDrawable(getResources().getDrawable(R.drawable.fra_actinfo_personmore2));
            } else {
                moreText.setVisibility(View.GONE);
                moreLine.setVisibility(View.GONE);
            }
            allImagesLayout.addView(addPerson);
            // The listener is attached in both cases, and it opens PsWanToGoActivity for this
            // place.
            moreText.setOnClickListener(new MoreActsClickListener(this));
        }
    }
}
