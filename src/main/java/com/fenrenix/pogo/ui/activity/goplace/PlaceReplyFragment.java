/*
 * Shows one place in PlaceInfoActivity: a header with title, image, privilege text, a collapsible
 * description and a follow button with a count, above a paged list of replies. The host calls
 * createView, initViews, bindListeners and initData, and showPlace needs the views and adapter
 * those create. loadReplies fetches pages through ReplyPageCallback, which fills replies and
 * updates pageIndex, loading and noMoreData. ReplyScrollListener reads those fields to request the
 * next page. Deleting a reply goes from ReplyItemClickListener, which sets pendingReplyId and
 * opens the dialog, to ReplyDeleteListener, which calls requestDeleteReply.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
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

public class PlaceReplyFragment extends BasePogoActivity implements View.OnClickListener {
    ListView listView;

    ReplyAdapter replyAdapter;

    /**
     * When true, the first page load scrolls to position 1, the first reply below the header.
     */
    public static boolean scrollOnFirstLoad = false;

    /**
     * Loading-indicator footer. It is made visible only when a page after the first is requested,
     * and ReplyPageCallback hides it again.
     */
    View listFooter = null;

    private View footerView = null;

    private View headerView = null;

    private KeyboardListenLinearLayout keyboardLayout;

    private ImageView headImage;

    private TextView freedomView;

    private TextView infoView;

    private TextView allInfoView;

    private TextView personMsgHeadView;

    private boolean expanded;

    private LinearLayout collectLayout;

    private View collectIconView;

    TextView collectCountView;

    private BandOrSiteDetailEntity place;

    /**
     * ReplyScrollListener takes the sid for later pages from this static, not from place. It is
     * not assigned anywhere in this class.
     */
    public static BandOrSiteDetailEntity currentPlace = new BandOrSiteDetailEntity();

    // 1 = follow, 3 = unfollow
    int favorAction;

    private Context context;
    private TextView titleView;

    private DialogInfoEntity deleteDialogInfo;

    private boolean active = true;

    private View contentView;

    public static PlaceReplyFragment newInstance() {
        return new PlaceReplyFragment();
    }


    /**
     * Shared with the adapter and the click listener. List position p corresponds to replies.get(p
     * - 1), because the header occupies position 0.
     */
    List<ReplyEntity> replies = new ArrayList<ReplyEntity>();

    /**
     * Next page to request. It starts at 1 and becomes page + 1 after each non-empty page arrives.
     */
    int pageIndex = 1;

    /**
     * Id of the reply the delete dialog is about. It is set before the dialog opens because the
     * confirm button sends it.
     */
    String pendingReplyId = "";

    int pendingDeleteIndex;

    /**
     * True while a page request is in flight. This stops onScroll, which fires repeatedly, from
     * starting duplicate loads.
     */
    boolean loading = false;

    /**
     * Set when a page comes back empty, which stops further paging until the next loadReplies
     * call.
     */
    boolean noMoreData = false;

    boolean keyboardShown = false;

    @Override
    public View createView() {
        // The application context is kept and used for inflating views and reading colors.
        context = getActivity().getApplicationContext();
        contentView = View.inflate(context, R.layout.fra_personmsg_item, null);
        return contentView;
    }

    @Override
    public void initViews(View contentView) {
        // The keyboard layout is looked up in the host activity, not in contentView, so the
        // activity's layout must contain it.
        keyboardLayout = (KeyboardListenLinearLayout) getActivity().findViewById(R.id.act_placeinfo_keylayout);
        headerView = View.inflate(getActivity().getApplicationContext(), R.layout.item_placeinfo_head, null);
        ViewUtil.scaleView(headerView, NewPogo.screenWidthScale);
        titleView = (TextView) headerView.findViewById(R.id.tv_placeinfo_head_title);
        collectLayout = (LinearLayout) headerView.findViewById(R.id.ll_placeinfo_head_collect);
        collectIconView = headerView.findViewById(R.id.v_placeinfo_head_collect);
        collectCountView = (TextView) headerView.findViewById(R.id.tv_placeinfo_head_collect);
        headImage = (ImageView) headerView.findViewById(R.id.iv_placeinfo_head_img);
        freedomView = (TextView) headerView.findViewById(R.id.tv_placeinfo_head_freedom);
        infoView = (TextView) headerView.findViewById(R.id.tv_placeinfo_head_info);
        allInfoView = (TextView) headerView.findViewById(R.id.tv_placeinfo_head_allinfo);

        personMsgHeadView = (TextView) headerView.findViewById(R.id.item_personmsg_head);
        personMsgHeadView.setVisibility(View.VISIBLE);

        listView = (ListView) contentView.findViewById(R.id.lv_fra_personmsg_item);

        listFooter = View.inflate(getActivity().getApplicationContext(), R.layout.common_listview_footer, null);
        footerView = View.inflate(getActivity().getApplicationContext(), R.layout.item_footer_personmsg, null);

        ViewUtil.scaleView(listFooter, NewPogo.screenWidthScale);

        listFooter.setVisibility(View.GONE);
        // The loading footer is added before footerView, so it sits above that fixed footer.
        listView.addHeaderView(headerView);
        listView.addFooterView(listFooter);
        listView.addFooterView(footerView);

        expanded = false;
    }

    @Override
    public void bindListeners() {
        headImage.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        allInfoView.setOnClickListener(this);

        listView.setOnItemClickListener(new ReplyItemClickListener(this));

        listView.setOnScrollListener(new ReplyScrollListener(this));
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
    }

    @Override
    public void initData() {
        replyAdapter = new ReplyAdapter(getActivity());
        listView.setAdapter(replyAdapter);
    }

    public void showPlace(BandOrSiteDetailEntity one) {
        if (getActivity() != null) {
            place = one;
            // Resets paging. The page-1 callback clears the old replies before adding the new
            // ones.
            pageIndex = 1;
            bindPlace();
            loadReplies(one.sid, 1);

            // Scrolls back to the header so the new place starts at the top.
            listView.setSelection(0);
        }

    }

    private void bindPlace() {
        titleView.setText(place.name);
        ImageLoader.getInstance().display(headImage, place.img, R.drawable.common_private_new_img, 250);
        ((PlaceInfoActivity) getActivity()).loadBackground(place.img);

        updateCollectState();
        collectCountView.setText("关注:" + place.fan);

        // The privilege line is hidden when the place has no privilege text.
        if (!JsonUtil.isEmpty(place.privilege)) {
            freedomView.setText("POGO特权:\n" + place.privilege);
        } else {
            freedomView.setVisibility(View.GONE);
        }

        infoView.setText(place.detail);

        // A description of up to 3 lines hides the expand toggle. A longer one is clipped to 3
        // lines with an ellipsis until the toggle is tapped.
        if (infoView.getLineCount() <= 3) {
            allInfoView.setVisibility(View.GONE);
        } else {
            infoView.setMaxLines(3);
            infoView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_placeinfo_head_img:
                // Opens the place image full-screen, passing its URL under "action_img_url".
                Intent intent = new Intent(getActivity().getApplicationContext(), ImageActivity.class);
                intent.putExtra("action_img_url", place.img);
                startActivity(intent);
                break;
            case R.id.ll_placeinfo_head_collect:
                toggleCollect();
                break;
            case R.id.tv_placeinfo_head_allinfo:
                // The toggle switches between 3 lines and unlimited lines and swaps its own label
                // to match.
                if (expanded) {
                    expanded = false;
                    infoView.setMaxLines(3);
                    allInfoView.setText(getActivity().getResources().getString(R.string.fra_actinfo_all));
                } else {
                    expanded = true;
                    infoView.setMaxLines(Integer.MAX_VALUE);
                    allInfoView.setText(getActivity().getResources().getString(R.string.person_item_getup));
                }
                break;
        }
    }

    public void showDeleteDialog() {
        this.deleteDialogInfo = new DialogInfoEntity(null, getResources().getString(R.string.act_replydel_title), getResources().getString(R.string.act_replydel_cancel), getResources().getString(R.string.act_replydel_sure));
        DialogHelper2.getInstance().showDialogInfo(getActivity(), deleteDialogInfo, new ReplyDeleteListener(this));
    }

    private void updateCollectState() {
        // "0" means not followed and "1" means followed. Any other value leaves the views
        // unchanged.
        if (place.isFavor.equals("0")) {
            collectLayout.setSelected(false);
            collectIconView.setSelected(false);
            collectCountView.setTextColor(context.getResources().getColor(R.color.adp_findact_collect));
        } else if (place.isFavor.equals("1")) {
            collectLayout.setSelected(true);
            collectIconView.setSelected(true);
            collectCountView.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        }
    }

    private void toggleCollect() {
        // Flips isFavor and sets favorAction before requestCollect, which sends favorAction and
        // later reports it through CollectCountCallback. For example, "0" becomes "1" with action
        // 1 and the button shows as selected at once, while the count updates when the server
        // answers.
        if (place.isFavor.equals("0")) {
            place.isFavor = "1";
            favorAction = 1;
            requestCollect();
            collectLayout.setSelected(true);
            collectIconView.setSelected(true);
            collectCountView.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        } else if (place.isFavor.equals("1")) {
            place.isFavor = "0";
            favorAction = 3;
            requestCollect();
            collectLayout.setSelected(false);
            collectIconView.setSelected(false);
            collectCountView.setTextColor(context.getResources().getColor(R.color.adp_findact_collect));
        }
    }

    private void requestCollect() {
        // The user's auth token is read from preferences under "key-user-auth", with "" as the
        // default.
        PogoApi.getInstance().followHand(getActivity(), PrefsUtils.get("key-user-auth", ""), favorAction, place.sid, new CollectCountCallback(this));
    }

    public void loadReplies(String sid, int page) {
        // The footer is shown only for later pages, since page 1 replaces the whole list.
        if (page > 1) {
            listFooter.setVisibility(View.VISIBLE);
        }
        // loading is set before the request goes out so scroll events cannot start a second load.
        // noMoreData is cleared so paging can resume.
        loading = true;
        noMoreData = false;
        PogoApi.getInstance().replyList(getActivity(), sid, page, new ReplyPageCallback(this, page));
    }

    public void requestDeleteReply() {
        // Sends the id stored in pendingReplyId when the item was tapped.
        PogoApi.getInstance().replyDel(getActivity(), PrefsUtils.get("key-user-auth", ""), pendingReplyId, new PlaceDeleteCallback(this));
    }
}
