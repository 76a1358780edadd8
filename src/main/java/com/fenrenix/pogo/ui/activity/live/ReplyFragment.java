/*
 * Shows the paged reply list for one item, identified by bid, inside the video detail screen.
 * createView inflates the layout; initViews adds a loading footer and a second footer and requests
 * page 1; bindListeners attaches the tap and scroll listeners; initData creates the adapter.
 * Loading and deleting go through PogoApi, whose callbacks write back into the fields loading,
 * noMorePages, nextPage and replies.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;
import android.widget.ListView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.ui.adapter.ReplyAdapter;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends BasePogoActivity implements
        View.OnClickListener {
    private DialogInfoEntity dialogInfo;
    // 尾部加载
    View footerView = null;

    // 分页加载所需变量
    boolean loading = false;
    /**
     * Set by the load callback when a page comes back empty, and cleared again at the start of
     * every request.
     */
    boolean noMorePages = false;
    ReplyAdapter replyAdapter;
    List<ReplyEntity> replies = new ArrayList<ReplyEntity>();
    /**
     * Page to request next; ReplyLoadCallback sets it to the returned page plus one.
     */
    int nextPage = 1;
    ListView listView;
    /**
     * Identifier sent with each reply-list request; set by newInstance, empty by default.
     */
    String bid = "";

    /**
     * Builds the fragment and stores bid on it before it is attached.
     */
    public static ReplyFragment newInstance(String bid) {
        ReplyFragment newFragment = new ReplyFragment();
        newFragment.bid = bid;
        return newFragment;
    }

    @Override
    public View createView() {
        View view = View.inflate(getActivity().getApplicationContext(), R.layout.fra_videomsg, null);
        return view;
    }

    @Override
    public void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.fra_videomsg_lv_msg);
        // The loading footer starts hidden and appears only for pages after the first; the second
        // footer stays after it at the very end of the list.
        footerView = View.inflate(getActivity().getApplicationContext(), R.layout.common_listview_footer, null);
        View personFooterView = View.inflate(getActivity().getApplicationContext().getApplicationContext(), R.layout.item_footer_personmsg, null);
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        ViewUtil.scaleView(personFooterView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.addFooterView(personFooterView);
        // Page 1 is requested as soon as the views exist; the response callback writes into
        // replyAdapter, so initData must have created it by the time the response arrives.
        loadReplies(bid, 1);
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(new ReplyItemClickListener(this));
        listView.setOnScrollListener(new ReplyScrollListener(this));
    }

    @Override
    public void initData() {
        this.replyAdapter = new ReplyAdapter(getActivity());
        listView.setAdapter(replyAdapter);
    }


    @Override
    public void onClick(View v) {


    }

    public void loadReplies(String bid, int page) {
        LogUtils.debug("doNet_reply", "=================执行次数");
        LogUtils.debug("bid=================", bid);
        LogUtils.debug("第一个_page=================", page + "");
        // Page 1 never shows the footer; later pages show it until a callback hides it again.
        if (page > 1)
            footerView.setVisibility(View.VISIBLE);

        loading = true;
        noMorePages = false;

        // Each request gets its own callback that remembers which page it asked for.
        PogoApi.getInstance().replyList(getActivity(), bid, page, new ReplyLoadCallback(this, page));
    }

    public void deleteReply(int position) {
        // position indexes replies directly, and the same position is handed to the delete
        // callback.
        String rid = replies.get(position).rid;
        // The delete call sends the auth key stored in preferences, or an empty default when none
        // is stored.
        PogoApi.getInstance().replyDel(getActivity(), PrefsUtils.get("key-user-auth", ""), rid, new ReplyDeleteCallback(this, position));
    }

    public void showDeleteDialog(int position) {
        dialogInfo = new DialogInfoEntity(null, getResources().getString(R.string.act_replydel_title),
                getResources().getString(R.string.act_replydel_cancel), getResources().getString(R.string.act_replydel_sure));
        // Confirming is handled by DeleteConfirmListener, which gets the same position.
        DialogHelper2.getInstance().showDialogInfo(getActivity(), dialogInfo, new DeleteConfirmListener(this, position));
    }
}
