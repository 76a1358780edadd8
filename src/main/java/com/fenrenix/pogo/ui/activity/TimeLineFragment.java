/*
 * Timeline feed screen with three tabs, pull-to-refresh, paging, likes, deletes and inline
 * replies. initViews finds the views and builds the adapter, bindListeners wires the tabs and
 * buttons on those views, and initData loads the current tab. Each network call gets a small
 * callback object from this package. These callbacks read and write the package-private fields
 * here (timelineEntities, adapter, page, loading, noMoreData and the reply state), so those fields
 * are the shared state of the whole feature. The "action_time" and "notice-receiver" broadcasts
 * let other screens replace or remove entries, switch tabs and refresh the unread dot.
 */
package com.fenrenix.pogo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.adapter.TimeLineAdapter;
import com.fenrenix.pogo.ui.util.MyEditText;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeLineFragment extends BasePogoActivity implements View.OnClickListener {
    /**
     * Static, holding the last Activity passed to newInstance; instances use their own host
     * Activity for the adapter.
     */
    static Activity activity;
    /**
     * Index of the entry that a detail or reply action refers to. Request 101 in onActivityResult
     * and the "order_pass_data" broadcast both replace the entry at this index, so it must still
     * point at that entry when they arrive.
     */
    int        selectedPosition;
    /**
     * Reply edit bar. ReplyEditorActionListener and ReplyFocusListener hide it, and so does
     * initViews when the input starts without focus.
     */
    LinearLayout   editLayout;
    MyEditText     replyEditText;

    private TextView      sendButton;

    /**
     * Uid and nick of the user being answered. sendReply copies them into uid_to and nick_to only
     * when the uid is non-empty, and ReplyCallback resets both to "" after a post.
     */
    protected String           replyUid;
    protected String           replyNick;
    //跟布局
    private View                           rootView;
    private Context                        context;
    private TextView                       noLoginButton;                   //未登陆显示信息
    private RelativeLayout                 selectedTabLayout;
    private View                           selectedTabIndicator;
    private RelativeLayout                 newTabLayout;                    //最新
    private View                           newTabIndicator;
    private RelativeLayout                 attTabLayout;                    //订阅
    private View                           attTabIndicator;

    private TextView                       selectedTabText;
    private TextView                       newTabText;
    private TextView                       attTabText;
    private View                           attNewDot;
    LinearLayout                   emptyLayout;                     //没有数据显示的空布局
    PullToRefreshListView          pullToRefreshList;
    ListView                       listView;
    View                           footerView;
    TimeLineAdapter adapter;
    /**
     * The values 0, 1 and 2 are the selected, new and subscribed tabs, in the same order as
     * tabIndicators and tabTexts. The rank sent to the server is currentTab + 1, so it runs from 1
     * to 3.
     */
    int                            currentTab                = 0; //当前标签,默认为0
    /**
     * Both lists are filled in tab order in initViews, so updateTabStyle can index them directly
     * by tab number.
     */
    private       List<View>               tabIndicators             = new ArrayList<View>();
    private       List<TextView>           tabTexts                  = new ArrayList<TextView>();
    /**
     * Shared list behind the adapter. Callbacks change it and then pass it to adapter.setEntities,
     * and a change only shows after that call.
     */
    ArrayList<MainTimeLineEntity>  timelineEntities            = new ArrayList<MainTimeLineEntity>();
    /**
     * Next page to request; only a successful load callback increments it.
     */
    int                            page                      = 1;                             //当前位置页数
    boolean                        noMoreData                = false;                         //默认有更多数据可以加载
    /**
     * requestTimeline sets this to true, and every outcome of TimeLineLoadCallback sets it back to
     * false.
     */
    boolean                        loading                   = false;                         //默认不在加载中状态
    protected     boolean                  replyPending              = false;
    /**
     * sendReply reads this entry's tid, so a target must be set before a reply is sent;
     * ReplyCallback sets it back to null.
     */
    protected     MainTimeLineEntity       replyTarget               = null;                          //当前要回复的目标


    /**
     * Stores the host Activity statically before the fragment exists.
     */
    public static TimeLineFragment newInstance(Activity activity) {
        // This static field outlives the returned instance until onDestroy nulls it.
        TimeLineFragment.activity = activity;
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the screen opens.
        // SOFT_INPUT_ADJUST_PAN pans the window instead of resizing it when the reply input brings
        // up the keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return new TimeLineFragment();
    }

    @Override
    public View createView() {
        // These two actions are the only ones onReceiveBroadcast dispatches on.
        registerReceiverAction("action_time");
        registerReceiverAction("notice-receiver");
        context = getActivity().getApplicationContext();
        rootView = View.inflate(context, R.layout.fra_time, null);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the unread counter so the dot matches any push that arrived while the screen
        // was not in front.
        updateNewDot();
    }

    public void initTitleBar() {
        setTitle(getResources().getString(R.string.common_title_center_txt_title));
        NewMessageClickListener newClickListener=new NewMessageClickListener(this);
        setRightButton(R.drawable.open,newClickListener);
    }

    /**
     * 设置标题内容
     *
     * @param title 标题内容
     */
    protected void setTitle(String title) {
        TextView commonTitleCenterTxt = (TextView) rootView.findViewById(R.id.common_title_center_txt_title);
        commonTitleCenterTxt.setText(title);
        commonTitleCenterTxt.setVisibility(View.VISIBLE);
    }

    protected void setRightButton(int resBg, View.OnClickListener clickListener) {
        // The click listener sits on the whole right-hand layout. The first button slot is hidden
        // and the second one is shown with resBg as its background.
        RelativeLayout rightLayout = (RelativeLayout) rootView.findViewById(R.id.common_title_layout_right);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(clickListener);
        LinearLayout rightBtn1 = (LinearLayout) rootView.findViewById(R.id.commont_title_right_llayout_btn1);
        rightBtn1.setVisibility(View.GONE);
        LinearLayout rightBtn2 = (LinearLayout) rootView.findViewById(R.id.commont_title_right_llayout_btn2);
        rightBtn2.setVisibility(View.VISIBLE);
        View rightBtnBg = rootView.findViewById(R.id.common_title_right_v_img2);
        rightBtnBg.setBackgroundResource(resBg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 101 comes back from a detail screen. The entry at selectedPosition is
                // always removed, and it is put back (as the "detail-back" extra) only when data
                // is present. A null data therefore shortens the list by one.
                case 101:
                    timelineEntities.remove(selectedPosition);
                    if (data != null) {
                        MainTimeLineEntity entity = (MainTimeLineEntity) data.getSerializableExtra("detail-back");
                         timelineEntities.add(selectedPosition,entity);
                    }
                    adapter.setEntities(timelineEntities);
                    break;
                case 1111:
                    // Request 1111 comes back from login. On success it resets paging and reloads
                    // page 1 of the current tab. Either way the login prompt is hidden.
                    if (data.getBooleanExtra("login-result-intent", false)) {//表明成功登陆了
                        noLoginButton.setVisibility(View.GONE);
                        page = 1;
                        noMoreData = false;
                        requestTimeline(currentTab + 1, 1, true);//加载主题列表
                    } else {
                        noLoginButton.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void initViews(View rootView) {
        initTitleBar();
        noLoginButton = (TextView) rootView.findViewById(R.id.comment_no_login_btn);
        // This prompt only becomes visible through code outside this class; requestTimeline and
        // both login outcomes hide it.
        noLoginButton.setText("登录后才能查看我关注的时光流" + "\n\n" + "点击登录");

        selectedTabLayout = (RelativeLayout) rootView.findViewById(R.id.fra_time_rlayout_selected);
        selectedTabIndicator = (View) rootView.findViewById(R.id.fra_time_v_selected);
        newTabLayout = (RelativeLayout) rootView.findViewById(R.id.fra_time_rlayout_new);
        newTabIndicator = (View) rootView.findViewById(R.id.fra_time_v_new);
        attTabLayout = (RelativeLayout) rootView.findViewById(R.id.fra_time_rlayout_att);
        attTabIndicator = (View) rootView.findViewById(R.id.fra_time_v_att);


        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.fra_time_ptrlv_main_time_line);

        selectedTabText = (TextView) rootView.findViewById(R.id.fra_time_txt_selected);
        newTabText = (TextView) rootView.findViewById(R.id.fra_time_txt_new);
        attTabText = (TextView) rootView.findViewById(R.id.fra_time_txt_att);

        replyEditText = (MyEditText)rootView.findViewById(R.id.act_details_et_reply);
        replyEditText.setOnEditorActionListener(new ReplyEditorActionListener(this));
        sendButton = (TextView) rootView.findViewById(R.id.act_details_txt_send);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_common_noinfo_text);
        editLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit);

        attNewDot = rootView.findViewById(R.id.fra_time_txt_att_new);//得到未读

        //初始化下拉刷新
        setupListView();

        //编辑框是否有焦点，没有就隐藏
        if (!replyEditText.hasFocus()) {
            // The bar starts hidden unless the input already has focus. ReplyFocusListener then
            // hides it again on every focus loss.
            editLayout.setVisibility(View.GONE);
        }
        replyEditText.setOnFocusChangeListener(new ReplyFocusListener(this));

        adapter = new TimeLineAdapter(getActivity(),new TimeLineItemListener(this));

        //初始化加载时光流页脚
        footerView = View.inflate(getActivity().getApplicationContext(), R.layout.common_listview_footer, null);
        // The footer is scaled by the screen width factor like the rest of the layout, and it
        // stays hidden until a later page is requested.
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);

        // The footer is added before setAdapter, which older Android ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        tabIndicators.add(selectedTabIndicator);
        tabIndicators.add(newTabIndicator);
        tabIndicators.add(attTabIndicator);

        tabTexts.add(selectedTabText);
        tabTexts.add(newTabText);
        tabTexts.add(attTabText);

    }

    @Override
    public void bindListeners() {
        selectedTabLayout.setOnClickListener(this);
        newTabLayout.setOnClickListener(this);
        attTabLayout.setOnClickListener(this);
        // Both listeners use views found in initViews, so bindListeners depends on initViews
        // having run first.
        noLoginButton.setOnClickListener(new LoginClickListener(this));

        sendButton.setOnClickListener(new ReplySubmitListener(this));
    }


    private void setupListView() {
        pullToRefreshList.setOnRefreshListener(new PullRefreshListener3(this));
        pullToRefreshList.setOnLastItemVisibleListener(new LoadMoreListener(this));

        // listView is the inner ListView of the pull-to-refresh widget; item clicks and the
        // context menu attach to it, not to the wrapper.
        listView = pullToRefreshList.getRefreshableView();
        listView.setOnItemClickListener(new EmptyItemClickListener(this));

        //注册一个弹出菜单
        registerForContextMenu(listView);
    }

    @Override
    public void initData() {
        page = 1;
        // loadTab resets page and noMoreData itself, so initData and a tab click take the same
        // path.
        loadTab(currentTab);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view leaves currentTab unchanged, so it just reloads the tab
        // already shown.
        switch (v.getId()) {
            case R.id.fra_time_rlayout_selected:
                currentTab = 0;
                break;
            case R.id.fra_time_rlayout_new:
                currentTab = 1;
                break;
            case R.id.fra_time_rlayout_att:
                currentTab = 2;
                break;
        }
        loadTab(currentTab);
    }

    /**
     * 导航切换
     *
     * @param tabIndex
     */
    private void loadTab(final int tabIndex) {
        // Restyles the tabs and asks for page 1 with rank tabIndex + 1. For example, tapping the
        // subscribed tab (index 2) sends rank 3, page 1 and refresh true.
        updateTabStyle(tabIndex);
        page = 1;
        noMoreData = false;
        requestTimeline(tabIndex + 1, 1, true);

    }


    private void updateTabStyle(int selected) {
        // The selected tab gets the highlight color and a visible indicator. The others get the
        // normal color and INVISIBLE, which keeps their space in the layout.
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == selected) {
                tabTexts.get(i).setTextColor(getResources().getColor(R.color.fra_time_top_font_selected));
                tabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                tabTexts.get(i).setTextColor(getResources().getColor(R.color.fra_time_top_font_normal));
                tabIndicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    protected void onReceiveBroadcast(Intent intent) {
        if (intent.getAction().equals("action_time")) {
            LogUtils.debug("********************接收广播！！！！！！！");
            String order = intent.getStringExtra("order");//得到命令
            if (JsonUtil.isEmpty(order)) {
                return;//如果指令为null
            }
            // The entry at selectedPosition is replaced only when the extra is non-empty;
            // otherwise the list is left alone.
            if (order.equals("order_pass_data")) {//更新数据,从详情页面点击点赞后获得的实体类对象
                MainTimeLineEntity entity =  (MainTimeLineEntity)intent.getSerializableExtra("pass_data_reply");
                if(!JsonUtil.isEmpty(entity)){
                    timelineEntities.remove(selectedPosition);
                    timelineEntities.add(selectedPosition,entity);
                    adapter.setEntities(timelineEntities);
                }

            } else if (order.equals("order_page_to_att")) {
                System.out.println("*&*&*&*&*&*&*&*&*&*&*&*&*收到发的广播了");
                currentTab = 2;
                loadTab(currentTab);
            }else if(order.equals("delete_data")){
                int postion=intent.getIntExtra("position", -1);
                // -1 is the default when no "position" extra is sent, and such broadcasts are
                // ignored, as is any broadcast while the list is empty.
                if(postion!=-1&&!JsonUtil.isEmpty(timelineEntities)){
                    timelineEntities.remove(postion);
                    adapter.setEntities(timelineEntities);
                }
            }
        }else if(intent.getAction().equals("notice-receiver")){
            updateNewDot();
        }
    }


    private void updateNewDot() {
        // The counter is stored under a key scoped to the current user, and any positive value
        // shows the dot on the subscribed tab.
        if(PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-timeline-new"), 0) > 0){
            attNewDot.setVisibility(View.VISIBLE);
        }else{
            attNewDot.setVisibility(View.GONE);
        }
    }


    /**
     * 调用主题请求访问
     *
     * @param rank        等级
     * @param currentPage 当前页数
     * @param refresh     是否刷新
     */
    void requestTimeline(final int rank, final int currentPage, final boolean refresh) {
        // Opening the subscribed tab zeroes its counter and broadcasts "notice-receiver". This
        // screen receives that broadcast too and runs updateNewDot, which hides the dot.
        if(currentTab == 2){//订阅
            PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-timeline-new"), 0);
            context.sendBroadcast(new Intent("notice-receiver"));//订阅未读清除
        }
        noLoginButton.setVisibility(View.GONE);//未登录显示状态
        // A later page keeps the list and shows the footer. Page 1 empties the list at once, so
        // the previous tab's entries disappear while loading.
        if (currentPage > 1) {//分页加载
            footerView.setVisibility(View.VISIBLE);
        } else {
            timelineEntities.clear();//清除时光流条目列表
            adapter.setEntities(timelineEntities);
        }

        loading = true;//进入加载中
        // currentPage goes into the callback, so it can tell a first page from a later one when
        // the answer comes back.
        PogoApi.getInstance().timelineList(getActivity(), PrefsUtils.get("key-user-auth", ""),
                null, "1", rank, currentPage, NewPogo.getVersionName(getActivity()), refresh,
                new TimeLineLoadCallback(this,currentPage));
    }


    void deleteTimeline(final int position) {
        // The position is captured in the callback and used unchanged when the server answers.
        PogoApi.getInstance().timelineDel(getActivity(),
                PrefsUtils.get("key-user-auth", ""),
                timelineEntities.get(position).tid, new DeleteTimelineCallback(this,position));
    }

    final void toggleLike(final int position) {
        // LikeCallback then chains into loadLikeList for the same entry, so one tap makes two
        // requests.
        PogoApi.getInstance().timelineLike(getActivity(),
                PrefsUtils.get("key-user-auth", ""),
                timelineEntities.get(position).tid, new LikeCallback(this,position));
    }


    /**
     * 调用点赞列表，为了获取点赞列表中的后台更新的头像列表   用来单独刷新某一个 item
     *
     * @param tid      条目ID
     * @param position 位置
     */
    void loadLikeList(String tid, final int position) {
        PogoApi.getInstance().zanList(getActivity(),
                PrefsUtils.get("key-user-auth", ""), tid, new LikeListCallback(this,position));
    }

    public void hideKeyboard() {
        // Uses the root view's window token, so it works whichever child view holds focus.
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    void sendReply(String uidTo, String nickTo,MainTimeLineEntity target) {
        // The text is trimmed first, so input made only of spaces counts as empty and sends
        // nothing.
        String inputText = replyEditText.getText().toString().trim();
        if (JsonUtil.isEmpty(inputText)) {
            ToastUtil.showToast("请输入要发表的内容！");
            return;
        }
        ReplyEntity replyEntity = new ReplyEntity();
        replyEntity.nick = PrefsUtils.get("user_nick", "");
        replyEntity.img = PrefsUtils.get("user_img", "");
        replyEntity.txt = inputText;
        // ct is in whole seconds, so 12,345 ms becomes 12.
        replyEntity.ct = System.currentTimeMillis() / 1000;
        // The reply-to fields are filled only when a uid is present; otherwise the comment goes
        // out as a plain comment on the entry.
        if (!JsonUtil.isEmpty(uidTo)) {
            replyEntity.uid_to = uidTo;
            replyEntity.nick_to = nickTo;
        }

        // target must be non-null here, because its tid is read directly.
        PogoApi.getInstance().timelineComment(getActivity(), PrefsUtils.get("key-user-auth", ""),
                target.tid, replyEntity, new ReplyCallback(this,target));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static Activity so it is not held after this instance is destroyed.
        activity = null;
    }

}
