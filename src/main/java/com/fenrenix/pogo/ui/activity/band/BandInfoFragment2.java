/*
 * Shows one band's detail page: a header with name, image, rating, follower count and a
 * collapsible description, above a paged list of replies. The host BandInfoActivity calls
 * showBandInfo, which fills the header and requests page 1; ReplyListCallback fills the shared
 * replies list and advances pageNumber, and ReplyScrollListener asks for the next page when the
 * list end is reached. The listener and callback classes in this package read and write its
 * package-private fields directly, so loadingReplies, noMoreReplies, pageNumber, deleteReplyId,
 * deletePosition and keyboardShown are shared state. initViews must run before bindListeners,
 * which dereferences the views it finds.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.ui.activity.findact.ImageActivity;
import com.fenrenix.pogo.ui.adapter.ReplyAdapter;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import java.util.ArrayList;
import java.util.List;

public class BandInfoFragment2 extends BasePogoActivity implements View.OnClickListener {

    private Context context;
    private View rootView;
    private View headerView = null;
    View footerView = null;
    private View personFooterView = null;
    private KeyboardListenLinearLayout keyboardLayout;
    /**
     * Static, so it is shared by every instance; ReplyScrollListener takes its bid for later reply
     * pages. It starts as an empty entity rather than null.
     */
    public static BandOrSiteDetailEntity currentBand = new BandOrSiteDetailEntity();
    /**
     * When true, ReplyListCallback scrolls to the first reply after page 1 arrives.
     */
    public static boolean autoScrollToReply = false;
    /**
     * Backs the adapter; the header takes list position 0, so the reply at index i sits at list
     * position i+1.
     */
    List<ReplyEntity> replies = new ArrayList<ReplyEntity>();
    /**
     * Next page to request; ReplyListCallback sets it to page+1 after a non-empty page.
     */
    int pageNumber = 1;
    String deleteReplyId = "";
    /**
     * Set by loadReplies and cleared by every ReplyListCallback outcome; it keeps
     * ReplyScrollListener from starting a second load.
     */
    boolean loadingReplies = false;
    boolean noMoreReplies = false;

    /**
     * 2 when following and 4 when unfollowing; sent with the request and read by
     * FavorCountCallback to pick state "1" or "0".
     */
    int favorAction;  //收藏
    private TextView titleText;  //标题名称
    private LinearLayout collectLayout;
    private View collectIcon;
    TextView collectText;
    private TextView freedomText;
    private ImageView bandImage;  //图片
    private RatingBar ratingBar;  //评分
    private TextView scoreText;  //分数
    private TextView commentCountText;  //评价人数
    private TextView detailText;  //详情
    private TextView allInfoText;  //查看全部
    private TextView headText;
    private boolean detailExpanded;
    ListView listView;
    ReplyAdapter adapter;
    /**
     * Index into replies, not a list position, set together with deleteReplyId before the delete
     * dialog opens.
     */
    int deletePosition;
    /**
     * Kept up to date by KeyboardStateListener.
     */
    boolean keyboardShown = false;
    private DialogInfoEntity deleteDialog;
    private BandOrSiteDetailEntity bandEntity;
    private int pendingState = 0;


    public static BandInfoFragment2 newInstance() {
        BandInfoFragment2 fra = new BandInfoFragment2();
        return fra;
    }

    @Override
    public View createView() {
        // The application context is kept for inflating and for the color lookups in the follow
        // methods.
        context = getActivity().getApplicationContext();
        rootView = View.inflate(context, R.layout.fra_bandmsg, null);
        return rootView;
    }

    @Override
    public void initViews(View view) {
        // The keyboard-watching layout belongs to the host activity, not to this view.
        keyboardLayout = (KeyboardListenLinearLayout) getActivity().findViewById(R.id.act_bandinfo_keylayout);
        headerView = View.inflate(getActivity().getApplicationContext(), R.layout.item_bandinfo_head, null);
        ViewUtil.scaleView(headerView, NewPogo.screenWidthScale);
        titleText = (TextView) headerView.findViewById(R.id.tv_act_bandinfo_title);
        collectLayout = (LinearLayout) headerView.findViewById(R.id.ll_act_bandinfo_collect);
        collectIcon = headerView.findViewById(R.id.v_act_bandinfo_collect);
        collectText = (TextView) headerView.findViewById(R.id.tv_act_bandinfo_collect);
        freedomText = (TextView) headerView.findViewById(R.id.tv_act_bandinfo_freedom);
        bandImage = (ImageView) headerView.findViewById(R.id.iv_act_bandinfo_img);
        ratingBar = (RatingBar) headerView.findViewById(R.id.rb_act_bandinfo_num);
        scoreText = (TextView) headerView.findViewById(R.id.tv_act_bandinfo_score);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_act_bandinfo_pj);
        detailText = (TextView) headerView.findViewById(R.id.tv_act_bandinfo_txt);
        allInfoText = (TextView) headerView.findViewById(R.id.tv_act_bandinfo_allinfo);
        headText = (TextView) headerView.findViewById(R.id.tv_act_bandinfo_head);
        headText.setVisibility(View.VISIBLE);
        listView = (ListView) view.findViewById(R.id.lv_fra_bandmsg);
        footerView = View.inflate(getActivity().getApplicationContext(), R.layout.common_listview_footer, null);
        personFooterView = View.inflate(getActivity().getApplicationContext(), R.layout.item_footer_personmsg, null);
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);
        // With the header added, reply rows start at position 1; the two footers follow the last
        // reply.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.addFooterView(personFooterView);
        detailExpanded = false;
    }

    @Override
    public void bindListeners() {
        bandImage.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        allInfoText.setOnClickListener(this);
        listView.setOnItemClickListener(new ReplyItemClickListener(this));
        listView.setOnScrollListener(new ReplyScrollListener(this));
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
    }

    @Override
    public void initData() {
        adapter = new ReplyAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /*
     * 显示单位信息
     */
    public void showBandInfo(BandOrSiteDetailEntity beanEntity) {
        // When not attached nothing happens, and bandEntity is left as it was.
        if (getActivity() != null) {
            bandEntity = beanEntity;
            // Page 1 is requested directly; its callback clears the old replies before adding the
            // new ones.
            pageNumber = 1;
            fillBandInfo();
            loadReplies(beanEntity.bid, 1);
        }
    }

    /*
     * 显示单位信息
     */
    private void fillBandInfo() {
        // Needs bandEntity set first, so it is only called from showBandInfo.
        titleText.setText(bandEntity.name);
        ImageLoader.getInstance().display(bandImage, bandEntity.img, R.drawable.common_private_new_img, 250);
        ((BandInfoActivity) getActivity()).startBackgroundTask(bandEntity.img);
        updateFavorState();
        collectText.setText("关注:" + bandEntity.fan);
        scoreText.setText(bandEntity.grade + "分");
        commentCountText.setText("（" + bandEntity.cmt_num + "人评价）");
        detailText.setText("" + bandEntity.detail);
        // Up to three lines hides the view-all toggle; more, say five, clamps the text to three
        // lines ending in an ellipsis and leaves the toggle shown.
        if (detailText.getLineCount() <= 3) {
            allInfoText.setVisibility(View.GONE);
        } else {
            detailText.setMaxLines(3);
            detailText.setEllipsize(TextUtils.TruncateAt.END);
        }
        ratingBar.setRating(bandEntity.grade);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_act_bandinfo_img: {  //点击图片
                Intent intent = new Intent(getActivity().getApplicationContext(), ImageActivity.class);
                intent.putExtra("action_img_url", bandEntity.img);
                startActivity(intent);
            }
            break;
            case R.id.ll_act_bandinfo_collect: { //加关注
                toggleFavor();
            }
            break;
            case R.id.tv_act_bandinfo_allinfo: {
                // Switches between three lines and unlimited lines, and swaps the toggle label
                // between two string resources to match.
                if (detailExpanded) {
                    detailExpanded = false;
                    detailText.setMaxLines(3);
                    allInfoText.setText(getActivity().getResources().getString(R.string.fra_actinfo_all));
                } else {
                    detailExpanded = true;
                    detailText.setMaxLines(Integer.MAX_VALUE);
                    allInfoText.setText(getActivity().getResources().getString(R.string.person_item_getup));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The right button reaches deleteReply through DeleteConfirmListener; the left one does
     * nothing here.
     */
    public void showDeleteDialog() {
        deleteDialog = new DialogInfoEntity(null, getResources().getString(R.string.act_replydel_title),
                getResources().getString(R.string.act_replydel_cancel), getResources().getString(R.string.act_replydel_sure));
        DialogHelper2.getInstance().showDialogInfo(getActivity(), deleteDialog,
                new DeleteConfirmListener(this));
    }

    //更新关注状态
    private void updateFavorState() {
        // "0" shows the unfollowed look and "1" the followed one; any other value leaves the views
        // unchanged.
        if (bandEntity.isFavor.equals("0")) {
            collectLayout.setSelected(false);
            collectIcon.setSelected(false);
            collectText.setTextColor(context.getResources().getColor(R.color.adp_findact_collect));
        } else if (bandEntity.isFavor.equals("1")) {
            collectLayout.setSelected(true);
            collectIcon.setSelected(true);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        }
    }

    //切换关注
    private void toggleFavor() {
        // The state and views flip at once, before the server replies. favorAction is set before
        // requestFavor because both the request and FavorCountCallback read it.
        if (bandEntity.isFavor.equals("0")) {
            bandEntity.isFavor = "1";
            favorAction = 2;
            requestFavor();
            collectLayout.setSelected(true);
            collectIcon.setSelected(true);
            collectText.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        } else if (bandEntity.isFavor.equals("1")) {
            bandEntity.isFavor = "0";
            favorAction = 4;
            requestFavor();
            collectLayout.setSelected(false);
            collectIcon.setSelected(false);
            collectText.setTextColor(context.getResources().getColor(R.color.adp_findact_collect));
        }
    }

    /*
     * 关注请求
     */
    private void requestFavor() {
        // The auth token comes from preferences, defaulting to an empty string.
        String auth = PrefsUtils.get("key-user-auth", "");
        PogoApi.getInstance().followHand(getActivity(), auth, favorAction,
                bandEntity.bid, new FavorCountCallback(this));
    }

    /*
     * 加载留言或评价
     */
    public void loadReplies(String bid, int page_num) {
        // The footer appears only for pages after the first; ReplyListCallback hides it again on
        // every outcome.
        if (page_num > 1) {
            footerView.setVisibility(View.VISIBLE);
        }
        loadingReplies = true;
        // Reset so a reload after the last page can page again.
        noMoreReplies = false;
        // The callback carries page_num so it knows whether to replace or append.
        PogoApi.getInstance().replyList(getActivity(), bid, page_num, new ReplyListCallback(this, page_num));
    }

    /*
     * 删除留言请求
     */
    public void deleteReply() {
        String auth = PrefsUtils.get("key-user-auth", "");
        // Sends the id stored by ReplyItemClickListener; ReplyDeleteCallback then removes the row
        // at deletePosition.
        PogoApi.getInstance().replyDel(getActivity(), auth, deleteReplyId,
                new ReplyDeleteCallback(this));
    }

}
