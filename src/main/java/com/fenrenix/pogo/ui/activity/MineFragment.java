/*
 * The "my profile" screen for the signed-in user, with a header, counters, a strip of recent
 * images and links to orders, follows, messages and settings. fetchUserInfo sends the stored auth
 * token through PogoApi with a UserInfoCallback, and showUserInfo fills the views from a
 * UserEntity, keeping it in userEntity so the click handlers can check it. refreshBadges reads
 * unread counters from per-user preference keys on every resume and on every "notice-receiver"
 * broadcast. onClick opens other screens based on the clicked view's id. onActivityResult handles
 * the login result and the image-pick-then-crop steps, and redraws or uploads a profile edited in
 * PersonInfoActivity.
 */
package com.fenrenix.pogo.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.CropUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.ToastUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.findact.ImageActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionBandActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionFansActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionFieldActivity;
import com.fenrenix.pogo.ui.activity.myself.InfoCenterActivity;
import com.fenrenix.pogo.ui.activity.myself.LikeShowActivity;
import com.fenrenix.pogo.ui.activity.order.BindingPhoneActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectAddressActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectIdCardActivity;
import com.fenrenix.pogo.ui.activity.order.two.OrderListActivity;
import com.fenrenix.pogo.ui.activity.order.two.UnbundlingMobilePhoneActivity;
import com.fenrenix.pogo.ui.activity.person.PersonInfoActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;
import com.fenrenix.pogo.util.UriUtil;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TargetApi(19)
public class MineFragment extends BasePogoActivity implements View.OnClickListener 
{
	private Context context;//上下文
	private View rootView;//父类布局
	private ImageView avatarImage;//头像
	private TextView loginHintText;//登陆时的提示
	private TextView fansCountText;//粉丝数量
	private TextView followCountText;//关注数量
	private TextView headTitleText;//昵称
	private TextView signText;//签名
	private LinearLayout imagesLayout;//图片集合
	private TextView infoText;//个人信息
	private LinearLayout editInfoLayout;//编辑信息布局
	private LinearLayout timelineLayout;//足迹
	private TextView timelineText;//足迹数量
	private LinearLayout privateLayout;//私信
	private TextView privateBadge;//私信数量
	private LinearLayout infoCenterLayout;
	private TextView infoCenterBadge;
	private LinearLayout showLayout;//喜欢的Show
	private TextView showText;//喜欢的Show数量
	private LinearLayout focusBandLayout;//关注的乐队
	private TextView focusBandBadge;//关注的乐队数量
	private LinearLayout focusPlaceLayout;//关注的场地
	private TextView focusPlaceBadge;//关注的场地数量
	private LinearLayout focusLayout;//关注
	private LinearLayout fansLayout;//粉丝
	private ImageView womanIcon;//...女
	private ImageView manIcon;//...男
	private ImageView infoIcon;//信息图标
	private TextView cityText;//城市
	//编辑的实体
	public UserEntity userEntity;
	//当前界面
	private static MineFragment instance;
	/**
	 * Static, so it is shared by every instance and replaced by each newInstance call; the
	 * private-message click opens the conversation list from it.
	 */
	private static Activity hostActivity;
	private TextView friendsBadge;//好友数量
	private TextView favorNumText;//喜欢
	private TextView bandNumText;//关注
	private TextView siteNumText;//关注数量
	private TextView starText;//等级
	/**
	 * Pull-to-refresh container; initViews allows pulling from the top only, and bindListeners
	 * sets its refresh listener.
	 */
	PullToRefreshScrollView refreshScrollView;
	private LinearLayout orderLayout;//订单
	//头像选择
	private String imageFileName;//图片地址
	/**
	 * Crop output size; each image branch of onActivityResult sets it just before calling
	 * startCrop: 114, 640 or 135.
	 */
	private  int imageSize=310;
	/**
	 * The picker request code that led to the pending crop. This is separate from the
	 * onActivityResult parameter of the same name, which shadows it there.
	 */
	private int requestCode=0;//回调标示
	/**
	 * Kind of image being cropped, set per branch: 2101 gives 1, 2201 gives 3, 2301 and 3611 give
	 * 5, 2401 and 3711 give 6.
	 */
	private int imageType=1;//图片类型
	private  int pendingCode=-1;//处理时候
	private LinearLayout phoneBindLayout;//手机绑定布局
	/**
	 * Re-read from the "mobile_binding" preference on every phone-bind click.
	 */
	private String boundMobile;//已绑手机号

	private LinearLayout contactLayout;//常用联系人

	private LinearLayout addressLayout;//配送地址

	/**
	 * Each call makes a new instance, replaces the static instance, and stores the host in the
	 * static hostActivity.
	 */
	public static MineFragment newInstance(MainActivity hostActivity)
	{
		instance=new MineFragment();

		MineFragment.hostActivity = hostActivity;

		return instance;
	}

	@Override
	public View createView()
	{
		// The application context is kept and used to inflate the layout, so the view is not tied
		// to the host activity's context.
		context = getActivity().getApplicationContext();

		// Inflated with no parent; rootView is later used by the title-bar helpers to look up
		// their views.
		rootView = View.inflate(context, R.layout.fra_newmine, null);
		//接受推送的消息
		registerReceiverAction("notice-receiver");

		return rootView;
	}

	/**
	 * 返回处理
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// The login hint shows only while no user is signed in.
		loginHintText.setVisibility(JsonUtil.isEmpty(PrefsUtils.get("key-user-auth", "")) ? View.VISIBLE : View.GONE);
		//读取个数
		refreshBadges();
		//获取用户信息
		fetchUserInfo();
	}

	/**
	 * 接收到通知
	 */
	@Override
	protected void onReceiveBroadcast(Intent intent)
	{
		// The counts come from preferences, not from the intent, so a broadcast only triggers a
		// re-read.
		refreshBadges();
	}
	
	/**
	 * Each counter is read under a key scoped to the current user by
	 * PushMessageReceiver.buildUserScopedKey, and defaults to 0 when unset. A badge is hidden at
	 * zero or below, and otherwise shows its count.
	 */
	private void refreshBadges()
	{
		int num_timeline_read = PrefsUtils.get(
				PushMessageReceiver.buildUserScopedKey("push-timeline-num"), 0);
		int num_message_read = PrefsUtils.get(
				PushMessageReceiver.buildUserScopedKey("push-message-num"), 0);
		int num_act_read = PrefsUtils.get(
				PushMessageReceiver.buildUserScopedKey("push-act-num"), 0);

		int num_band_read = PrefsUtils.get(
				PushMessageReceiver.buildUserScopedKey("push-band-num"), 0);
		int num_place_read = PrefsUtils.get(
				PushMessageReceiver.buildUserScopedKey("push-place-num"), 0);
		int num_people_read = PrefsUtils.get(
				PushMessageReceiver.buildUserScopedKey("push-people-num"), 0);

		int num_friendss_read = PrefsUtils.get(
				PushMessageReceiver.buildUserScopedKey("push-friends-num"), 0);

		//好友数量
		if (num_friendss_read > 0)
		{
			friendsBadge.setVisibility(View.VISIBLE);
			friendsBadge.setText(new StringBuilder(String.valueOf(num_friendss_read))
					.toString());
		} else {
			friendsBadge.setVisibility(View.GONE);
		}

		//信息
		if (num_timeline_read + num_act_read + num_people_read > 0)
		{
			infoCenterBadge.setVisibility(View.VISIBLE);
			infoCenterBadge.setText(new StringBuilder( String.valueOf(num_timeline_read + num_act_read + num_people_read)).toString());
		} else {
			infoCenterBadge.setVisibility(View.GONE);
		}

		//私信
		if (num_message_read > 0 && num_message_read < 100)
		{
			privateBadge.setVisibility(View.VISIBLE);
			privateBadge.setText(new StringBuilder(String.valueOf(num_message_read)).toString());
		}
		else if(num_message_read<=0)
		{
			privateBadge.setVisibility(View.GONE);
		}
		else
		{
			privateBadge.setVisibility(View.VISIBLE);
			privateBadge.setText("99+");
		}

		//乐队
		if (num_band_read > 0)
		{
			focusBandBadge.setVisibility(View.VISIBLE);
			focusBandBadge.setText(new StringBuilder(String.valueOf(num_band_read)).toString());
		} else {
			focusBandBadge.setVisibility(View.GONE);
		}

		//地点
		if (num_place_read > 0)
		{
			focusPlaceBadge.setVisibility(View.VISIBLE);
			focusPlaceBadge.setText(new StringBuilder(String.valueOf(num_place_read)).toString());
		} else {
			focusPlaceBadge.setVisibility(View.GONE);
		}

	}

	@Override
	public void initViews(View parent)
	{
		// Must run after createView, because the title helpers look up their views in rootView,
		// not in parent.
		setupTitleBar();

		loginHintText = (TextView) parent.findViewById(R.id.comment_no_login_btn);
		loginHintText.setText("登录后才能查看个人资料\n\n点击登录");
		fansCountText = (TextView) parent.findViewById(R.id.tv_act_personinfo_fans);
		followCountText = (TextView) parent.findViewById(R.id.tv_act_personinfo_focus);
		headTitleText = (TextView) parent.findViewById(R.id.tv_act_personinfo_headtitle);
		signText = (TextView) parent.findViewById(R.id.tv_act_personinfo_headinfo);
		avatarImage = (ImageView) parent.findViewById(R.id.iv_act_personinfo_img);
		imagesLayout = (LinearLayout) parent.findViewById(R.id.ll_acps_imgone);
		infoText = (TextView) parent.findViewById(R.id.ll_acps_info);
		editInfoLayout = (LinearLayout) parent.findViewById(R.id.ll_act_eidtinfo);
		timelineLayout = (LinearLayout) parent.findViewById(R.id.ll_acps_timeline);
		timelineText = (TextView) parent.findViewById(R.id.tv_acps_timeline);
		privateLayout = (LinearLayout) parent.findViewById(R.id.ll_acps_private);
		privateBadge = (TextView) parent.findViewById(R.id.tv_acps_private);
		infoCenterLayout = (LinearLayout) parent.findViewById(R.id.ll_acps_infocenter);
		infoCenterBadge = (TextView) parent.findViewById(R.id.tv_acps_infocenter);
		showLayout = (LinearLayout) parent.findViewById(R.id.ll_acps_wtshow);
		showText = (TextView) parent.findViewById(R.id.tv_acps_wtshow);
		focusBandLayout = (LinearLayout) parent.findViewById(R.id.ll_acps_focusband);
		focusBandBadge = (TextView) parent.findViewById(R.id.tv_acps_focusband);
		focusPlaceLayout = (LinearLayout) parent.findViewById(R.id.ll_acps_focusplace);
		focusPlaceBadge = (TextView) parent.findViewById(R.id.tv_acps_focusplace);
		fansLayout = (LinearLayout) parent.findViewById(R.id.ll_act_personinfo_fans);
		focusLayout = (LinearLayout) parent.findViewById(R.id.ll_act_personinfo_focus);
		womanIcon = (ImageView) parent.findViewById(R.id.iv_actpsinfo_sex_woman);
		manIcon = (ImageView) parent.findViewById(R.id.iv_actpsinfo_sex_man);
		infoIcon = (ImageView) parent.findViewById(R.id.iv_acps_info);
		cityText = (TextView) parent.findViewById(R.id.tv_act_personinfo_city);

		//带聊
		friendsBadge = (TextView) parent.findViewById(R.id.tv_acps_wtchat);
		//带show
		favorNumText = (TextView) parent.findViewById(R.id.tv_acps_wtshownum);
		//乐队
		bandNumText = (TextView) parent.findViewById(R.id.tv_acps_focusbandnum);
		//场地
		siteNumText = (TextView) parent.findViewById(R.id.tv_acps_focusplacenum);

		starText = (TextView) parent.findViewById(R.id.tv_start);

		orderLayout = (LinearLayout) parent.findViewById(R.id.ll_my_order);
		phoneBindLayout = (LinearLayout) parent.findViewById(R.id.ll_phone_bind);

		//常用联系人
		contactLayout=(LinearLayout) parent.findViewById(R.id.common_contact);

		//配送地址
		addressLayout=(LinearLayout) parent.findViewById(R.id.delivery_address);

		refreshScrollView=(PullToRefreshScrollView) parent.findViewById(R.id.pullToRefreshScrollView);
		//下拉刷新
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void bindListeners()
	{
		// Every view below is handled by this fragment's onClick, which tells them apart by view
		// id.
		loginHintText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		editInfoLayout.setOnClickListener(this);
		timelineLayout.setOnClickListener(this);
		privateLayout.setOnClickListener(this);
		infoCenterLayout.setOnClickListener(this);
		showLayout.setOnClickListener(this);
		focusBandLayout.setOnClickListener(this);
		focusPlaceLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		phoneBindLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);

		addressLayout.setOnClickListener(this);

		//刷新接口
		refreshScrollView.setOnRefreshListener(new PullRefreshListener2(this));
	}

	/**
	 * 显示用户数据
	 *
	 * @param userInfo
	 */
	void showUserInfo(UserEntity userInfo)
	{
		infoIcon.setVisibility(View.VISIBLE);

		userEntity = userInfo;

		if (!JsonUtil.isEmpty(userInfo))
		{
			// 喜欢
			favorNumText.setText(new StringBuilder(
					String.valueOf(userInfo.favor_num)).toString());
			// 关注
			bandNumText.setText(new StringBuilder(String.valueOf(userInfo.band_num)).toString());
			siteNumText.setText(new StringBuilder(String.valueOf(userInfo.site_num)).toString());

			// Rebuilds the recent-image strip from last_imgs; see showImages for how it pads and
			// caps the list.
			showImages(userInfo.last_imgs);

			headTitleText.setText(userInfo.nick);
			signText.setText(userInfo.sign);
			starText.setText(userInfo.star);
			fansCountText.setText(new StringBuilder(String.valueOf(userInfo.fan_num)).toString());
			followCountText.setText(new StringBuilder(String.valueOf(userInfo.follow_num)).toString());
			// 城市
			int city_length=4;
			if (JsonUtil.isEmpty(userInfo.city))
			{
				cityText.setText("");
			} else
			{
				int start_length=city_length;
				if (userInfo.city.length() <= city_length)
				{
					start_length= userInfo.city.length();
				} 
				
				cityText.setText(userInfo.city.substring(0, start_length));
			}

			// Only sex 1 (man icon) and sex 0 (woman icon) change the icons and load the avatar;
			// any other value leaves the icons and the avatar image as they were.
			if (userInfo.sex == 1)
			{
				womanIcon.setVisibility(View.GONE);
				manIcon.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayOptional(avatarImage,userInfo.img, R.drawable.common_user_icon_round, 100, true);
			} 
			else if (userInfo.sex == 0)
			{
				womanIcon.setVisibility(View.VISIBLE);
				manIcon.setVisibility(View.GONE);

				ImageLoader.getInstance().displayOptional(avatarImage, userInfo.img,R.drawable.common_user_icon_round, 100, true);
			}
		}
	}

	/**
	 * 获取用户数据
	 */
	final void fetchUserInfo()
	{
		// Sends the saved auth token, or "" when none is stored, and an empty second argument; the
		// response is handled by UserInfoCallback, which holds this fragment.
		PogoApi.getInstance().userInfo(getActivity(),
				PrefsUtils.get("key-user-auth", ""),
				"",
				new UserInfoCallback(this));
	}

	@Override
	public void initData()
	{
		//获取用户信息
		fetchUserInfo();
	}

	/**
	 * 点击处理
	 */
	@Override
	public void onClick(View view)
	{
		// Each case is one clickable view set in bindListeners.
		switch (view.getId())
		{
			// //用户注册登陆界面
			case R.id.comment_no_login_btn:
				// Request code 1111 is read back in onActivityResult, which hides the login hint
				// and reloads the profile on success.
				startActivityForResult(new Intent(getActivity().getApplicationContext(), LoginActivity.class),1111);// 跳转到登陆界面)
				break;

			case R.id.ll_my_order:
				startActivity(new Intent(getActivity(), OrderListActivity.class));
				break;

			// //足迹
			case R.id.ll_acps_timeline:
				// Does nothing until a user with a uid has been loaded.
				if (JsonUtil.isEmpty(userEntity) || JsonUtil.isEmpty(userEntity.uid))
					break;
				Intent timeIntent = new Intent(getActivity(), TimeLineActivity.class);
				timeIntent.putExtra("timeline-intent",userEntity.uid);// 传递用户id
				startActivity(timeIntent);
				break;
			case R.id.ll_phone_bind:
				//判断是否已经绑定
				boundMobile = PrefsUtils.get("mobile_binding","");
				// With no saved bound number, this opens the binding screen; otherwise it opens
				// the unbinding screen.
				if(JsonUtil.isEmpty(boundMobile))//未绑定手机
				{
					Intent phoneIntent = new Intent(getActivity().getApplicationContext(), BindingPhoneActivity.class);
					startActivity(phoneIntent);
				}else {//已绑定手机
					Intent unbundling = new Intent(getActivity().getApplicationContext(), UnbundlingMobilePhoneActivity.class);
					startActivity(unbundling);
				}
				break;

			case R.id.common_contact://常用联系人界面
				Intent intent = new Intent(getActivity().getApplicationContext(), OrderSelectIdCardActivity.class);
				// The two selection screens below share this pattern; each gets its own fixed
				// numeric "title" extra.
				intent.putExtra("title",10086);
				startActivity(intent);
				break;

			case R.id.delivery_address://配送地址界面
				Intent addressIntent = new Intent(getActivity().getApplicationContext(), OrderSelectAddressActivity.class);
				addressIntent.putExtra("title",95533);
				startActivity(addressIntent);
				break;
			//信息
			case R.id.ll_acps_infocenter:
				startActivity(new Intent(getActivity(), InfoCenterActivity.class));
				break;
			// 私信（聊天）
			case R.id.ll_acps_private:
				// Uses the static host activity from newInstance, not getActivity().
				RongIM.getInstance().startConversationList(hostActivity);
				break;
			// 喜欢的show
			case R.id.ll_acps_wtshow:
				Intent likeIntent = new Intent(getActivity(), LikeShowActivity.class);
				// The follow-list screens below are all sent an empty uid extra.
				likeIntent.putExtra("gain_uid","");
				startActivity(likeIntent);
				break;
			// 关注的乐队
			case R.id.ll_acps_focusband:
				Intent bandIntent = new Intent(getActivity(), AttentionBandActivity.class);
				bandIntent.putExtra("atten_uid", "");
				startActivity(bandIntent);
				break;
			// 关注的场地
			case R.id.ll_acps_focusplace:
				Intent focusIntent = new Intent(getActivity(), AttentionFieldActivity.class);
				focusIntent.putExtra("atten_site_uid", "");
				startActivity(focusIntent);
				break;

			//头像加载
			case R.id.iv_act_personinfo_img:
				// Opens the full-size avatar only when a user and an image URL are present.
				if (JsonUtil.isEmpty(userEntity) || JsonUtil.isEmpty(userEntity.img))
					break;
				Intent imgIntent = new Intent(getActivity().getApplicationContext(),
						ImageActivity.class);
				imgIntent.putExtra("action_img_url", userEntity.img);
				startActivity(imgIntent);
				break;
			case R.id.ll_act_eidtinfo:
				if (!JsonUtil.isEmpty(userEntity))
				{
					Intent editIntent = new Intent(getActivity(),PersonInfoActivity.class);
					//传递显示值
					editIntent.putExtra("info_key",700001);

					Bundle data=new Bundle();
					LogUtils.debug("personinfo before send",userEntity.nick);
					data.putSerializable("entity_key",userEntity);
					editIntent.putExtras(data);
					// Started from the host activity with request code 1086; onActivityResult
					// reads the edited entity back when the result code is 1098.
					getActivity().startActivityForResult(editIntent,1086);
				}
				break;

			// 好友
			case R.id.ll_act_personinfo_fans:
				//修改消息的数量
				if(friendsBadge.getVisibility()==View.VISIBLE)
				{
					PrefsUtils.put( PushMessageReceiver.buildUserScopedKey("push-friends-num"),0);
					friendsBadge.setVisibility(friendsBadge.GONE);
				}
				//跳转的转态
				Intent fansIntent = new Intent(getActivity(), AttentionFansActivity.class);
				fansIntent.putExtra("attention_fan_uid","");
				// The fans and follow entries open the same AttentionFansActivity; only this
				// "from" value differs between them (1024 here, 2048 below).
				fansIntent.putExtra("from", 1024);
				startActivity(fansIntent);
				break;

			// 关注
			case R.id.ll_act_personinfo_focus:
				Intent focusPIntent = new Intent(getActivity(), AttentionFansActivity.class);
				focusPIntent.putExtra("attention_fan_uid", "");
				focusPIntent.putExtra("from", 2048);
				startActivity(focusPIntent);
				break;
		}
	}

	/**
	 * 设置标题栏
	 */
	private void setupTitleBar()
	{
		// Fills the left, centre and right parts of the shared title bar inside rootView; the
		// right part opens settings through SetupClickListener.
		setLeftTitle(getResources().getString(R.string.common_title_left_txt_pogo));
		setCenterTitle(getActivity().getResources().getString(R.string.act_personinfo_my));
		setRightButton(R.drawable.act_personinfo_setting,new SetupClickListener(this));
	}

	/**
	 * 设置左标题
	 */
	protected void setLeftTitle(String title)
	{
		//  显示返回布局
		((RelativeLayout) rootView.findViewById(R.id.common_title_layout_left)).setVisibility(View.VISIBLE);
		TextView titleTxt = ((TextView) rootView.findViewById(R.id.common_title_left_txt_name));
		titleTxt.setText(title);
		titleTxt.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置中间标题
	 */
	protected void setCenterTitle(String title)
	{
		((TextView) rootView.findViewById(R.id.common_title_center_txt_title)).setText(title);
		((TextView) rootView.findViewById(R.id.common_title_center_txt_title)).setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右像
	 */
	private void setRightButton(int resId, View.OnClickListener clickListener)
	{
		// The whole right area takes the click; of the two right-hand button slots, only the
		// second is shown, with resId as its background image.
		RelativeLayout rightLayout = ((RelativeLayout) rootView.findViewById(R.id.common_title_layout_right));
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(clickListener);

		((LinearLayout) rootView.findViewById(R.id.commont_title_right_llayout_btn1)).setVisibility(View.GONE);
		((LinearLayout) rootView.findViewById(R.id.commont_title_right_llayout_btn2)).setVisibility(View.VISIBLE);
		
		rootView.findViewById(R.id.common_title_right_v_img2).setBackgroundResource(resId);
	}

	/**
	 * 显示各种图片
	 */
	private void showImages(List<String> mimages)
	{
		// The list is copied, so padding it does not change the caller's last_imgs; mimages must
		// not be null, because the ArrayList copy constructor throws on null.
		List<String> images = new ArrayList<String>(mimages);
		// 显示图片集合
		// 图片集合
		imagesLayout.removeAllViews();

		// 子项提取
		final LinearLayout itemLayout = new LinearLayout(getActivity().getApplicationContext());
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 防止移除重新加载后，消失项
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,NumberUtils.roundToInt(130 * NewPogo.screenWidthScale));
		itemParams.setMargins(0, NumberUtils.roundToInt(10 * NewPogo.screenWidthScale),0,NumberUtils.roundToInt(10 * NewPogo.screenWidthScale));
		itemLayout.setLayoutParams(itemParams);
		imagesLayout.addView(itemLayout);

		List<String> image4 = new ArrayList<String>();

		// Fewer than 5 images get one empty slot added; 5 or more are cut to the first 4 plus one
		// empty slot. So 3 images give 4 items, and 7 images give 5 items.
		if (images.size() < 5)
		{
			images.add("");

		} else if (images.size() >= 5)
		{
			for (int i = 0; i < 4; i++)
			{
				image4.add(images.get(i));
			}
			images.clear();
			images.addAll(image4);
			images.add("");
		}
		for (int i = 0; i < images.size(); i++)
		{
			// 子项提取
			View item = View.inflate(getActivity().getApplicationContext(),R.layout.item_personinfo_img, null);

			// 实现类
			ViewUtil.scaleView(item, NewPogo.screenWidthScale);

			RelativeLayout suffixLayout = (RelativeLayout) item.findViewById(R.id.ll_personimg_itemright);
			ImageView suffixImage = (ImageView) item.findViewById(R.id.iv_personimg_itemright);
			ImageView addIcon = (ImageView) item.findViewById(R.id.iv_personimg_itemadd);
			itemLayout.addView(item);
			
			// An empty entry hides both its image and its add icon; a non-empty entry shows the
			// image, with a placeholder while it loads.
			if (JsonUtil.isEmpty(images.get(i)))
			{
				addIcon.setVisibility(View.GONE);
				suffixLayout.setVisibility(View.GONE);
			} else {
				addIcon.setVisibility(View.GONE);
				suffixLayout.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().display(suffixImage, images.get(i),
						R.drawable.common_user_icon1, 80);
			}
			// The tag holds the item's position for the shared TimeLineClickListener.
			addIcon.setTag(i);

			 addIcon.setOnClickListener(new TimeLineClickListener(this));
		}
	}
	
	
	/**
	 * 头像和背景图片选择
	 */
	
	//开启裁剪界面
	private void startCrop(Uri source, Uri destination, int size, int requestCode)
	{
		// Every call in this class passes 30001 as the request code, so crop results all return
		// under that one code.
		startActivityForResult(CropUtil.buildCropIntent(source, destination, size), requestCode);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Image branches: the picked URI is cropped into a new file under NewPogo.rootDir, named
		// from the current time in milliseconds, and the fields record the size, type and source
		// request.
		if (resultCode == Activity.RESULT_OK)//-1
		{
			switch (requestCode)
			{
				case 1111://登陆
					// The login screen reports success through the "login-result-intent" extra; if
					// it is missing, the result counts as a failure and the hint is shown again.
					boolean flag_login = data.getBooleanExtra("login-result-intent", false);
					if (flag_login)
					{
						loginHintText.setVisibility(View.GONE);
						fetchUserInfo();
					} 
					else
					{
						loginHintText.setVisibility(View.VISIBLE);
					}
					break;
				// 授权成功，则进行获取信息，刷新控件显示
				case 2101: //个人中心 
				{
					imageSize=114;
					// 这里是返回处理
					imageFileName= NewPogo.rootDir+new Date().getTime()+".jpg";
					// 生成截图
					Uri output = Uri.fromFile(new File(imageFileName));
					startCrop(data.getData(),output,imageSize,30001);//这里会往output写文件
					LogUtils.debug("HEAD_IMG_PIC获取的路径是===" + output +"==imageFileName==="+imageFileName);
					// Records which picker led to this crop, and the image type, for handling
					// after the crop returns.
					this.requestCode=requestCode;
					this.imageType=1;
				}
				break;
				case 3611: //个人中心
				{
					imageSize=135;
					Uri uri_picture = data.getData();
					String path_img="";

					// Only document URIs are turned into a file path. If a path is found, the user
					// gets a toast and no crop starts; otherwise the crop starts and is recorded
					// under 2301, the same as the local-album branch.
					boolean isDocumentUri = DocumentsContract.isDocumentUri(getActivity(), uri_picture);

					if (isDocumentUri)
					{
						path_img = UriUtil.getPath(getActivity(), uri_picture);
					} 
					this.imageType=5;
					if (!JsonUtil.isEmpty(path_img))
					{
						ToastUtils.show("请使用本地相册...");
					} 
					else
					{
						imageFileName= NewPogo.rootDir+new Date().getTime()+".jpg";
						// 生成截图
						Uri output = Uri.fromFile(new File(imageFileName));
						startCrop(data.getData(),output,imageSize,30001);/*这里会往output写文件。*/
						this.requestCode=2301;
					}
					// 可以使用path_img,也可以使用保存后的数据，data.getData()
					LogUtils.debug("返回的结果是","==path_img==" + path_img+ "==isDocumentUri==" + isDocumentUri+"==type=="+this.imageType);
				}
				break;
				case 2201://背景图片
				{
					// Background images are cropped at 640, larger than the 114 used for the
					// avatar or the 135 used for the other branches.
					imageSize=640;	
					// 这里是返回处理
					imageFileName= NewPogo.rootDir+new Date().getTime()+".jpg";
					// 生成截图
					Uri output = Uri.fromFile(new File(imageFileName));
					startCrop(data.getData(),output,imageSize,30001);//这里会往output写文件
					this.requestCode=requestCode;
					this.imageType=3;
				}
				break;
				case 2301://本地相册
				{
					imageSize=135;
					imageFileName= NewPogo.rootDir+new Date().getTime()+".jpg";
					Uri output = Uri.fromFile(new File(imageFileName));
					startCrop(data.getData(),output,imageSize,30001);//这里会往output写文件
					this.requestCode=requestCode;
					this.imageType=5;
				}
				break;
				case 2401:
				{
					imageSize=135;
					imageFileName= NewPogo.rootDir+new Date().getTime()+".jpg";
					Uri output = Uri.fromFile(new File(imageFileName));
					startCrop(data.getData(),output,imageSize,30001);//这里会往output写文件
					this.requestCode=requestCode;
					this.imageType=6;
				}
				break;
				case 3711: //个人中心
				{
					imageSize=135;
					Uri uri_picture = data.getData();
					String path_add="";
					// Same steps as 3611, but with image type 6, and the crop is recorded under
					// 2401.
					boolean isDocumentUri = DocumentsContract.isDocumentUri(getActivity(), uri_picture);
					if (isDocumentUri)
					{
						path_add = UriUtil.getPath(getActivity(), uri_picture);
					}
					this.imageType=6;
					if (!JsonUtil.isEmpty(path_add))
					{
						ToastUtils.show("请使用本地相册...");
					} 
					else
					{
						imageFileName= NewPogo.rootDir+new Date().getTime()+".jpg";
						// 生成截图
						Uri output = Uri.fromFile(new File(imageFileName));
						startCrop(data.getData(),output,imageSize,30001);/*这里会往output写文件。*/
						this.requestCode=2401;
					}
					LogUtils.debug("返回的结果是","==path_add==" + path_add+ "==isDocumentUri==" + isDocumentUri+"==type=="+this.imageType);
				}
				break;
			}
		}	
		else if(resultCode== 1098)//个人信息界面回调
		{
			switch (requestCode)
			{
				case 1086:
					// The edited entity comes back under "entity_key", the key it was sent with;
					// "edit_info" tells whether anything was changed.
					UserEntity ue = (UserEntity) data.getSerializableExtra("entity_key");

					//是否进行了编辑
					boolean flag = data.getBooleanExtra("edit_info", false);
					LogUtils.debug("回传到个人中心的实体",ue.sex+"==状态改变==="+flag);
					//如果修改了，就提交信息
					if (flag)
					{
						// The update goes to the server only when something was changed; the view
						// is redrawn either way.
						updateUserInfo(ue);
					}
					showUserInfo(ue);
					break;
			}
			
			// Runs for any request code under 1098. After case 1086, userEntity is already the
			// returned entity, so this draws it a second time.
			showUserInfo(userEntity);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 *更新用户信息的接口
	 */
	  private void updateUserInfo(UserEntity ue) {
		    LogUtils.debug("doback", "NewPogoLoading");
		    LogUtils.debug("请求的参数==", "==user==" + ue.uid);




		    // Sends the saved auth token and the edited entity; UpdatePersonInfoCallback gets both
		    // this fragment and the entity.
		    PogoApi.getInstance().userUpdate(getActivity(), 
		      PrefsUtils.get("key-user-auth", ""), ue, 
		      new UpdatePersonInfoCallback(this, ue));
		  }
}
