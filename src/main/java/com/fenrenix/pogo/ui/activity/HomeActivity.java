/*
 * Runs the home screen: a five-page ViewPager linked to a round menu indicator, a sliding side
 * menu that shows login state, and a title bar whose logo and right button change with the
 * selected page. Each onResume reads the stored auth token and then either shows the logged-out
 * menu, reuses the static cached user, or fetches user info over HTTP with Ion, parses it with
 * Gson and calls loginIn. Taps on the title bar and the menu all go to onClick, which opens other
 * activities, switches pages or asks before logging out. The class also holds managed-dialog
 * helpers: a spinner progress dialog whose back key stops a registered thread or AsyncTask, and a
 * date picker. onCreate must bind every view before onResume first touches the menu widgets.
 */
package com.fenrenix.pogo.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.NumberUtil;
import com.library.util.PreferencesUtil;
import com.library.util.StringUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.User;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;
import com.fenrenix.pogo.ui.util.slidingmenu.SlidingMenu;
import com.fenrenix.pogo.ui.util.viewpagerindicator.RoundMenuIndicator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;

public class HomeActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Preference key for a flag. When it is true, the next onResume fetches user info again even
     * if a user is cached, and then clears the flag.
     */
    public static final String HOMERESET = "home-reset";
    /**
     * Dialog ids passed to showDialog and handled in onCreateDialog. The first one builds the
     * progress spinner and the second builds the date picker.
     */
    public final static int COMMON_DIALOG_IDENTITY = 1022;
    public final static int DATE_PICKER_ID = 1025;


    private SlidingMenu slidingmenulayout;
    private ViewPager pager;
    private LinearLayout containerBody;
    private RoundMenuIndicator group_home_menu;
    private LinearLayout group_home_all_bg;

    // 菜单按钮
    private LinearLayout group_menu_gongneng_item_button;
    private LinearLayout group_menu_about_item_button;
    private LinearLayout group_menu_user_1_item_button;
    private LinearLayout group_menu_user_2_item_button;

    // 菜单用户信息
    private ImageView group_menu_user_image;
    private TextView group_menu_user_name;

    // 菜单按钮文字
    private TextView group_menu_gongneng_item_button_text;
    private TextView group_menu_user_1_item_button_text;
    private TextView group_menu_user_2_item_button_text;
    private TextView group_menu_user_item_text;

    /**
     * Static field, so the fetched user is shared by every HomeActivity instance and stays after
     * the activity is recreated in the same process. It is null whenever no auth token is stored
     * or after logout.
     */
    private static User user = null;
    /**
     * Auth token read from preferences on each resume. An empty value means logged out.
     */
    private String auth;

    // 是否已经登录
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order. The scaled layout has to be inflated and set before
        // the find calls in initTitle, initWidget and getSlidingDrawer, and getSlidingDrawer has
        // to bind the menu views before onResume calls loginIn or notLoginIn.
        super.onCreate(savedInstanceState);
        // 友盟自动更新
        UmengUpdateAgent.update(this);
        View view = View.inflate(this, R.layout.group_home, null);
        // Rescales the whole inflated view tree by the screen width factor before it is attached.
        // The later width and height math in this class uses the same Pogo.screenWidthScale, so
        // sizes stay consistent.
        RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
        setContentView(view);

        initTitle();
        initWidget();
        getSlidingDrawer();
        addListener();

        FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager());
        pager.setOnPageChangeListener(this);
        pager.setAdapter(adapter);
        // Page 2 is the popular page, the same index that onPageSelected maps to toPopular2, so
        // the app starts on the middle of the five pages.
        pager.setCurrentItem(2);
        pager.setOffscreenPageLimit(0);
        group_home_menu.setViewPager(this.pager);
        // The indicator is given the pager and this activity as its page-change listener, and is
        // then told that page 2 is selected so its look matches the pager's starting page.
        group_home_menu.setImage(getApplicationContext());
        group_home_menu.setOnPageChangeListener(HomeActivity.this);
        group_home_menu.onPageSelected(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        auth = Pogo.preferences.getString("Member-Login-Auth", "");
        // There are three cases. With no token the cached user is dropped. With a token, a cached
        // user and a false reset flag, the cached user is shown without a request. In every other
        // case (token present but no cached user, or the reset flag set) the flag is cleared and
        // the user is fetched again.
        if (StringUtil.isEmpty(auth)) {
            user = null;
            notLoginIn();
        } else if (user != null && !PreferencesUtil.getPreferences(HOMERESET, false)) {
            loginIn();
        } else {
            PreferencesUtil.putPreferences(HOMERESET, false);
            // The request is asynchronous, so the menu keeps whatever state it had until the
            // callback runs. If the response object is null, for example on a network error,
            // nothing changes and no message is shown.
            Ion.with(getApplicationContext(), "https://mobile.liveshow.example/api/user_info")
                    .setMultipartParameter("auth", auth)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception er, JsonObject jsonObject) {
                            if (jsonObject != null) {
                                // The server reports success in its own "code" field. Only 200
                                // counts as success, and any other value shows a short toast that
                                // the user info could not be loaded.
                                int code = jsonObject.get("code").getAsInt();
                                Gson gson = new Gson();
                                if (code == 200) {
                                    JsonElement msg = jsonObject.get("msg");
                                    System.out.println("user:::" + msg.toString());;
                                    // The "msg" element holds the user object itself, and it is
                                    // mapped straight onto User with Gson before the menu is
                                    // switched to the logged-in look.
                                    user = gson.fromJson(msg, User.class);
                                    loginIn();
                                } else {
                                    Toast.makeText(getApplicationContext(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Needs a non-null user, so it runs only after the cache check or a successful fetch. It shows
     * the avatar (downloaded when the image URL is non-empty, otherwise the default icon), the
     * nickname, and the logged-in versions of the menu label images.
     */
    private void loginIn() {
        isLogin = true;
        // An empty or null image URL falls back to the default avatar drawable rather than
        // starting a download.
        String imgurl = user.img;
        if (imgurl != null && imgurl.length() > 0) {
            ImageDownLoad.downLoadImage(group_menu_user_image, imgurl, R.drawable.icon_user_hander, 72, true);
        } else {
            group_menu_user_image.setImageResource(R.drawable.icon_user_hander);
        }

        group_menu_user_name.setText(user.nick);

        setText(group_menu_gongneng_item_button_text, R.drawable.group_menu_gongneng_item_button_text, 148, 35);

        setText(group_menu_user_item_text, R.drawable.group_menu_user_item_2, 65, 31);
        setText(group_menu_user_1_item_button_text, R.drawable.group_menu_user_1_item_button_text_2, 148, 35);
        setText(group_menu_user_2_item_button_text, R.drawable.group_menu_user_2_item_button_text_2, 150, 35);

    }

    /**
     * Resets the menu to the logged-out look: placeholder avatar, a "not logged in" name, and the
     * logged-out label images, which have their own design widths (for example 97 instead of 148
     * for the two user items).
     */
    private void notLoginIn() {
        isLogin = false;

        group_menu_user_image.setImageResource(R.drawable.common_tou_bg);
        group_menu_user_name.setText("未登录");

        setText(group_menu_gongneng_item_button_text, R.drawable.group_menu_gongneng_item_button_text, 148, 35);
        setText(group_menu_user_item_text, R.drawable.group_menu_user_item_1, 124, 31);
        setText(group_menu_user_1_item_button_text, R.drawable.group_menu_user_1_item_button_text_1, 97, 35);
        setText(group_menu_user_2_item_button_text, R.drawable.group_menu_user_2_item_button_text_1, 97, 35);
    }

    /**
     * The menu labels are image backgrounds on TextViews, not text. The size is given in design
     * units and scaled by the screen width factor. For example, a width of 148 on a screen with
     * scale 0.5 becomes 74 px. The view's layout params must be LinearLayout params or the cast
     * fails.
     */
    private void setText(TextView tv, int resid, int width, int height) {
        tv.setBackgroundResource(resid);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv
                .getLayoutParams();
        param.width = NumberUtil.convertFloatToInt(width * Pogo.screenWidthScale);
        param.height = NumberUtil.convertFloatToInt(height * Pogo.screenWidthScale);
    }


    private void initTitle() {

        // 菜单按钮点击事件
        LinearLayout common_left_button_layout = (LinearLayout) findViewById(R.id.common_left_button_layout);
        Button common_left_button = (Button) findViewById(R.id.common_left_button);
        // The left button opens the side menu. Both the button and the layout around it use this
        // activity as their listener, so a tap anywhere in the larger area reaches the same
        // onClick case.
        common_left_button.setVisibility(View.VISIBLE);
        common_left_button.setBackgroundResource(R.drawable.common_left_user_bt);
        common_left_button.setOnClickListener(this);
        common_left_button_layout.setOnClickListener(this);

        // 配置地址按钮点击事件
        LinearLayout common_right_button_layout = (LinearLayout) findViewById(R.id.common_right_button_layout);
        Button common_right_button = (Button) findViewById(R.id.common_right_button);
        // The right button starts as the city-choice button. The page handlers below later change
        // or hide it for each page.
        common_right_button.setVisibility(View.VISIBLE);
        common_right_button.setBackgroundResource(R.drawable.common_right_address_bt);
        common_right_button.setOnClickListener(this);
        common_right_button_layout.setOnClickListener(this);
    }


    private void initWidget() {
        pager = (ViewPager) findViewById(R.id.homePager);
        slidingmenulayout = (SlidingMenu) findViewById(R.id.slidingmenulayout);
        // The sliding menu's touch mode is set here. The value is passed straight to SlidingMenu.
        slidingmenulayout.setTouchModeAbove(2);

        // 侧滑
        group_home_all_bg = (LinearLayout) findViewById(R.id.group_home_all_bg);
        containerBody = (LinearLayout) findViewById(R.id.containerBody);
        group_home_menu = (RoundMenuIndicator) findViewById(R.id.group_home_menu);

    }

    // 获取侧滑菜单对象
    private void getSlidingDrawer() {

        // 用户图片用户名

        group_menu_user_image = (ImageView) findViewById(R.id.group_menu_user_image);
        group_menu_user_name = (TextView) findViewById(R.id.group_menu_user_name);

        // 菜单
        group_menu_gongneng_item_button_text = (TextView) findViewById(R.id.group_menu_gongneng_item_button_text);
        group_menu_user_item_text = (TextView) findViewById(R.id.group_menu_user_item_text);
        group_menu_user_1_item_button_text = (TextView) findViewById(R.id.group_menu_user_1_item_button_text);
        group_menu_user_2_item_button_text = (TextView) findViewById(R.id.group_menu_user_2_item_button_text);
        // 按钮
        group_menu_gongneng_item_button = (LinearLayout) findViewById(R.id.group_menu_gongneng_item_button);
        group_menu_about_item_button = (LinearLayout) findViewById(R.id.group_menu_about_item_button);
        group_menu_user_1_item_button = (LinearLayout) findViewById(R.id.group_menu_user_1_item_button);
        group_menu_user_2_item_button = (LinearLayout) findViewById(R.id.group_menu_user_2_item_button);

        // 注册、登录事件
        group_menu_user_image.setOnClickListener(this);
        group_menu_gongneng_item_button.setOnClickListener(this);
        group_menu_about_item_button.setOnClickListener(this);
        group_menu_user_1_item_button.setOnClickListener(this);
        group_menu_user_2_item_button.setOnClickListener(this);

        // Binds every menu view and its click routing, then shows the logged-out state straight
        // away so the menu has a defined look before onResume decides the real login state.
        notLoginIn();

    }

    private void addListener() {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The page index matches the adapter order: 0 date, 1 space, 2 popular, 3 band, 4 want-to.
        // Each branch changes the title logo and sets the right button up for that page.
        if (i == 0) {
            toDate2();
        } else if (i == 1) {
            toSpace2();
        } else if (i == 2) {
            toPopular2();
        } else if (i == 3) {
            toBand2();
        } else if (i == 4) {
            toWant2();
        }
    }


    /**
     * Shows the page's title logo and sizes it the same way as setText. For example, 103 by 44
     * design units at scale 0.5 becomes about 51 or 52 by 22 px, depending on how NumberUtil
     * rounds. The logo's layout params must be RelativeLayout params.
     */
    private void initTitleText(int sourceid, int width, int height) {
        ImageView common_title_logo = (ImageView) findViewById(R.id.common_title_logo);
        common_title_logo.setVisibility(View.VISIBLE);
        common_title_logo.setImageResource(sourceid);
        android.widget.RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) common_title_logo
                .getLayoutParams();
        param.width = NumberUtil.convertFloatToInt(width * Pogo.screenWidthScale);
        param.height = NumberUtil.convertFloatToInt(height * Pogo.screenWidthScale);
    }


    public void toPopular2() {
        // Sets a flag that the popular page's fragment can read to reload its data.
        PreferencesUtil.putPreferences("popular-resetdata-2", true);
        // 配置地址按钮点击事件
        LinearLayout common_right_button_layout = (LinearLayout) findViewById(R.id.common_right_button_layout);
        Button common_right_button = (Button) findViewById(R.id.common_right_button);
        common_right_button.setVisibility(View.VISIBLE);
        common_right_button.setBackgroundResource(R.drawable.common_right_address_bt);
        common_right_button.setOnClickListener(this);
        common_right_button_layout.setOnClickListener(this);
        initTitleText(R.drawable.common_title_home_group_popular_text, 195,
                44);
    }

    public void toBand2() {
        // 配置地址按钮点击事件
        LinearLayout common_right_button_layout = (LinearLayout) findViewById(R.id.common_right_button_layout);
        Button common_right_button = (Button) findViewById(R.id.common_right_button);
        // The band page has no right button. The button is hidden and both listeners are removed,
        // so taps on the surrounding layout do nothing.
        common_right_button.setVisibility(View.GONE);
        common_right_button.setOnClickListener(null);
        common_right_button_layout.setOnClickListener(null);
        initTitleText(R.drawable.common_title_home_group_band_text, 103, 44);
    }

    public void toSpace2() {
        // 配置地址按钮点击事件
        LinearLayout common_right_button_layout = (LinearLayout) findViewById(R.id.common_right_button_layout);
        Button common_right_button = (Button) findViewById(R.id.common_right_button);
        common_right_button.setVisibility(View.VISIBLE);
        common_right_button.setBackgroundResource(R.drawable.common_right_address_bt);
        common_right_button.setOnClickListener(this);
        common_right_button_layout.setOnClickListener(this);
        initTitleText(R.drawable.common_title_home_group_space_text, 103,
                44);
    }

    public void toDate2() {
        // 配置日期按钮点击事件
        LinearLayout common_right_button_layout = (LinearLayout) findViewById(R.id.common_right_button_layout);
        Button common_right_button = (Button) findViewById(R.id.common_right_button);
        common_right_button.setVisibility(View.VISIBLE);
        common_right_button.setBackgroundResource(R.drawable.common_right_date_bt);
        // On the date page the right button sends an "action_date" broadcast for a receiver to
        // handle, instead of opening the city chooser.
        common_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent("action_date");
                sendBroadcast(i);
            }
        });
        // The surrounding layout gets a listener that does nothing. This replaces this activity as
        // its listener, so a tap next to the date button no longer falls into onClick's
        // city-chooser case.
        common_right_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initTitleText(R.drawable.common_title_home_group_date_text, 103,
                44);
    }

    public void toWant2() {
        // 配置地址按钮点击事件
        PreferencesUtil.putPreferences("want-resetdata", true);
        LinearLayout common_right_button_layout = (LinearLayout) findViewById(R.id.common_right_button_layout);
        Button common_right_button = (Button) findViewById(R.id.common_right_button);
        common_right_button.setVisibility(View.GONE);
        common_right_button.setOnClickListener(null);
        common_right_button_layout.setOnClickListener(null);
        initTitleText(R.drawable.common_title_home_group_wantto_text, 103,
                44);
    }


    // 定义点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.group_menu_user_image:
                // Each menu action closes the side menu if it is open. Some cases close it before
                // starting the next screen and some after, but the result is the same.
                if (slidingmenulayout.isMenuShowing()) {
                    slidingmenulayout.toggle();
                }
                if (isLogin) {
                    Intent intent = new Intent(getApplicationContext(), PersonalInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginAndRegisterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.group_menu_gongneng_item_button:
                if (slidingmenulayout.isMenuShowing()) {
                    slidingmenulayout.toggle();
                }
                // Switches the title to the popular page, updates the indicator and moves the
                // pager back to page 2.
                toPopular2();
                this.group_home_menu.to(0);
                pager.setCurrentItem(2);
                break;
            case R.id.group_menu_about_item_button:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                if (slidingmenulayout.isMenuShowing()) {
                    slidingmenulayout.toggle();
                }
                break;
            case R.id.group_menu_user_1_item_button:
                if (isLogin) {
                    Intent intent = new Intent(getApplicationContext(), PersonalInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                    startActivity(intent);
                }
                if (slidingmenulayout.isMenuShowing()) {
                    slidingmenulayout.toggle();
                }
                break;
            case R.id.group_menu_user_2_item_button:
                if (isLogin) {
                    // When logged in, this item logs out after a confirmation dialog. When logged
                    // out, it opens login and register like the avatar does.
                    doExitLogin();
                } else {
                    if (slidingmenulayout.isMenuShowing()) {
                        slidingmenulayout.toggle();
                    }
                    Intent intent = new Intent(getApplicationContext(), LoginAndRegisterActivity.class);
                    startActivity(intent);
                }
                break;
            // The button and the layout around it are separate view ids, so each needs its own
            // case. The two cases do the same thing.
            case R.id.common_left_button_layout:
                if (!slidingmenulayout.isMenuShowing()) {
                    slidingmenulayout.showMenu();
                }
                break;
            case R.id.common_left_button:
                if (!slidingmenulayout.isMenuShowing()) {
                    slidingmenulayout.showMenu();
                }
                break;
            case R.id.common_right_button_layout:
                startActivity(new Intent(getApplicationContext(), ChooseCityActivity.class));
                break;
            case R.id.common_right_button:
                startActivity(new Intent(getApplicationContext(), ChooseCityActivity.class));
                break;
        }
    }

    private void doExitLogin() {

        // The first listener goes into showDialog's positive slot with the "cancel" label and does
        // nothing, which only closes the dialog.
        android.content.DialogInterface.OnClickListener pListener1 = new android.content.DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {

            }

        };
        // The second listener goes into the negative slot with the "confirm" label and performs
        // the logout. It broadcasts "want-action-data", clears the stored token and the cached
        // user, resets the menu and closes the side menu. Because the token is now empty, the next
        // onResume stays logged out.
        android.content.DialogInterface.OnClickListener pListener2 = new android.content.DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                // 发送广播值want-数据
                Intent i = new Intent("want-action-data");
                sendBroadcast(i);
                PreferencesUtil.putPreferences("Member-Login-Auth", "");
                user = null;
                notLoginIn();
                if (slidingmenulayout.isMenuShowing()) {
                    slidingmenulayout.toggle();
                }
            }

        };
        showDialog("提示", "确定要退出登录吗？", "取消", "确定", pListener1, pListener2);
    }


    /**
     * Builds an alert whose only text is the message, placed in a custom title view sized by the
     * screen scale (40 units of text size, 100 units high); the title argument is not used. The
     * dialog cannot be cancelled with back or an outside tap. A button is added only when its
     * listener is non-null, and an empty label falls back to a default.
     */
    protected void showDialog(String title, String message, String pTitle, String nTitle, android.content.DialogInterface.OnClickListener pListener, android.content.DialogInterface.OnClickListener nListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 设置标题
        TextView tv = new TextView(getApplicationContext());
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * Pogo.screenWidthScale);
        tv.setGravity(Gravity.CENTER);
        tv.setHeight(NumberUtil.convertFloatToInt(100 * Pogo.screenWidthScale));
        builder.setCustomTitle(tv);

        // 设置是否点击后台可取消
        builder.setCancelable(false);

        // 设置确定按钮
        if (pListener != null) {
            builder.setPositiveButton(StringUtil.isEmpty(pTitle) ? "确定" : pTitle,
                    pListener);
        }

        // 设置否定按钮
        if (nListener != null) {
            builder.setNegativeButton(StringUtil.isEmpty(nTitle) ? "取消" : nTitle,
                    nListener);
        }


        // 生成对话框
        builder.create().show();
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Gives the pager its five fragments, each built with this activity. Because getCount is 5,
     * only positions 0 to 4 are ever requested, and their order must match the branches in
     * onPageSelected.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {
        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? DateFragment.newInstance(HomeActivity.this) :
                    position == 1 ? SpaceFragment.newInstance(HomeActivity.this) :
                            position == 2 ? PopularActivitiesFragment.newInstance(HomeActivity.this) :
                                    position == 3 ? BandFragment.newInstance(HomeActivity.this) : position == 4 ? WantToFragment.newInstance(HomeActivity.this)
                                            : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "dddd";
        }

        @Override
        public int getCount() {
            return 5;
        }
    }


    /**
     * Sets the progress dialog's message. A non-null string here takes priority over the resource
     * id below, and a resource id of 0 means the default "please wait" string is used.
     */
    protected String phone_message_baseActivity;
    protected int message_baseActivity;


    /**
     * Stores the message and the task that the back key should cancel, marks the bar as showing,
     * then asks the activity to show the managed progress dialog.
     */
    public synchronized void startProgressBar(String message , AsyncTask asyncTasks){
        phone_message_baseActivity = message;
        this.asyncTask = asyncTasks;
        showProgressBar = true ;
        showDialog(COMMON_DIALOG_IDENTITY);
    }

    /**
     * Same as the AsyncTask version, but it registers a thread, which the back key interrupts if
     * it is still alive.
     */
    public synchronized void startProgressBar(String message, Thread thread) {
        phone_message_baseActivity = message;
        this.thread = thread ;
        showProgressBar = true ;
        showDialog(COMMON_DIALOG_IDENTITY);
    }

    private boolean showProgressBar = false ;

    /**
     * Captured once when the activity is created, so the date picker opens on that day and not on
     * the day it is shown.
     */
    private Calendar calendar = Calendar
            .getInstance();

    private DatePickerDialog.OnDateSetListener onDateSetListener;
    private AsyncTask asyncTask = null ;
    protected Thread thread;

    /**
     * Returns true only if a progress bar had been started and not yet closed, so callers can tell
     * if they were the ones that closed it. removeDialog also drops the cached dialog, so the next
     * start builds a new one with the new message. Any exception from it is ignored.
     */
    public synchronized boolean closeProgressBar() {
        boolean result = false ;
        try{removeDialog(COMMON_DIALOG_IDENTITY);}catch(Exception e){}
        if(showProgressBar){
            showProgressBar = false ;
            result = true ;
        }
        return(result);
    }

    /**
     * Stores the listener before showing the date picker, because onCreateDialog reads the field
     * when it builds the dialog.
     */
    public void showDateTime(DatePickerDialog.OnDateSetListener listener) {
        onDateSetListener = listener;
        showDialog(DATE_PICKER_ID);
    }

    /**
     * Returns the parent activity when this one is embedded in another, otherwise this activity.
     * The progress dialog uses it as its context.
     */
    public Activity getActivityParent(){
        return(this.getParent() != null ? this.getParent() : this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog ret = null;
        switch (id) {
            case COMMON_DIALOG_IDENTITY:
                // With managed dialogs, this runs only when no cached dialog exists for the id.
                // That is why closeProgressBar removes the dialog instead of only dismissing it.
                ProgressDialog dialog = new ProgressDialog(this.getActivityParent());
                ret = dialog;
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (phone_message_baseActivity != null) {
                    dialog.setMessage(phone_message_baseActivity);
                } else if (message_baseActivity != 0) {
                    dialog.setMessage(this.getString(message_baseActivity));
                } else {
                    dialog.setMessage(this.getString(R.string.common_waiting_please));
                }
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Back is consumed: it closes the bar, interrupts the registered thread if
                        // it is alive and cancels the AsyncTask with interruption. Every other key
                        // returns false so normal handling goes on.
                        boolean result = true;
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            closeProgressBar();
                            if (thread != null && thread.isAlive()) {
                                thread.interrupt();
                            }
                            if (asyncTask != null) {
                                asyncTask.cancel(true);
                            }
                        } else {
                            result = false;
                        }
                        return (result);
                    }

                });
                break;

            case DATE_PICKER_ID:

                // Calendar months start at 0, and DatePickerDialog expects the same 0-based month,
                // so the value is passed through unchanged.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                ret = new DatePickerDialog(
                        this, // 上下文
                        this.onDateSetListener, // 监听器
                        year, // 系统当前时间
                        month, day);
                break;

            default:
                // Ids other than the two defined here go to the framework's default handling.
                ret = super.onCreateDialog(id);
                break;
        }
        return(ret);
    }


}
