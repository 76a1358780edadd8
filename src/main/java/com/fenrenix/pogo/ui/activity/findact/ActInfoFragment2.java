/*
 * Shows an activity's details and its paged reply list, and lets the user answer other users or
 * delete their own replies. initViews finds and inflates the views, bindListeners attaches the
 * item, scroll and keyboard listeners, and initData sets up ReplyAdapter and requests the details.
 * When the details arrive, ShowInfoFetchCallback loads reply page 1, and ReplyListCallback fills
 * replies and moves page forward. Package-visible fields such as replies, page, replyToId,
 * selectedIndex and keyboardShown are shared with those listener and callback classes, which read
 * and write them directly. initData uses replyList and titleLayout, so it depends on initViews
 * having run first.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.ui.adapter.ReplyAdapter;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActInfoFragment2 extends BasePogoActivity implements View.OnClickListener {
	/**
	 * Static, so every instance shares one value; ReplyListCallback reads it to select list
	 * position 1 after page 1 arrives.
	 */
	public static boolean scrollToFirstReply = false;

	/** 视图相关变量 */
	private Context appContext;
	private View contentView; // 记录fragment创建的布局
	private View headView = null;
	View footerView = null;
	private View personFooterView = null;
	private KeyboardListenLinearLayout keyboardLayout; // 键盘弹出布局，用于监听键盘弹起状态
	private RelativeLayout titleLayout;

	/** 时间轴基本信息变量 */
	ShowEntity showInfo;
	String actId;
	private String longitude;
	private String latitude;

	/** 时间轴回复变量 */
	ListView replyList; // 评论列表
	public int replyType; // 回复类型
	/**
	 * Target of postReply and of the first loadReplies call; it stays empty until postReply stores
	 * a value.
	 */
	public String targetId = "";
	/**
	 * Next reply page to fetch; ReplyListCallback sets it to the loaded page plus one whenever a
	 * non-empty page arrives.
	 */
	public int page = 1;
	public String replyUserId = ""; // 回复用户的id
	public String replyNick = "";
	/**
	 * ReplyPostCallback clears this after every post outcome, so each post answers at most one
	 * clicked user.
	 */
	public String replyToId = ""; // 点击的评论的用户的id
	public String replyContent = "";
	/**
	 * Set by ReplyItemClickListener when the user taps one of their own replies; deleteReply sends
	 * it.
	 */
	String deleteReplyId = "";
	ReplyAdapter replyAdapter;

	/** 业务逻辑变量 */
	int selectedIndex; // 当前点击项的索引，用于评论删除功能
	/**
	 * Set by loadReplyPage and cleared by every ReplyListCallback outcome.
	 */
	boolean loadingMore = false;
	/**
	 * Set when a page comes back empty; loadReplyPage resets it for each new request.
	 */
	boolean noMoreData = false;
	private DialogInfoEntity dialogInfo;
	boolean keyboardShown = false; // 键盘是否弹出的状态

	/**
	 * Backing list given to replyAdapter. ReplyDeleteCallback removes an entry by selectedIndex,
	 * so the order here must match the adapter rows.
	 */
	List<ReplyEntity> replies = new ArrayList<ReplyEntity>();

	// 获取该fragment的对应的实例
	public static ActInfoFragment2 newInstance(String actId) {
		// actId is stored before any view or data method runs, because loadShowInfo and the
		// callbacks read it.
		ActInfoFragment2 fragment = new ActInfoFragment2();
		fragment.actId = actId;
		return fragment;
	}

	@Override
	public View createView() {
		// Kept for getAppVersion, which reads the package info through it.
		appContext = getActivity().getApplicationContext();
		contentView = View.inflate(appContext, R.layout.fra_personmsg, null);
		
		return contentView;
	}

	@Override
	public void initViews(View v) {
		// Empty string when no location has been saved.
		longitude = PrefsUtils.get("Location_Longitude", "");
		latitude = PrefsUtils.get("Location_Latitude", "");
		titleLayout = (RelativeLayout) getActivity().findViewById(R.id.common_title_layout);
		keyboardLayout = (KeyboardListenLinearLayout) getActivity().findViewById(R.id.act_actinfo_keylayout);
		headView = View.inflate(getActivity().getApplicationContext(), R.layout.item_actinfo_head, null);
		ViewUtil.scaleView(headView, NewPogo.screenWidthScale);
		replyList = (ListView) v.findViewById(R.id.lv_fra_personmsg);
		footerView = View.inflate(getActivity().getApplicationContext(), R.layout.common_listview_footer, null);
		personFooterView = View.inflate(getActivity().getApplicationContext(), R.layout.item_footer_personmsg, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		// The footers come after the reply rows, so any position at or past replies.size() is a
		// footer, and ReplyItemClickListener ignores those positions.
		replyList.addFooterView(footerView);
		replyList.addFooterView(personFooterView);
	}

	@Override
	public void bindListeners() {
		replyList.setOnItemClickListener(new ReplyItemClickListener(this));

		replyList.setOnScrollListener(new ReplyScrollListener(this));
		
		keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
	}

	@Override
	public void initData() {
		// The adapter must be set before any request returns, because ReplyListCallback and
		// ReplyDeleteCallback call setReplies on it.
		replyAdapter = new ReplyAdapter(getActivity());
		replyList.setAdapter(replyAdapter);
		loadShowInfo(true);
		titleLayout.setFocusable(true);
		replyList.setSelection(0);
		
		// Requests page 1 while targetId is still empty. NoOpCallback drops the result, so the
		// list is filled by the loadReplyPage call that follows a successful detail load.
		loadReplies();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	// 删除回复对话框
	public void showDeleteDialog() {
		dialogInfo = new DialogInfoEntity(null, getResources().getString(R.string.act_replydel_title), getResources().getString(R.string.act_replydel_cancel), getResources().getString(R.string.act_replydel_sure));
		DialogHelper2.getInstance().showDialogInfo(getActivity(), dialogInfo, new ReplyDeleteDialogListener(this));
	}

	public ShowEntity getShowInfo() {
		return showInfo;
	}

	private void loadReplies() {
		PogoApi.getInstance().replyList(getActivity(), targetId, page, new NoOpCallback(this));
	}

	public void loadShowInfo(boolean showDialog) {
		PogoApi.getInstance().actDetail(getActivity(), showDialog, PrefsUtils.get("key-user-auth", ""), actId, this.getAppVersion(), new ShowInfoFetchCallback(this));
	}

	// 活动信息加载完成后调用，当前为空
	final void onInfoLoaded() {
		
	}

	public void loadReplyPage(final String targetId, final int pageNo)
	{
		// The loading footer shows only for later pages. Page 1 loads with it hidden, and every
		// callback outcome hides it again.
		if (pageNo > 1)
		{
			footerView.setVisibility(View.VISIBLE);
		}
		loadingMore = true;
		noMoreData = false;
		// Each request gets its own ReplyListCallback holding pageNo, so the response is applied
		// to the page that was asked for.
		PogoApi.getInstance().replyList(getActivity(), targetId, pageNo, new ReplyListCallback(this,pageNo));
	}

	public void postReply(final String targetId, final String replyContent) {
		// Posts are always sent with reply type 1.
		replyType = 1;
		this.targetId = targetId;
		this.replyContent = replyContent;
		// replyToId is empty for a plain comment, or holds the id set by ReplyItemClickListener
		// when replying to someone.
		PogoApi.getInstance().leaveReply(getActivity(), PrefsUtils.get("key-user-auth", ""), replyType, this.targetId, replyToId, this.replyContent, new ReplyPostCallback(this));
	}

	public void deleteReply() {
		// Sends the deleteReplyId chosen on the item click; the reply is removed from the list
		// only in ReplyDeleteCallback on success.
		PogoApi.getInstance().replyDel(getActivity(), PrefsUtils.get("key-user-auth", ""), deleteReplyId, new ReplyDeleteCallback(this));
	}

	// 获取app版本号
	private String getAppVersion() {
		String appVersion = "";
		try {
			appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
			// A missing or empty versionName falls back to 4.0.4.
			if (appVersion == null || appVersion.length() <= 0) {
				appVersion = "4.0.4";
			}
		} catch (Exception e) {
			// On failure the user sees a toast, and the method returns the empty string it started
			// with.
			ToastUtil.showToast("版本出错啦,请联系客服!");
		}
		return appVersion;
	}

}
