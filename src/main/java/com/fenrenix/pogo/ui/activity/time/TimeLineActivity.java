/*
 * Shows a user's timeline: a pull-to-refresh list with a profile header, a hidden empty-content
 * header, a loading footer and a login prompt. The uid from the launching intent is compared with
 * the stored own user_id to pick the type (5 or 4), the title and whether the photo entry is
 * shown. reloadFirstPage requests page 1 and the profile through PogoApi, and responses come back
 * through TimeLineListRequest and UserInfoRequest. The paging fields (page, refreshing, loading),
 * the items, the adapter and the load and display methods are package-private and shared with the
 * listener and request objects, which all receive this activity.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.entity.UserTimeLineEntity;
import com.fenrenix.pogo.ui.adapter.TimeLineAdapter2;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.photo.PhotoActivity;

import java.util.ArrayList;

/**
 * 时光流页面展示
 *
 * */
public class TimeLineActivity extends BaseActivity implements View.OnClickListener
{
    private ListView listView;
    PullToRefreshListView timelineList;

    TimeLineAdapter2 timelineAdapter;

    View footerView;//底栏（显示加载中的状态）

	private View headerView;

	private ImageView avatarImage;// 头像
	private ImageView manIcon; // 性别icon男
	private ImageView womanIcon; // 性别icon女
	private TextView titleText; // 个人信息标题
	private TextView infoText; // 个人签名信息
	private TextView cityText; // 城市信息
	private TextView startText;
    private TextView loginHintText;//没有登录显示提示信息；
	
	private View emptyView;
	private TextView emptyText; // 暂无内容提示
	private LinearLayout emptyLayout;
    private RelativeLayout todayLayout;//跳转到照片界面
	private View photoView; 

    UserEntity user;
    private UserTimeLineEntity userTimeLine;//用户时光流实体
    ArrayList<MainTimeLineEntity> timelineItems = new ArrayList<>(); //用户时光流列表数据
    String timelineUid; // 要展示时光流的用户uid
    int timelineType = 4; // 5为自己的时光流，4为他人的

    int page = 1; // 分页的索引
    boolean refreshing = false;    // 是否正在刷新
    boolean loading = false;    // 是否正在加载

	private Handler handler = new TimeLineHandler(this);
	
	/**
	 * Position in timelineItems that is removed when request 102 returns RESULT_OK with no data;
	 * it starts at 0.
	 */
	int removeIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The uid is read before super.onCreate; setContentView runs initViews/initData, and
		// reloadFirstPage below needs both the uid and the inflated header views.
		timelineUid = getIntent().getStringExtra("timeline-intent");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tl);
		// Subscribes to this action name; onReceiveBroadcast below reloads only when the intent's
		// "order" extra is "order_page_to_att".
		registerReceiverAction("timeline-action-reciver");
		reloadFirstPage();
	}

	@Override
	protected void initTitle()
	{
		showLeftButton(new TimeLineBackListener(this));
	}

	@Override
	protected void initViews()
	{
		timelineList = (PullToRefreshListView) findViewById(R.id.act_tl_ptrlv_timeline);
	}
	
	private void initHeaderViews()
	{
        // The login hint lives in the activity layout, not in the inflated header, so it is looked
        // up on the activity.
        loginHintText = (TextView) findViewById(R.id.comment_no_login_btn);
        loginHintText.setText("登录后才能查看时光流\n\n点击登录");
		// ------------个人信息头部初始化----------
		// 动态设置头部的高度保证图片适配不同设备
		headerView = View.inflate(getApplicationContext(), R.layout.act_tl_header, null);
		ViewUtil.scaleView(headerView, NewPogo.screenWidthScale);
		this.titleText = (TextView) headerView.findViewById(R.id.tv_act_personinfo_headtitle);
		this.infoText = (TextView) headerView.findViewById(R.id.tv_act_personinfo_headinfo);
		this.avatarImage = (ImageView) headerView.findViewById(R.id.iv_act_personinfo_img);
		this.womanIcon = (ImageView) headerView.findViewById(R.id.iv_actpsinfo_sex_woman);
		this.manIcon = (ImageView) headerView.findViewById(R.id.iv_actpsinfo_sex_man);
		this.cityText = (TextView) headerView.findViewById(R.id.tv_act_personinfo_city);
		this.todayLayout = (RelativeLayout) headerView.findViewById(R.id.act_tl_header_rlayout_today);

		startText = (TextView) headerView.findViewById(R.id.tv_start);
		photoView = headerView.findViewById(R.id.act_tl_header_v_photo);

		// 添加个人信息头部
		listView.addHeaderView(headerView);

		// ------------信息为空头部提示初始化----------
		// 添加暂无信息提示
		emptyView = View.inflate(getApplicationContext(), R.layout.common_no_info, null);
		ViewUtil.scaleView(emptyView, NewPogo.screenWidthScale);
		emptyText = (TextView) emptyView.findViewById(R.id.tv_common_noinfo_text);
		emptyLayout = (LinearLayout) emptyView.findViewById(R.id.ll_common_noinfo_text);
		// The empty prompt is hidden at three levels (text, its layout and the whole view), so all
		// three must be made visible to show it.
		emptyLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		// Added after the profile header, so the empty prompt sits directly below it.
		listView.addHeaderView(emptyView);
        loginHintText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
        todayLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Order matters: initListView assigns listView, which initHeaderViews then uses for
		// addHeaderView.
		initListView();
		initHeaderViews();

		timelineAdapter = new TimeLineAdapter2(getApplicationContext(), new TimeLineItemListener(this));

		footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);

		listView.addFooterView(footerView);

		// Headers and footer are added before setAdapter; on older Android versions adding a
		// header after setting the adapter throws.
		listView.setAdapter(timelineAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled login, is ignored, so the login hint keeps
		// its current visibility.
		if(resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
                case 1111:
                    // A successful login hides the hint and restarts from page 1 with refreshing
                    // cleared; a failed one shows the hint again.
                    if(data.getBooleanExtra("login-result-intent",false)){
                        loginHintText.setVisibility(View.GONE);
                        page = 1;
                        refreshing = false;
                        loadUserProfile();
                        loadTimeline(timelineUid, timelineType, page, true);
                    }else{
                        loginHintText.setVisibility(View.VISIBLE);
                    }
                    break;
				case 102:
					if(data == null)
					{
						// Drops the entry at removeIndex and hands the shortened list back to the
						// adapter.
						timelineItems.remove(removeIndex);
						timelineAdapter.setEntities(timelineItems);
					}

					break;
			}
		}
	}

	private void initListView()
	{
		timelineList.setOnRefreshListener(new TimeLineRefreshListener(this));
		timelineList.setOnLastItemVisibleListener(new TimeLineLoadMoreListener(this));

		listView = timelineList.getRefreshableView();
		listView.setOnItemClickListener(new TimeLineItemClickListener(this));
		this.registerForContextMenu(listView);

	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
            case R.id.act_tl_header_rlayout_today:
                openPhotoPage();
                break;
			case R.id.iv_act_personinfo_img:// 头像点击事件
                openOtherPersonPage();
				break;
            case R.id.comment_no_login_btn://跳转登录界面
                startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class), 1111);
                break;
		}
	}

	private void openOtherPersonPage() {
        // An isUser of 0 ignores the avatar tap and 1 opens the profile page; any other value also
        // falls through and does nothing.
        if(JsonUtil.isEmpty(userTimeLine) || userTimeLine.isUser == 0){ //如果用户时光流实体为空或为非用户则不响应
            return;
        }

        if(userTimeLine.isUser == 1){ //如果为用户，则跳转个人主页
            startActivity(new Intent(getApplication(),OtherPersonActivity.class));
        }
    }

    private void openPhotoPage() {
        startActivity(new Intent(getApplication(),PhotoActivity.class));
    }

    /**
     * 当被要求接收广播的时候处理
     */
    @Override
    protected void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);
        //通过广播重新刷新user时光流
        String key = intent.getStringExtra("order");

        // The empty check runs first, so a missing "order" extra never reaches equals.
        if (!JsonUtil.isEmpty(key) && key.equals("order_page_to_att")) {
            reloadFirstPage();

        }
    }

	void showUserInfo(UserEntity user)// 展示个人的头部信息
	{
		if (user != null) {

			// The title changes only when viewing someone else; String.valueOf turns a null nick
			// into "null", e.g. "null的Po圈".
			if (!PrefsUtils.get("user_id", "").equals(timelineUid))//如果是他人的时光流
				setTitle(new StringBuilder(String.valueOf(user.nick)).append("的Po圈").toString());

			if (!JsonUtil.isEmpty(user)) {
				// The city is cut to at most four characters: an 8-character name shows its first
				// 4, a 3-character name shows all 3.
				cityText.setText(JsonUtil.isEmpty(user.city) ? "" : user.city.substring(0, user.city.length() > 4 ? 4 : user.city.length()));
				titleText.setText(user.nick);
				infoText.setText(user.sign);
				startText.setText(user.star);
			}

			titleText.setText(user.nick);

			// Only sex 1 takes the male branch; every other value, including 0, shows the female
			// default avatar and icon.
			if (user.sex == 1) {
				ImageLoader.getInstance().displayOptional(avatarImage, user.img, R.drawable.man_user_icon, 150, true); // 男
				womanIcon.setVisibility(View.GONE);
				manIcon.setVisibility(View.VISIBLE);

			} else {
				ImageLoader.getInstance().displayOptional(avatarImage, user.img, R.drawable.woman_user_icon, 150, true); // 女
				womanIcon.setVisibility(View.VISIBLE);
				manIcon.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * 根据uid判断是自己还是他人的时光流，加载第一页和用户信息
	 */
	private void reloadFirstPage()
	{
		LogUtils.debug("intentUid---从他人的个人中心传过来的uid", timelineUid);
		// With an empty uid nothing is requested and the title and photo entry stay as they are.
		if(!JsonUtil.isEmpty(timelineUid))
		{
			// The own timeline uses type 5 and shows the today/photo entry; any other uid uses
			// type 4 and hides it.
			if(PrefsUtils.get("user_id", "").equals(timelineUid))
			{
				timelineType = 5;

				setTitle(getResources().getString(R.string.act_tl_title_myself));
                todayLayout.setVisibility(View.VISIBLE);

			}else
			{
				timelineType = 4;
				setTitle("Po圈");
                todayLayout.setVisibility(View.GONE);
			}

			loadTimeline(timelineUid, timelineType, 1, true);
			loadUserProfile();
		}

	}

	/**
	 * 刷新数据
	 * @param uid 自己的或他人的
	 * @param type 自己的或他人的
	 * @param page 分页的索引
	 */
	void loadTimeline(String uid, int type, int page, boolean isRe)
	{
        // A page above 1 is a load-more request and shows the footer; page 1 or lower reloads the
        // profile instead.
        if(page > 1)
        {
            this.footerView.setVisibility(View.VISIBLE);
        }else
        {
            loadUserProfile();
        }

			// loading is set before the request starts and is never reset in this method.
			loading = true;
			// The auth token comes from prefs with an empty-string default; the page is passed to
			// TimeLineListRequest so its callback knows which page it received.
			PogoApi.getInstance().timelineList(this, PrefsUtils.get("key-user-auth", ""),
					uid, "", type, page, NewPogo.getVersionName(this), isRe, new TimeLineListRequest(this, page));
	}

	private void loadUserProfile()// 加载用户信息
	{
		String intentUid = null;
		// For the own timeline intentUid stays null, so userInfo is called without a uid; for
		// anyone else it gets timelineUid.
		if(!PrefsUtils.get("user_id", "").equals(timelineUid))//查看他人时传入其uid
		{
			intentUid = timelineUid;
		}

		PogoApi.getInstance().userInfo(this, PrefsUtils.get("key-user-auth", ""), intentUid,
				new UserInfoRequest(this));
	}

}
