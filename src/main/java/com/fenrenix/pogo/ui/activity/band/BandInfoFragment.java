/*
 * Shows one band's page: title, image, rating, a description that folds at three lines, a favorite
 * toggle, up to three upcoming and three past shows, and up to five follower avatars. The hooks
 * createView, initViews and bindListeners build the view and fill the widget fields, and every
 * fill method depends on them. setData runs after that with a loaded detail, for example from
 * BandDetailCallback. The favorite toggle changes entity.isFavor locally and calls followHand.
 * FavorRequestCallback then reads favorType and tells the activity to reload. The click listener
 * classes read entity, favors and the passed show lists by index, so the tags set here must stay
 * list indexes.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class BandInfoFragment extends BasePogoActivity implements OnClickListener {
    private View rootView;
    private TextView titleView;

    private LinearLayout collectLayout;
    private View collectBgView;
    private TextView collectText;

    private TextView freedomText;
    private ImageView headImage;
    private RatingBar ratingBar;
    private TextView scoreText;
    private TextView commentCountText;
    private TextView detailText;
    private TextView allInfoText;
    private ImageView expandIcon;

    private TextView headText;
    private TextView fanNumText;
    private LinearLayout allImgLayout;
    private LinearLayout weiboLayout;
    private TextView weiboText;
    private LinearLayout futureActsLayout;
    private TextView futureAllText;
    private LinearLayout lastActsLayout;
    private TextView lastAllText;
    private FrameLayout moreLayout;

    /**
     * The detail being shown. It is null until setData runs, and onClick, MoreClickListener and
     * PersonClickListener read it when a click happens.
     */
    BandOrSiteDetailEntity entity;

    /**
     * setData replaces these with the entity's own lists, which may be null. fillActs checks for
     * that.
     */
    private List<ShowEntity> futureActs = new ArrayList<ShowEntity>();
    private List<ShowEntity> lastActs = new ArrayList<ShowEntity>();

    public String cacheKey = "";
    public int page = 1;
    /**
     * True while the description shows every line. initViews resets it, and the allinfo click
     * flips it.
     */
    private boolean expanded;

    private boolean loaded = false;
    /**
     * Set to 2 when favoriting ("0" to "1") and to 4 when unfavoriting ("1" to "0"). requestFavor
     * sends it, and FavorRequestCallback maps 2 to "1" and anything else to "0".
     */
    int favorType;
    /**
     * The application context, saved in createView. It is used for color lookups here and as the
     * Intent source in PersonClickListener.
     */
    Context context;

    public static BandInfoFragment newInstance() {
        BandInfoFragment taskDescription = new BandInfoFragment();
        return taskDescription;
    }

    @Override
    public View createView() {
        // The app context is kept because later color lookups and PersonClickListener use it.
        // Inflating with it gives rootView, which is returned as this screen's view.
        context = getActivity().getApplicationContext();
        rootView = View.inflate(context, R.layout.fra_bandinfo, null);
        return rootView;
    }

    @Override
    public void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_act_bandinfo_title);
        collectLayout = (LinearLayout) view.findViewById(R.id.ll_act_bandinfo_collect);
        collectBgView = view.findViewById(R.id.v_act_bandinfo_collect);
        collectText = (TextView) view.findViewById(R.id.tv_act_bandinfo_collect);
        freedomText = (TextView) view.findViewById(R.id.tv_act_bandinfo_freedom);
        headImage = (ImageView) view.findViewById(R.id.iv_act_bandinfo_img);
        ratingBar = (RatingBar) view.findViewById(R.id.rb_act_bandinfo_num);
        scoreText = (TextView) view.findViewById(R.id.tv_act_bandinfo_score);
        commentCountText = (TextView) view.findViewById(R.id.tv_act_bandinfo_pj);
        detailText = (TextView) view.findViewById(R.id.tv_act_bandinfo_txt);
        expandIcon = (ImageView) view.findViewById(R.id.iv_act_bandinfo_allinfo);
        moreLayout = (FrameLayout) view.findViewById(R.id.fl_more);
        allInfoText = (TextView) view.findViewById(R.id.tv_act_bandinfo_allinfo);
        headText = (TextView) view.findViewById(R.id.tv_act_bandinfo_head);
        fanNumText = (TextView) view.findViewById(R.id.tv_fra_bandinfo_personnum);
        allImgLayout = (LinearLayout) view.findViewById(R.id.ll_fra_bandinfo_allimg);
        weiboLayout = (LinearLayout) view.findViewById(R.id.ll_fra_bandinfo_weibo);
        weiboText = (TextView) view.findViewById(R.id.tv_fra_bandinfo_weibo);
        futureActsLayout = (LinearLayout) view.findViewById(R.id.ll_fra_bandinfo_fuband);
        futureAllText = (TextView) view.findViewById(R.id.tv_fra_bandinfo_allfu);
        lastActsLayout = (LinearLayout) view.findViewById(R.id.ll_fra_bandinfo_old);
        lastAllText = (TextView) view.findViewById(R.id.tv_fra_bandinfo_allold);
        // Starts each new view collapsed, which matches the three-line limit that fillDetail may
        // apply.
        expanded = false;
    }

    @Override
    public void bindListeners() {
        // The two "all shows" footers and the weibo text get their listeners later, in fillDetail,
        // and only when there is something to open.
        headImage.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        allInfoText.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    /**
     * Detail is pushed in from outside. Lists longer than shown are cut here: three shows each and
     * five avatars.
     */
    @SuppressWarnings("deprecation")
	public void setData(BandOrSiteDetailEntity result) {
        // If the screen has no host activity, the result is dropped and entity stays unchanged.
        if (getActivity() != null) {
            entity = result;
            futureActs = entity.future_acts;
            lastActs = entity.last_acts;

            // fillDetail runs first and sets footer text and visibility. fillActs can then
            // overwrite a footer with the empty-list message. fillPersons reads entity.fan, so
            // entity must already be set.
            this.fillDetail();
            this.fillActs(futureActs, lastActs);
            this.fillPersons(result.favors);

        }
    }

    /**
     * Fills the header, rating, description and the three footer links from entity. It also starts
     * the host's background task with the image URL.
     */
    private void fillDetail() {
        titleView.setText(entity.name);
        ImageLoader.getInstance().display(headImage, entity.img, R.drawable.common_pogo_bg1, 250);
        ((BandInfoActivity) getActivity()).startBackgroundTask(entity.img);
        this.refreshFavorState();
        // grade is written as a score with a suffix and also drives ratingBar, so it has to fit
        // the bar's star range.
        scoreText.setText(entity.grade + "分");
        commentCountText.setText("（" + entity.cmt_num + "人评价）");
        detailText.setText(entity.detail + "");
        // The line count is only known once the text has been laid out.
        detailText.post(new Runnable() {
            @Override
            public void run() {
                // For example, a description laid out on 5 lines is cut to 3 with an ellipsis and
                // the more row appears. One of 3 lines or fewer hides the row.
                if (detailText.getLineCount() > 3) {
                    moreLayout.setVisibility(View.VISIBLE);
                    detailText.setMaxLines(3);
                    detailText.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
            }
        });
        ratingBar.setRating(entity.grade);
        fanNumText.setText("关注\n" + entity.fan + "人");

        // The footer link depends on the server count, not the list size. An empty list shows the
        // empty message. A future_count of 1 to 3 hides the footer because fillActs already shows
        // every item. A future_count of 7 shows the "all" link, which opens FdateActActivity.
        if (JsonUtil.isEmpty(entity.future_acts)) {
            futureAllText.setText("【暂无未来演出】");
        } else {
            if (entity.future_count <= 3) {
                futureAllText.setVisibility(View.GONE);
            } else {
                futureAllText.setText("全部未来演出");
                futureAllText.setOnClickListener(this);
            }
        }
        // Same rule for past shows, using last_count: a count over 3 makes the link clickable.
        if (JsonUtil.isEmpty(entity.last_acts)) {
            lastAllText.setText("【暂无过往演出】");
        } else {
            if (entity.last_count <= 3) {
                lastAllText.setVisibility(View.GONE);
            } else {
                lastAllText.setText("全部过往演出");
                lastAllText.setOnClickListener(this);
            }
        }
        // The weibo text gets a listener only when entity.weibo is not empty. Otherwise it shows
        // the no-weibo message.
        if (JsonUtil.isEmpty(entity.weibo)) {
            weiboText.setText("【暂无乐队微博】");
        } else {
            weiboText.setText("乐队微博");
            weiboText.setOnClickListener(this);

        }
    }

    /**
     * Clears the avatar row and rebuilds it from the favors list. A null or empty list leaves the
     * row empty and adds no more button.
     */
    private void fillPersons(List<UserEntity> userEntities) {
        LogUtils.debug("initPerson", "" + (userEntities == null ? 0 : userEntities.size()));
        allImgLayout.removeAllViews();
        if (userEntities != null && userEntities.size() > 0) {
            // Caps avatars at 5. For example, 8 favors give 5 avatars and 2 give 2.
            int count = userEntities.size() < 5 ? userEntities.size() : 5;
            for (int i = 0; i < count; i++) {
                View v = View.inflate(getActivity(), R.layout.item_actinfo_img, null);
                ViewUtil.scaleView(v, NewPogo.screenWidthScale);
                RelativeLayout model = (RelativeLayout) v.findViewById(R.id.rl_fra_actinfo_img);
                ImageView img = (ImageView) v.findViewById(R.id.iv_fra_actinfo_img);
                TextView number = (TextView) v.findViewById(R.id.tv_fra_actinfo_img);
                TextView line = (TextView) v.findViewById(R.id.tv_line_three_p);
                model.setVisibility(View.VISIBLE);
                number.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                UserEntity userEntity = userEntities.get(i);
                ImageLoader.getInstance().displayOptional(img,
                        userEntity.img, R.drawable.common_user_icon_round, 70,
                        true);
                allImgLayout.addView(v);
                // The tag is the index into this list. PersonClickListener looks it up in
                // entity.favors, which is the same list because setData passes result.favors after
                // setting entity = result.
                img.setTag(i);
                img.setOnClickListener(new PersonClickListener(this));
            }
            // One extra cell follows the avatars. Its avatar part is hidden, and it is used only
            // for the "more" badge.
            View v = View.inflate(getActivity(), R.layout.item_actinfo_img,
                    null);
            ViewUtil.scaleView(v, NewPogo.screenWidthScale);
            RelativeLayout model = (RelativeLayout) v
                    .findViewById(R.id.rl_fra_actinfo_img);
            TextView number = (TextView) v.findViewById(R.id.tv_fra_actinfo_img);
            TextView line = (TextView) v.findViewById(R.id.tv_line_three_p);

            LogUtils.debug("ll_fra_actinfo_allimg", "" + entity.fan);
            model.setVisibility(View.GONE);
            // The badge depends on the fan count, not the list size. For example, fan 12 shows it
            // and fan 5 hides it, even when favors holds 5 users.
            if (entity.fan > 5) {
                number.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                number.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.fra_actinfo_personmore2));
            } else {
                line.setVisibility(View.GONE);
                number.setVisibility(View.GONE);
            }
            allImgLayout.addView(v);
            // The listener is attached either way. A GONE view gets no clicks, so it only works
            // when the badge is visible.
            number.setOnClickListener(new MoreClickListener(this));

        } else {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // The two "all shows" cases share this Intent. Both pass the band id, with which_actall
        // 112 for the past footer and 111 for the future footer.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.tv_fra_bandinfo_allold:

                intent.putExtra("which_actall", 112);
                intent.putExtra("id", entity.bid);
                intent.setClass(getActivity(), FdateActActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_fra_bandinfo_allfu:
                intent.putExtra("which_actall", 111);
                intent.putExtra("id", entity.bid);
                intent.setClass(getActivity(), FdateActActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_act_bandinfo_img:
                // Opens the band image full size, passing the same URL that fillDetail loaded.
                Intent i = new Intent(getActivity().getApplicationContext(),
                        ImageActivity.class);
                i.putExtra("action_img_url", entity.img);
                startActivity(i);
                break;
            case R.id.ll_act_bandinfo_collect:
                toggleFavor();
                break;
            // Expanding lifts the line limit with Integer.MAX_VALUE. Collapsing goes back to 3
            // lines. The ellipsis set in fillDetail stays on the TextView.
            case R.id.tv_act_bandinfo_allinfo:
                if (expanded) {
                    expanded = false;
                    detailText.setMaxLines(3);
                    expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.common_pull_down));
                } else {
                    expanded = true;
                    detailText.setMaxLines(Integer.MAX_VALUE);
                    expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.common_pull_up));
                }
                break;
        }
    }

    /**
     * Only "0" and "1" are handled. The local flag and the selected state change before the server
     * answers. The server result comes back through FavorRequestCallback, which reloads the band.
     */
    private void toggleFavor() {
        if (entity.isFavor.equals("0")) {
            entity.isFavor = "1";
            favorType = 2;
            this.requestFavor();
            collectLayout.setSelected(true);
            collectBgView.setSelected(true);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
            moreLayout.setVisibility(View.VISIBLE);
        } else if (entity.isFavor.equals("1")) {
            entity.isFavor = "0";
            favorType = 4;
            this.requestFavor();
            collectLayout.setSelected(false);
            collectBgView.setSelected(false);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies entity.isFavor into the selected state of the collect layout and its background. A
     * value other than "0" or "1" leaves both as they are.
     */
    private void refreshFavorState() {
        if (entity.isFavor.equals("0")) {
            collectLayout.setSelected(false);
            collectBgView.setSelected(false);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        } else if (entity.isFavor.equals("1")) {
            collectLayout.setSelected(true);
            collectBgView.setSelected(true);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        }
    }

    /**
     * Clears both show rows and rebuilds each from its list, up to three rows. Each row's tag is
     * its index in the list handed to its listener, so a click opens that show. A null or empty
     * list instead shows the empty message and makes its footer unclickable.
     */
    private void fillActs(List<ShowEntity> list, List<ShowEntity> list2) {
        futureActsLayout.removeAllViews();
        lastActsLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            // For example, 5 upcoming shows give 3 rows and 2 give 2. The footer link set in
            // fillDetail covers the rest.
            int count = list.size() <= 3 ? list.size() : 3;
            for (int i = 0; i < count; i++) {
                View v = View.inflate(getActivity(),
                        R.layout.common_adp_show, null);
                ViewUtil.scaleView(v, NewPogo.screenWidthScale);
                LinearLayout model = (LinearLayout) v
                        .findViewById(R.id.common_adp_act_llayout_main);
                ImageView img = (ImageView) v
                        .findViewById(R.id.iv_adp_act_headimg);
                TextView title = (TextView) v
                        .findViewById(R.id.tv_adp_act_title);
                TextView city = (TextView) v
                        .findViewById(R.id.tv_adp_act_start);
                TextView seat = (TextView) v.findViewById(R.id.tv_adp_act_end);
                TextView time = (TextView) v
                        .findViewById(R.id.tv_adp_act_place);

                ImageLoader.getInstance().display(img, list.get(i).img,
                        R.drawable.common_pogo_bg1, 170);
                title.setText(list.get(i).name);
                // The long literal makes st * 1000 a long, so a large st can't overflow int before
                // DateUtil.format gets it.
                city.setText(DateUtil.format(
                        list.get(i).st * 1000l, DateUtil.FORMAT_TIME));
                seat.setText(list.get(i).site);
                time.setText(list.get(i).ticket);
                futureActsLayout.addView(v);
                model.setTag(i);
                // Each listener keeps this exact list, so later changes to the futureActs field
                // don't change which show a row opens.
                model.setOnClickListener(new FutureActClickListener(this, list));
            }
        } else {
            futureAllText.setText("【暂无未来演出】");
            futureAllText.setClickable(false);
        }
        if (list2 != null && list2.size() > 0) {
            // The past-show rows follow the same three-row limit and index tagging as the upcoming
            // ones.
            int count = list2.size() <= 3 ? list2.size() : 3;
            for (int i = 0; i < count; i++) {
                View v = View.inflate(getActivity(),
                        R.layout.common_adp_show, null);
                ViewUtil.scaleView(v, NewPogo.screenWidthScale);
                LinearLayout model = (LinearLayout) v
                        .findViewById(R.id.common_adp_act_llayout_main);
                ImageView img = (ImageView) v
                        .findViewById(R.id.iv_adp_act_headimg);
                TextView title = (TextView) v
                        .findViewById(R.id.tv_adp_act_title);
                TextView city = (TextView) v
                        .findViewById(R.id.tv_adp_act_start);
                TextView seat = (TextView) v.findViewById(R.id.tv_adp_act_end);
                TextView time = (TextView) v
                        .findViewById(R.id.tv_adp_act_place);

                ImageLoader.getInstance().display(img, list2.get(i).img,
                        R.drawable.common_pogo_bg1, 170);
                title.setText(list2.get(i).name);
                city.setText(DateUtil.format(
                        list2.get(i).st * 1000l, DateUtil.FORMAT_TIME));
                seat.setText(list2.get(i).site);
                time.setText(list2.get(i).ticket + "");

                lastActsLayout.addView(v);
                model.setTag(i);
                // LastActClickListener gets list2, the past shows, so its indexes refer to that
                // list.
                model.setOnClickListener(new LastActClickListener(this, list2));
            }
        } else {
            lastAllText.setText("【暂无过往演出】");
            lastAllText.setClickable(false);
        }
    }

    /**
     * Sends the stored auth value (empty if it was never saved), favorType and the band id. The
     * response is handled by FavorRequestCallback for this screen.
     */
    private void requestFavor() {
        PogoApi.getInstance().followHand(getActivity(), PrefsUtils.get("key-user-auth", ""),
                favorType, entity.bid, new FavorRequestCallback(this));
    }

}
