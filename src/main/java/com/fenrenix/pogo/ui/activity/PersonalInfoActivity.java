/*
 * Shows a profile screen in one of two modes. In the editable mode it fetches the logged-in user's
 * profile from the server. In the read-only mode it renders another user passed in the intent.
 * Edits go out one field per request through doEditUserInfo, and any failed save calls
 * setUserState to reload the server's values. Changing a picture runs from the popup callback to
 * the camera or gallery, then onActivityResult scales and saves a JPEG and opens a confirmation
 * screen; a later USER_DATA_ACTIVITY broadcast triggers the upload. The fields pictureName and
 * isTitlePicture carry the avatar-or-cover choice across that whole sequence. Social accounts are
 * authorized or revoked through the Umeng controller, and the returned nickname and profile link
 * are then saved.
 */
package com.fenrenix.pogo.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.ImageUtil;
import com.library.util.NetWorkUtil;
import com.library.util.PreferencesUtil;
import com.library.util.StringUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.User;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.LayoutVisible;
import com.fenrenix.pogo.ui.util.PopWindows;
import com.fenrenix.pogo.ui.util.UIHelper;
import com.fenrenix.pogo.ui.util.UploadRequest;
import com.fenrenix.pogo.util.FileUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * The activity is its own click and focus-change listener, so one onClick switch on the view id
 * routes every tap, and one onFocusChange handles the three inline editors.
 */
@SuppressWarnings("deprecation")
public class PersonalInfoActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener {

	/** 更新性别状态 */
	public static final int UPDATE_SEX = 1;
	/** 更新OOXX状态 */
	public static final int UPDATE_OOXX = 2;
	/** 更新状态 */
	public static final int UPDATE_STATE = 3;

	/** 更新爱好 */
	public static final int UPDATE_LIKE = 4;
	/** 更新喜欢的乐队 */
	public static final int UPDATE_BAND = 5;
	/** 更新喜欢的演出场地 */
	public static final int UPDATE_SITE = 6;
	/** 更新自我介绍 */
	public static final int UPDATE_INTRO = 7;

	/**
	 * Holds the revoke-confirmation dialog built in doOauthOrDelete. Its button listeners read
	 * this field when clicked to dismiss it, so the field must be assigned before either button
	 * can be pressed.
	 */
	private Dialog dialog;

	/**
	 * Intent extra key for a serialized User. When the extra is present and its mobile differs
	 * from the logged-in mobile, setUserState shows the read-only panel instead of the editors.
	 */
	public static final String USER_DATA = "user-data";

	/**
	 * Broadcast action registered in onCreate. The receiver expects fileName and pictureName
	 * extras and starts the upload when the file lies inside the picture directory.
	 */
	public static final String USER_DATA_ACTIVITY = "user-data_activity";

	/**
	 * Backdrop that changeViewVisible animates in while the picture-source popup is open and out
	 * again once any popup choice arrives in callback.
	 */
	private LinearLayout activity_personal_bg_layout;

	public static final int LIKE_MAX_LENGTH = 60;

	public static final int BAND_MAX_LENGTH = 60;

	public static final int SITE_MAX_LENGTH = 60;

	public static final int INTRO_MAX_LENGTH = 200;

	/**
	 * Name of the JPEG to write, built from the stored auth token plus "_title.jpg" or "_bg.jpg"
	 * when the avatar or cover area is tapped. onActivityResult writes to this name and forwards
	 * it to the confirmation screen.
	 */
	private String pictureName;

	/**
	 * Request code for the gallery chooser started by callback case 10002. onActivityResult
	 * decodes the returned data for this code.
	 */
	private final int IMAGE_BACK = 1001;

	/**
	 * Request code for the camera capture started by callback case 10001. The image is read back
	 * from cameraFileName, not from the result intent.
	 */
	private final int CAMERA_BACK = 1000;

	/**
	 * Fixed capture path, the same for every shot, so each capture overwrites the last. It is
	 * deleted quietly after a processed copy has been saved.
	 */
	private String cameraFileName;

	/**
	 * True for the avatar and false for the cover. It is set on the tap and read later by
	 * onActivityResult for the scale and cut sizes, and by uploadPriture for the message and the
	 * target ImageView. A second tap before the upload broadcast changes what the upload does.
	 */
	private boolean isTitlePicture;

	/**
	 * Logged-in user's mobile, read from preferences. setUserState compares it with
	 * otherUser.mobile to decide whether the passed user is actually the viewer.
	 */
	String mobile;

	/**
	 * Which field the shared three-item chooser is editing. The item handlers act only when both
	 * the tapped text and this mode match, so 0 makes every item tap a no-op.
	 */
	public int update_state = 0;

	public static final int COMMON_DIALOG_UPDATE_SEX = 1024;
	public static final int COMMON_DIALOG_UPDATE_OOXX = 1025;
	public static final int COMMON_DIALOG_UPDATE_STATE = 1026;

	/**
	 * URL opened by ImageActivity when the avatar is tapped. It is filled from the profile fetch,
	 * from otherUser, or from the upload reply, and stays empty until one of those runs.
	 */
	private String handerImageUrl = "";

	/**
	 * Made visible only in setUserState when the network is usable.
	 */
	private ScrollView activity_personal_info_scroll = null;

	/**
	 * Non-editable focus sink. Moving focus here makes a focused EditText lose focus, which fires
	 * onFocusChange and commits its pending edit.
	 */
	private TextView txt_nick = null;
	/**
	 * Header nickname and signature labels, shared by both modes. The nick and sign editors mirror
	 * accepted edits into them.
	 */
	private TextView txt_nick_per = null;
	private TextView txt_sign_per = null;
	private ImageView img_bg_per = null;
	private ImageView img_header_per = null;
	private RelativeLayout layout_update_header = null;
	private RelativeLayout layout_update_bg = null;

	/**
	 * Container for the editable own-profile widgets. setUserState shows it or layout_other, never
	 * both.
	 */
	private LinearLayout layout_myself = null;
	private EditText et_nick_myself = null;
	private EditText et_sign_myself = null;
	private EditText et_city_myself = null;
	private TextView txt_star_myself = null;
	private TextView txt_sex_myself = null;
	private TextView txt_ooxx_myself = null;
	private TextView txt_stat_myself = null;
	/**
	 * Read-only TextViews despite the et_ prefix. Their displayed text carries a label prefix such
	 * as "爱好：", and tapping one opens ReviseActivity instead of editing in place.
	 */
	private TextView et_like_myself = null;
	private TextView et_band_myself = null;
	private TextView et_site_myself = null;
	private TextView et_intro_myself = null;

	/**
	 * Each platform has a label for the bound nickname, a row that opens the stored profile URL,
	 * and a button that authorizes or revokes. isOAuth keeps all three in step.
	 */
	private TextView txt_sina_myself = null;
	private LinearLayout btn_bind_sina_per_layout = null;
	private Button btn_bind_sina_myself = null;

	private TextView txt_tencent_myself = null;
	private LinearLayout btn_bind_qq_per_layout = null;
	private Button btn_bind_tentent_myself = null;

	/**
	 * Row that starts the logout confirmation in doExitLogin.
	 */
	private LinearLayout layout_exit_login_myself = null;

	private TextView txt_bean_myself = null;
	private LinearLayout btn_bind_bean_per_layout = null;
	private Button btn_bind_bean_myself = null;

	private TextView txt_people_myself = null;
	private LinearLayout btn_bind_people_per_layout = null;
	private Button btn_bind_people_myself = null;

	/**
	 * Three-option chooser reused for sex, ooxx and stat. doUpdateSex hides the third item, and
	 * the other two modes show it again.
	 */
	private LinearLayout layout_choose_myself = null;
	private TextView txt_item1_myself = null;
	private TextView txt_item2_myself = null;
	private TextView txt_item3_myself = null;
	private TextView txt_cancel_myself = null;

	/**
	 * Panel holding the twelve star options in txt_star. Any option tap hides it.
	 */
	private LinearLayout layout_choose_star_myself = null;

	private ListView lv_star = null;

	// 他人个人主页内容

	private String sinaUrl;
	/**
	 * Along with sinaUrl, these are the profile links opened by toIntent. An empty or null value
	 * makes the row tap do nothing.
	 */
	private String qqUrl;
	private String rrUrl;
	private String dbUrl;

	/**
	 * Read-only panel used when viewing another user. Its platform rows hide themselves when the
	 * matching URL is empty.
	 */
	private RelativeLayout layout_other = null;
	private TextView txt_city_other = null;
	private TextView txt_star_other = null;
	private TextView txt_sex_other = null;
	private TextView txt_ooxx_other = null;
	private TextView txt_stat_other = null;
	private TextView txt_like_other = null;
	private TextView txt_band_other = null;
	private TextView txt_site_other = null;
	private TextView txt_intro_other = null;
	/**
	 * Wrapper around all four platform rows. It is hidden when every row inside it has been
	 * hidden.
	 */
	private LinearLayout txt_sina_other_layout_all = null;
	private LinearLayout txt_sina_other_layout = null;
	private View txt_sina_other_layout_line = null;
	private TextView txt_sina_other = null;
	private LinearLayout txt_tencent_other_layout = null;
	private View txt_tencent_other_layout_line = null;
	private TextView txt_tencent_other = null;
	private LinearLayout txt_bean_other_layout = null;
	private View txt_bean_other_layout_line = null;
	private TextView txt_bean_other = null;
	private LinearLayout txt_people_other_layout = null;
	private TextView txt_people_other = null;

	/**
	 * These prefix strings and their lengths are loaded from string resources in onCreate.
	 */
	public String start_like;
	public int start_like_len;

	public String start_band;
	public int start_band_len;

	public String start_site;
	public int start_site_len;

	public String start_intro;
	public int start_intro_len;

	/**
	 * Twelve star option views. Index i is bound to id txt_star(i+1), and the onClick cases read
	 * the same index.
	 */
	private TextView[] txt_star = new TextView[12];

	/**
	 * Own profile parsed from the server, or the same object as otherUser in the read-only mode.
	 * It stays null until a fetch succeeds. The edit handlers then send changes regardless of the
	 * old value, while doUpdateStar refuses.
	 */
	private User user = null;
	/**
	 * May be null when the screen is opened for the viewer's own profile.
	 */
	private User otherUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);

		// Must be read before setUserState, which compares it with otherUser.mobile.
		mobile = Pogo.preferences.getString("Member-Login-Mobile", "");

		otherUser = (User) getIntent().getSerializableExtra(USER_DATA);

		start_like = this.getResources().getString(R.string.activity_personal_info_txt_like);
		start_like_len = start_like.length();

		start_band = this.getResources().getString(R.string.activity_personal_info_txt_band);
		start_band_len = start_band.length();

		start_site = this.getResources().getString(R.string.activity_personal_info_txt_site);
		start_site_len = start_site.length();

		start_intro = this.getResources().getString(R.string.activity_personal_info_txt_intro);
		start_intro_len = start_intro.length();

		// Built from the auth token stored in preferences plus "_camera.jpg". The same path is
		// given to the camera as EXTRA_OUTPUT and read back on CAMERA_BACK.
		cameraFileName = Pogo.PICTURE_FILE_HOME + "/" + Pogo.preferences.getString("Member-Login-Auth", "") + "_camera.jpg";

		// Creates the picture directory before any capture can write into it. The mkdirs result is
		// not checked.
		File file = new File(Pogo.PICTURE_FILE_HOME);
		if (!file.exists()) {
			file.mkdirs();
		}

		// Order matters here. initWidget binds every view field that regListener and setUserState
		// then dereference, so swapping these calls would fail on null views.
		initHeader();

		initWidget();

		regListener();

		setUserState();

		// From here on, a USER_DATA_ACTIVITY broadcast starts an upload through receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(USER_DATA_ACTIVITY);
		registerReceiver(receiver, filter);
	}

	private void initHeader() {

		// The image and width and height are passed straight to the base-class title helper.
		showImageTitle(R.drawable.title_img_personal_info, 197, 46);

		showLeftBackButton(R.drawable.title_btn_return, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Focus moves to the label before finish so a focused nick, sign or city editor
				// loses focus and its onFocusChange save runs first.
				txt_nick.setFocusable(true);
				txt_nick.setFocusableInTouchMode(true);
				txt_nick.requestFocus();
				finish();
			}
		});

	}

	@SuppressWarnings("static-access")
	private void initWidget() {

		activity_personal_info_scroll = (ScrollView) findViewById(R.id.activity_personal_info_scroll);
		activity_personal_bg_layout = (LinearLayout) findViewById(R.id.activity_personal_bg_layout);

		// Bound first and focused at once by setFocus, so none of the editors starts out focused.
		txt_nick = (TextView) findViewById(R.id.txt_nick1_per);

		setFocus();

		txt_nick_per = (TextView) findViewById(R.id.txt_nick_per);
		txt_sign_per = (TextView) findViewById(R.id.txt_notes_per);
		img_bg_per = (ImageView) findViewById(R.id.img_bg_per);
		img_header_per = (ImageView) findViewById(R.id.img_header_per);
		layout_update_bg = (RelativeLayout) findViewById(R.id.layout_update_bg_per);
		layout_update_header = (RelativeLayout) findViewById(R.id.layout_update_header_per);

		layout_myself = (LinearLayout) findViewById(R.id.layout_myself_per);
		et_nick_myself = (EditText) findViewById(R.id.et_nick_per);
		et_sign_myself = (EditText) findViewById(R.id.et_sign_per);
		et_city_myself = (EditText) findViewById(R.id.et_city_per);
		txt_star_myself = (TextView) findViewById(R.id.txt_star_per);
		txt_sex_myself = (TextView) findViewById(R.id.txt_sex_per);
		txt_ooxx_myself = (TextView) findViewById(R.id.txt_ooxx_per);
		txt_stat_myself = (TextView) findViewById(R.id.txt_stat_per);
		et_like_myself = (TextView) findViewById(R.id.et_like_per);
		et_band_myself = (TextView) findViewById(R.id.et_band_per);
		et_site_myself = (TextView) findViewById(R.id.et_site_per);
		et_intro_myself = (TextView) findViewById(R.id.et_intro_per);

		txt_sina_myself = (TextView) findViewById(R.id.txt_sina_per);
		btn_bind_sina_per_layout = (LinearLayout) findViewById(R.id.btn_bind_sina_per_layout);
		btn_bind_sina_myself = (Button) findViewById(R.id.btn_bind_sina_per);

		txt_tencent_myself = (TextView) findViewById(R.id.txt_qq_per);
		btn_bind_qq_per_layout = (LinearLayout) findViewById(R.id.btn_bind_qq_per_layout);
		btn_bind_tentent_myself = (Button) findViewById(R.id.btn_bind_qq_per);

		txt_bean_myself = (TextView) findViewById(R.id.txt_bean_per);
		btn_bind_bean_per_layout = (LinearLayout) findViewById(R.id.btn_bind_bean_per_layout);
		btn_bind_bean_myself = (Button) findViewById(R.id.btn_bind_bean_per);

		txt_people_myself = (TextView) findViewById(R.id.txt_people_per);
		btn_bind_people_per_layout = (LinearLayout) findViewById(R.id.btn_bind_people_per_layout);
		btn_bind_people_myself = (Button) findViewById(R.id.btn_bind_people_per);

		layout_exit_login_myself = (LinearLayout) findViewById(R.id.layout_exit_login_myself);
		layout_choose_myself = (LinearLayout) findViewById(R.id.layout_choose_myself);
		txt_item1_myself = (TextView) findViewById(R.id.txt_item1_myself);
		txt_item2_myself = (TextView) findViewById(R.id.txt_item2_myself);
		txt_item3_myself = (TextView) findViewById(R.id.txt_item3_myself);
		txt_cancel_myself = (TextView) findViewById(R.id.txt_cancel_myself);

		layout_choose_star_myself = (LinearLayout) findViewById(R.id.layout_choose_star_myself);

		layout_other = (RelativeLayout) findViewById(R.id.layout_other_per);
		txt_city_other = (TextView) findViewById(R.id.txt_city_other);
		txt_star_other = (TextView) findViewById(R.id.txt_star_other);
		txt_sex_other = (TextView) findViewById(R.id.txt_sex_other);
		txt_ooxx_other = (TextView) findViewById(R.id.txt_ooxx_other);
		txt_stat_other = (TextView) findViewById(R.id.txt_stat_other);
		txt_like_other = (TextView) findViewById(R.id.txt_like_other);
		txt_band_other = (TextView) findViewById(R.id.txt_band_other);
		txt_site_other = (TextView) findViewById(R.id.txt_sit_other);
		txt_intro_other = (TextView) findViewById(R.id.txt_intro_other);

		txt_sina_other_layout_all = (LinearLayout) findViewById(R.id.layout3_other);

		txt_sina_other_layout = (LinearLayout) findViewById(R.id.txt_sina_other_layout);
		txt_sina_other_layout_line = (View) findViewById(R.id.txt_sina_other_layout_line);
		txt_sina_other = (TextView) findViewById(R.id.txt_sina_other);

		txt_tencent_other_layout = (LinearLayout) findViewById(R.id.txt_tencent_other_layout);
		txt_tencent_other_layout_line = (View) findViewById(R.id.txt_tencent_other_layout_line);
		txt_tencent_other = (TextView) findViewById(R.id.txt_tencent_other);

		txt_bean_other_layout = (LinearLayout) findViewById(R.id.txt_bean_other_layout);
		txt_bean_other_layout_line = (View) findViewById(R.id.txt_bean_other_layout_line);
		txt_bean_other = (TextView) findViewById(R.id.txt_bean_other);

		txt_people_other_layout = (LinearLayout) findViewById(R.id.txt_people_other_layout);
		txt_people_other = (TextView) findViewById(R.id.txt_people_other);

		// Binds the twelve star option views to txt_star indices 0 through 11.
		txt_star[0] = (TextView) findViewById(R.id.txt_star1);
		txt_star[1] = (TextView) findViewById(R.id.txt_star2);
		txt_star[2] = (TextView) findViewById(R.id.txt_star3);
		txt_star[3] = (TextView) findViewById(R.id.txt_star4);
		txt_star[4] = (TextView) findViewById(R.id.txt_star5);
		txt_star[5] = (TextView) findViewById(R.id.txt_star6);
		txt_star[6] = (TextView) findViewById(R.id.txt_star7);
		txt_star[7] = (TextView) findViewById(R.id.txt_star8);
		txt_star[8] = (TextView) findViewById(R.id.txt_star9);
		txt_star[9] = (TextView) findViewById(R.id.txt_star10);
		txt_star[10] = (TextView) findViewById(R.id.txt_star11);
		txt_star[11] = (TextView) findViewById(R.id.txt_star12);
	}

	/**
	 * Called before opening a chooser so any inline editor loses focus and commits through
	 * onFocusChange.
	 */
	private void setFocus() {
		txt_nick.setFocusable(true);
		txt_nick.setFocusableInTouchMode(true);
		txt_nick.requestFocus();
	}

	private void regListener() {
		txt_sex_myself.setOnClickListener(this);
		txt_ooxx_myself.setOnClickListener(this);
		txt_stat_myself.setOnClickListener(this);

		img_bg_per.setOnClickListener(this);
		img_header_per.setOnClickListener(this);
		layout_update_bg.setOnClickListener(this);
		layout_update_header.setOnClickListener(this);

		btn_bind_sina_per_layout.setOnClickListener(this);
		btn_bind_sina_myself.setOnClickListener(this);

		btn_bind_qq_per_layout.setOnClickListener(this);
		btn_bind_tentent_myself.setOnClickListener(this);

		btn_bind_bean_per_layout.setOnClickListener(this);
		btn_bind_bean_myself.setOnClickListener(this);

		btn_bind_people_per_layout.setOnClickListener(this);
		btn_bind_people_myself.setOnClickListener(this);
		layout_exit_login_myself.setOnClickListener(this);

		et_nick_myself.setOnFocusChangeListener(this);
		et_sign_myself.setOnFocusChangeListener(this);
		et_city_myself.setOnFocusChangeListener(this);

		txt_star_myself.setOnClickListener(this);
		// onFocusChange has no case for these four ids, so their focus events do nothing. They act
		// only through the click listeners below.
		et_like_myself.setOnFocusChangeListener(this);
		et_band_myself.setOnFocusChangeListener(this);
		et_site_myself.setOnFocusChangeListener(this);
		et_intro_myself.setOnFocusChangeListener(this);

		layout_choose_myself.setOnClickListener(this);
		layout_choose_star_myself.setOnClickListener(this);

		et_like_myself.setOnClickListener(this);
		et_band_myself.setOnClickListener(this);
		et_site_myself.setOnClickListener(this);
		et_intro_myself.setOnClickListener(this);

		txt_item1_myself.setOnClickListener(this);
		txt_item2_myself.setOnClickListener(this);
		txt_item3_myself.setOnClickListener(this);
		txt_cancel_myself.setOnClickListener(this);

		txt_sina_other_layout.setOnClickListener(this);
		txt_tencent_other_layout.setOnClickListener(this);
		txt_bean_other_layout.setOnClickListener(this);
		txt_people_other_layout.setOnClickListener(this);

		// Wires all twelve star options to the same onClick switch.
		for (int i = 0; i < txt_star.length; i++) {
			txt_star[i].setOnClickListener(this);
		}

	}

	/**
	 * Colors the star option whose text equals the current star label with the selected color and
	 * resets the others. For example, if the label matches txt_star[3], index 3 is highlighted and
	 * 0–2 and 4–11 get the normal color. It does nothing while user is null.
	 */
	public void setStarItemFontColor() {
		if (user != null) {
			String star0 = txt_star_myself.getText().toString();
			for (int i = 0; i < txt_star.length; i++) {
				String star = txt_star[i].getText().toString();
				if (star.equals(star0)) {
					txt_star[i].setTextColor(getResources().getColor(R.color.txt_star_select));
				} else {
					txt_star[i].setTextColor(getResources().getColor(R.color.txt_star));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Every registered view routes through this switch on its id. Ids with no case are
		// ignored.
		switch (v.getId()) {

		// Opens ImageActivity with the current avatar URL, which may still be empty if no profile
		// has loaded.
		case R.id.img_header_per:
			Intent intent3 = new Intent();
			intent3.setClass(getApplicationContext(), ImageActivity.class);
			intent3.putExtra("action_img_url", handerImageUrl);
			startActivity(intent3);
			break;

		case R.id.layout_update_header_per:
			// pictureName and isTitlePicture are set before the popup appears because callback and
			// onActivityResult read them later. changeViewVisible(true) then fades in the
			// backdrop.
			pictureName = Pogo.preferences.getString("Member-Login-Auth", "") + "_title.jpg";
			isTitlePicture = true;
			PopWindows.showTimeLinePopWindows(v, getApplicationContext(), "更换头像", callback);
			changeViewVisible(true);
			break;

		case R.id.layout_update_bg_per:
			// Same setup as the avatar case but for the cover, with the "_bg.jpg" name and
			// isTitlePicture false.
			pictureName = Pogo.preferences.getString("Member-Login-Auth", "") + "_bg.jpg";
			isTitlePicture = false;
			PopWindows.showTimeLinePopWindows(v, getApplicationContext(), "更换封面", callback);
			changeViewVisible(true);
			break;
		case R.id.txt_star_per:
			layout_choose_star_myself.setVisibility(View.VISIBLE);
			// Highlights the current star each time the panel opens.
			setStarItemFontColor();
			break;
		case R.id.txt_sex_per:
			// setFocus runs first so a pending nick, sign or city edit is committed before the
			// chooser takes over.
			setFocus();
			doUpdateSex();
			break;
		case R.id.txt_ooxx_per:
			setFocus();
			doUpdateOoxx();
			break;
		case R.id.txt_stat_per:
			setFocus();
			doUpdateState();
			break;
		case R.id.et_like_per:
			// The target view, field key, prefix and length go to ReviseActivity through its
			// static fields, not intent extras. They are assigned before startActivity and keep
			// their values until the next tap overwrites them.
			ReviseActivity.textView = et_like_myself;
			ReviseActivity.key = "like";
			ReviseActivity.strHeader = "爱好：";
			ReviseActivity.length = 100;
			startActivity(new Intent(getApplicationContext(), ReviseActivity.class));
			break;

		case R.id.et_band_per:
			ReviseActivity.textView = et_band_myself;
			ReviseActivity.key = "band";
			ReviseActivity.strHeader = "喜欢的乐队：";
			ReviseActivity.length = 400;
			startActivity(new Intent(getApplicationContext(), ReviseActivity.class));
			break;

		case R.id.et_site_per:
			ReviseActivity.textView = et_site_myself;
			ReviseActivity.key = "site";
			ReviseActivity.strHeader = "喜欢的演出场地：";
			ReviseActivity.length = 400;
			startActivity(new Intent(getApplicationContext(), ReviseActivity.class));
			break;

		case R.id.et_intro_per:
			ReviseActivity.textView = et_intro_myself;
			ReviseActivity.key = "intro";
			ReviseActivity.strHeader = "自我介绍：";
			ReviseActivity.length = 280;
			startActivity(new Intent(getApplicationContext(), ReviseActivity.class));
			break;

		case R.id.btn_bind_sina_per_layout:
			// Opens the stored profile link. toIntent ignores an empty link, so nothing happens
			// until the platform is bound.
			toIntent(sinaUrl);
			break;
		case R.id.btn_bind_sina_per:
			// isOAuth writes the "已绑定" text when the login account type is this platform. While
			// that text shows, the tap neither authorizes nor revokes.
			if (!btn_bind_sina_myself.getText().toString().equals("已绑定")) {
				doBindSinaState();
			}
			break;
		case R.id.btn_bind_qq_per_layout:
			toIntent(qqUrl);
			break;
		case R.id.btn_bind_qq_per:
			if (!btn_bind_tentent_myself.getText().toString().equals("已绑定")) {
				doBindTencentState();
			}
			break;
		case R.id.btn_bind_bean_per_layout:
			toIntent(dbUrl);
			break;
		case R.id.btn_bind_bean_per:
			if (!btn_bind_bean_myself.getText().toString().equals("已绑定")) {
				doBindBeanState();
			}
			break;
		case R.id.btn_bind_people_per_layout:
			toIntent(rrUrl);
			break;
		case R.id.btn_bind_people_per:
			if (!btn_bind_people_myself.getText().toString().equals("已绑定")) {
				doBindPeopleState();
			}
			break;
		case R.id.layout_exit_login_myself:
			doExitLogin();
			break;
		case R.id.txt_sina_other_layout:
			toIntent(sinaUrl);
			break;
		case R.id.txt_tencent_other_layout:
			toIntent(qqUrl);
			break;
		case R.id.txt_bean_other_layout:
			toIntent(dbUrl);
			break;
		case R.id.txt_people_other_layout:
			toIntent(rrUrl);
			break;
		case R.id.txt_item1_myself:
			// Maps the first option to its server code: sex item1 sends "1", ooxx item1 sends "1"
			// and stat item1 sends "0". These match the decoding in setUserState. Both the text
			// and update_state must match, so a sex label tapped in stat mode does nothing.
			String item1 = txt_item1_myself.getText().toString().trim();

			String item_sex1 = getResources().getString(R.string.activity_personal_info_sex_item1);
			String item_ooxx1 = getResources().getString(R.string.activity_personal_info_ooxx_item1);
			String item_state1 = getResources().getString(R.string.activity_personal_info_state_item1);

			if (item1.equals(item_sex1) && update_state == UPDATE_SEX) {
				txt_sex_myself.setText(item1);
				layout_choose_myself.setVisibility(View.GONE);
				if (user == null || !item1.equals(user.sex)) {
					// When user is null the change is sent anyway. The label is updated before the
					// request, and a failure later restores it through setUserState.
					doEditUserInfo("sex", "1");
				}
			} else if (item1.equals(item_ooxx1) && update_state == UPDATE_OOXX) {
				txt_ooxx_myself.setText(item1);
				layout_choose_myself.setVisibility(View.GONE);
				if (user == null || !item1.equals(user.ooxx)) {
					doEditUserInfo("ooxx", "1");
				}
			} else if (item1.equals(item_state1) && update_state == UPDATE_STATE) {
				txt_stat_myself.setText(item1);
				layout_choose_myself.setVisibility(View.GONE);
				if (user == null || !item1.equals(user.stat)) {
					doEditUserInfo("stat", "0");
				}
			}

			break;
		case R.id.txt_item2_myself:
			// Second option codes: sex sends "0", ooxx sends "0" and stat sends "1".
			String item2 = txt_item2_myself.getText().toString().trim();

			String item_sex2 = getResources().getString(R.string.activity_personal_info_sex_item2);
			String item_ooxx2 = getResources().getString(R.string.activity_personal_info_ooxx_item2);
			String item_state2 = getResources().getString(R.string.activity_personal_info_state_item2);

			if (item2.equals(item_sex2) && update_state == UPDATE_SEX) {
				txt_sex_myself.setText(item2);
				layout_choose_myself.setVisibility(View.GONE);
				if (user == null || !item2.equals(user.sex)) {
					doEditUserInfo("sex", "0");
				}
			} else if (item2.equals(item_ooxx2) && update_state == UPDATE_OOXX) {
				txt_ooxx_myself.setText(item2);
				layout_choose_myself.setVisibility(View.GONE);
				if (user == null || !item2.equals(user.ooxx)) {
					doEditUserInfo("ooxx", "0");
				}
			} else if (item2.equals(item_state2) && update_state == UPDATE_STATE) {
				txt_stat_myself.setText(item2);
				layout_choose_myself.setVisibility(View.GONE);
				if (user == null || !item2.equals(user.stat)) {
					doEditUserInfo("stat", "1");
				}
			}
			break;

		case R.id.txt_item3_myself:
			// There is no sex case because doUpdateSex hides this item. ooxx and stat both send
			// "2".
			String item3 = txt_item3_myself.getText().toString().trim();

			String item_ooxx3 = getResources().getString(R.string.activity_personal_info_ooxx_item3);
			String item_state3 = getResources().getString(R.string.activity_personal_info_state_item3);

			if (item3.equals(item_ooxx3) && update_state == UPDATE_OOXX) {
				txt_ooxx_myself.setText(item3);
				layout_choose_myself.setVisibility(View.GONE);
				if (user == null || !item3.equals(user.ooxx)) {
					doEditUserInfo("ooxx", "2");
				}
			} else if (item3.equals(item_state3) && update_state == UPDATE_STATE) {
				txt_stat_myself.setText(item3);
				layout_choose_myself.setVisibility(View.GONE);
				if (user == null || !item3.equals(user.stat)) {
					doEditUserInfo("stat", "2");
				}
			}
			break;

		case R.id.txt_cancel_myself:
			// Closes the chooser without sending anything.
			layout_choose_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star1:
			// Each star case reads its own txt_star slot, asks doUpdateStar to save it, and then
			// hides the panel.
			String star1 = txt_star[0].getText().toString();
			doUpdateStar(star1);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star2:
			String star2 = txt_star[1].getText().toString();
			doUpdateStar(star2);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star3:
			String star3 = txt_star[2].getText().toString();
			doUpdateStar(star3);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star4:
			String star4 = txt_star[3].getText().toString();
			doUpdateStar(star4);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star5:
			String star5 = txt_star[4].getText().toString();
			doUpdateStar(star5);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star6:
			String star6 = txt_star[5].getText().toString();
			doUpdateStar(star6);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star7:
			String star7 = txt_star[6].getText().toString();
			doUpdateStar(star7);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star8:
			String star8 = txt_star[7].getText().toString();
			doUpdateStar(star8);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star9:
			String star9 = txt_star[8].getText().toString();
			doUpdateStar(star9);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star10:
			String star10 = txt_star[9].getText().toString();
			doUpdateStar(star10);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;
		case R.id.txt_star11:
			String star11 = txt_star[10].getText().toString();
			doUpdateStar(star11);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;

		case R.id.txt_star12:
			String star12 = txt_star[11].getText().toString();
			doUpdateStar(star12);
			layout_choose_star_myself.setVisibility(View.GONE);
			break;

		}

	}

	private void toIntent(String url) {
		// A null or empty link is silently ignored. Otherwise the link is opened with ACTION_VIEW
		// as a new task.
		if (url == null || url.length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Saves a star choice after moving focus off the editors. It sends a request only when user is
	 * loaded and the new star differs from the label; an identical choice does nothing. With user
	 * null it shows the failure toast and leaves the label unchanged.
	 */
	public void doUpdateStar(String star) {
		setFocus();
		String star0 = txt_star_myself.getText().toString();
		if (user != null) {
			if (!star0.equals(star)) {
				txt_star_myself.setText(star);
				doEditUserInfo("star", star);
			}
		} else {
			showToast("修改信息失败，请检查当前网络状态！", Toast.LENGTH_SHORT);
		}
	}

	private void changeViewVisible(boolean isVisible) {
		// Shows the backdrop with show_bg or hides it with close_bg, through LayoutVisible.
		LayoutVisible.changeLayoutVisible(activity_personal_bg_layout, R.anim.show_bg, R.anim.close_bg, isVisible);
	}

	private void doUpdateSex() {
		// The mode is set before the chooser appears so the item handlers know which field they
		// edit. Two options only, so item3 is hidden.
		update_state = UPDATE_SEX;
		layout_choose_myself.setVisibility(View.VISIBLE);
		txt_item1_myself.setText(R.string.activity_personal_info_sex_item1);
		txt_item2_myself.setText(R.string.activity_personal_info_sex_item2);
		txt_item3_myself.setVisibility(View.GONE);
	}

	private void doUpdateOoxx() {
		update_state = UPDATE_OOXX;
		layout_choose_myself.setVisibility(View.VISIBLE);
		txt_item1_myself.setText(R.string.activity_personal_info_ooxx_item1);
		txt_item2_myself.setText(R.string.activity_personal_info_ooxx_item2);
		// item3 is made visible again because an earlier sex chooser may have hidden it.
		txt_item3_myself.setVisibility(View.VISIBLE);
		txt_item3_myself.setText(R.string.activity_personal_info_ooxx_item3);
	}

	private void doUpdateState() {
		update_state = UPDATE_STATE;
		layout_choose_myself.setVisibility(View.VISIBLE);
		txt_item1_myself.setText(R.string.activity_personal_info_state_item1);
		txt_item2_myself.setText(R.string.activity_personal_info_state_item2);
		// Same three-item layout as ooxx, but the labels are the stat strings.
		txt_item3_myself.setVisibility(View.VISIBLE);
		txt_item3_myself.setText(R.string.activity_personal_info_state_item3);
	}

	/**
	 * Toggles a platform binding. If the platform is already authorized, a confirmation dialog
	 * offers to revoke it. Otherwise authorization starts, and on success getPlatformInfo saves
	 * the platform's nickname and link. Errors and cancellation during authorization are ignored
	 * without any message.
	 */
	private void doOauthOrDelete(final SHARE_MEDIA mTestMedia) {
		if (UMInfoAgent.isOauthed(getApplicationContext(), mTestMedia)) {

			OnClickListener pListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					mController.deleteOauth(PersonalInfoActivity.this, mTestMedia, new SocializeClientListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(int status, SocializeEntity entity) {
							// A failed revoke returns quietly. A successful one refreshes all four
							// platform rows, because isOAuth recomputes every stored link.
							if (status != StatusCode.ST_CODE_SUCCESSED) {
								return;
							}
							showToast("取消授权成功.", Toast.LENGTH_SHORT);
							isOAuth(SHARE_MEDIA.SINA);
							isOAuth(SHARE_MEDIA.TENCENT);
							isOAuth(SHARE_MEDIA.DOUBAN);
							isOAuth(SHARE_MEDIA.RENREN);
						}
					});
					// The dialog closes as soon as the revoke request starts. Its outcome arrives
					// later in onComplete.
					dialog.dismiss();
				}
			};

			OnClickListener nListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			};

			// Stored in the field so both listeners above can dismiss it when clicked.
			dialog = UIHelper.buildDialog(this, "提示", "确定取消授权吗？", pListener, nListener);

		} else {
			mController.doOauthVerify(PersonalInfoActivity.this, mTestMedia, new UMAuthListener() {
				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
				}

				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					// Authorization counts as successful only when the returned bundle holds a
					// non-empty uid.
					if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {

						showToast("授权成功.", Toast.LENGTH_SHORT);
						getPlatformInfo(platform);

					} else {
						showToast("授权失败", Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
				}

				@Override
				public void onStart(SHARE_MEDIA platform) {
				}
			});
		}
	}

	/**
	 * Reads the platform profile map and keeps uid and screen_name. It then builds a profile link
	 * by appending the uid to a fixed per-platform prefix; for example, uid "12345" becomes the
	 * prefix followed by 12345. The nickname and the link go out as two separate update requests,
	 * and isOAuth then refreshes that platform's row.
	 */
	private void getPlatformInfo(final SHARE_MEDIA share_media) {

		mController.getPlatformInfo(this, share_media, new UMDataListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {

				// Only status 200 with a non-null map is processed. Any other status is just
				// logged.
				if (status == 200 && info != null) {
					StringBuilder sb = new StringBuilder();
					Set<String> keys = info.keySet();

					Register register = new Register();
					for (String kStr : keys) {
						// only the keys are logged, the values may hold tokens
						sb.append(kStr + "\r\n");

						// The map is scanned key by key. An absent key leaves the matching
						// Register field null.
						if (kStr.equals("uid")) {
							register.uid = info.get(kStr).toString();
						}

						if (kStr.equals("screen_name")) {
							register.nick = info.get(kStr).toString();
						}

						if (kStr.equals("profile_image_url")) {
							register.img = info.get(kStr).toString();
						}

						if (kStr.equals("gender")) {
							register.sex = info.get(kStr).toString();
						}
					}

					Log.d("TestData", sb.toString());

					// The platform is matched against the four supported ones. Any other platform
					// is read but nothing is saved.
					if (share_media.equals(SHARE_MEDIA.SINA)) {
						sinaUrl = "http://weibo.com/u/" + register.uid;
						doEditUserInfo("wbnick", register.nick);
						doEditUserInfo("weibo", sinaUrl);
						isOAuth(SHARE_MEDIA.SINA);
					} else if (share_media.equals(SHARE_MEDIA.TENCENT)) {
						qqUrl = "http://t.qq.com/" + register.uid;
						doEditUserInfo("qqnick", register.nick);
						doEditUserInfo("qq", qqUrl);
						isOAuth(SHARE_MEDIA.TENCENT);
					} else if (share_media.equals(SHARE_MEDIA.DOUBAN)) {
						dbUrl = "http://www.douban.com/people/" + register.uid;
						doEditUserInfo("dbnick", register.nick);
						doEditUserInfo("douban", dbUrl);
						isOAuth(SHARE_MEDIA.DOUBAN);
					} else if (share_media.equals(SHARE_MEDIA.RENREN)) {
						rrUrl = "http://www.renren.com/" + register.uid;
						doEditUserInfo("rrnick", register.nick);
						doEditUserInfo("rr", rrUrl);
						isOAuth(SHARE_MEDIA.RENREN);
					}
				} else {
					Log.d("TestData", "发生错误：" + status);
				}
			}
		});
	}

	/**
	 * Scratch holder for values pulled from the platform profile map in getPlatformInfo.
	 */
	private class Register {
		public String uid;
		public String nick;
		public String img;
		public String sex;
		public String password;
		public String type;
	}

	/**
	 * Each bind method forwards its platform to doOauthOrDelete, which chooses between authorizing
	 * and revoking.
	 */
	private void doBindSinaState() {
		doOauthOrDelete(SHARE_MEDIA.SINA);
	}

	private void doBindTencentState() {

		doOauthOrDelete(SHARE_MEDIA.TENCENT);

	}

	private void doBindBeanState() {

		doOauthOrDelete(SHARE_MEDIA.DOUBAN);

	}

	private void doBindPeopleState() {

		doOauthOrDelete(SHARE_MEDIA.RENREN);

	}

	private void doExitLogin() {

		// Cancel does nothing beyond closing the dialog.
		DialogInterface.OnClickListener noLeaveListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		};

		DialogInterface.OnClickListener leaveListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// The auth token is cleared with commit, which writes synchronously, before
				// HomeActivity starts and this screen finishes.
				Editor edit = Pogo.preferences.edit();
				edit.putString("Member-Login-Auth", "");
				edit.commit();

				Intent intent = new Intent(PersonalInfoActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		};

		// Labels and listeners are passed in matching order: "取消" with noLeaveListener, and "确定"
		// with leaveListener.
		showDialog("提示", "确定要退出登录吗？", "取消", "确定", noLeaveListener, leaveListener);
	}

	/**
	 * Syncs one platform row with the authorization state and then recomputes all four profile
	 * links. user must already be loaded, since every branch reads its fields. shareMedia must be
	 * one of the four handled platforms, or textView and button stay null.
	 */
	private void isOAuth(SHARE_MEDIA shareMedia) {
		String name = null;
		Button button = null;
		TextView textView = null;
		if (shareMedia.equals(SHARE_MEDIA.SINA)) {
			name = user.wbnick;
			button = btn_bind_sina_myself;
			textView = txt_sina_myself;
		} else if (shareMedia.equals(SHARE_MEDIA.TENCENT)) {
			name = user.qqnick;
			button = btn_bind_tentent_myself;
			textView = txt_tencent_myself;
		} else if (shareMedia.equals(SHARE_MEDIA.DOUBAN)) {
			name = user.dbnick;
			button = btn_bind_bean_myself;
			textView = txt_bean_myself;
		} else if (shareMedia.equals(SHARE_MEDIA.RENREN)) {
			name = user.rrnick;
			button = btn_bind_people_myself;
			textView = txt_people_myself;
		}

		// When authorized, the label shows the stored nickname in parentheses, for example "(abc)"
		// for wbnick "abc", and the button switches to the unbind style and text.
		if (UMInfoAgent.isOauthed(getApplicationContext(), shareMedia)) {
			textView.setText("(" + name + ")");
			button.setBackgroundResource(R.drawable.activity_personal_btn_unbind);
			button.setText(R.string.activity_personal_info_btn_unbind);
		} else {
			textView.setText("");
			button.setBackgroundResource(R.drawable.activity_personal_btn_bind);
			button.setText(R.string.activity_personal_info_btn_bind);
		}

		// All four links are recomputed on every call, whichever platform was passed. An
		// unauthorized platform gets an empty link, so tapping its row does nothing.
		if (UMInfoAgent.isOauthed(getApplicationContext(), SHARE_MEDIA.SINA)) {
			sinaUrl = user.weibo;
		} else {
			sinaUrl = "";
		}

		if (UMInfoAgent.isOauthed(getApplicationContext(), SHARE_MEDIA.TENCENT)) {
			qqUrl = user.qq;
		} else {
			qqUrl = "";
		}

		if (UMInfoAgent.isOauthed(getApplicationContext(), SHARE_MEDIA.RENREN)) {
			rrUrl = user.rr;
		} else {
			rrUrl = "";
		}

		if (UMInfoAgent.isOauthed(getApplicationContext(), SHARE_MEDIA.DOUBAN)) {
			dbUrl = user.douban;
		} else {
			dbUrl = "";
		}

		// Runs last so the "已绑定" text overrides the unbind label for the platform the account
		// logged in with. onClick checks that text to skip the toggle.
		if ("sina".equals(user.type)) {
			btn_bind_sina_myself.setBackgroundResource(R.drawable.activity_personal_btn_unbind);
			btn_bind_sina_myself.setText("已绑定");
		}
		if ("tencent".equals(user.type)) {
			btn_bind_tentent_myself.setBackgroundResource(R.drawable.activity_personal_btn_unbind);
			btn_bind_tentent_myself.setText("已绑定");
		}
		if ("douban".equals(user.type)) {
			btn_bind_bean_myself.setBackgroundResource(R.drawable.activity_personal_btn_unbind);
			btn_bind_bean_myself.setText("已绑定");
		}
		if ("renren".equals(user.type)) {
			btn_bind_people_myself.setBackgroundResource(R.drawable.activity_personal_btn_unbind);
			btn_bind_people_myself.setText("已绑定");
		}

	}

	/**
	 * Loads the screen in one of the two modes. It is also called after any failed save to reload
	 * server state over the values already shown.
	 */
	private void setUserState() {
		// Without a usable network it only shows a toast, and the scroll view is not made visible
		// here.
		if (!NetWorkUtil.networkCanUse(getApplicationContext())) {
			Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
		} else {
			activity_personal_info_scroll.setVisibility(View.VISIBLE);
			// Own mode is used when no user was passed or the passed user has the logged-in
			// mobile.
			if (otherUser == null || (otherUser != null && otherUser.mobile.equals(mobile))) {
				layout_myself.setVisibility(View.VISIBLE);
				layout_other.setVisibility(View.GONE);

				// The progress bar stays up until the fetch callback closes it.
				startProgressBar("获取个人资料...", new Thread(), true);

				Ion.with(getApplicationContext(), "http://api.liveshow.example/api/user_info").setMultipartParameter("auth", Pogo.preferences.getString("Member-Login-Auth", ""))
						.asJsonObject().setCallback(new FutureCallback<JsonObject>() {

							@Override
							public void onCompleted(Exception e, JsonObject result) {
								closeProgressBar();

								// A null result (request failed) and any code other than 200 both
								// leave the screen empty apart from closing the progress bar.
								if (result != null) {

									int code = result.get("code").getAsInt();
									Gson gson1 = new Gson();

									if (code == 200) {
										JsonElement je = result.get("msg");
										// The "msg" element is parsed into User and becomes the
										// shared user that the edit handlers compare against.
										user = gson1.fromJson(je, User.class);

										txt_nick_per.setText(user.nick);
										txt_sign_per.setText(user.sign);
										et_nick_myself.setText(user.nick);
										et_sign_myself.setText(user.sign);
										et_city_myself.setText(user.city);
										txt_star_myself.setText(user.star);

										// Every text field keeps its prefix even when empty. For
										// example, like "guitar" shows "爱好：guitar", and an empty
										// like shows just "爱好：".
										if (!StringUtil.isEmpty(user.like)) {
											et_like_myself.setText("爱好：" + user.like);
										} else {
											et_like_myself.setText("爱好：");
										}

										if (!StringUtil.isEmpty(user.band)) {
											et_band_myself.setText("喜欢的乐队：" + user.band);
										} else {
											et_band_myself.setText("喜欢的乐队：");
										}

										if (!StringUtil.isEmpty(user.site)) {
											et_site_myself.setText("喜欢的演出场地：" + user.site);
										} else {
											et_site_myself.setText("喜欢的演出场地：");
										}

										if (!StringUtil.isEmpty(user.intro)) {
											et_intro_myself.setText("自我介绍：" + user.intro);
										} else {
											et_intro_myself.setText("自我介绍：");
										}

										// Decodes sex: 1 shows item1 and 0 shows item2. Anything
										// else shows the "请选择" prompt.
										String sex = null;
										if (user.sex == 1) {
											sex = getResources().getString(R.string.activity_personal_info_sex_item1);
										} else if (user.sex == 0) {
											sex = getResources().getString(R.string.activity_personal_info_sex_item2);
										} else {
											sex = "请选择";
										}
										txt_sex_myself.setText(sex);

										String ooxx = null;
										if (user.ooxx == 1) {
											ooxx = getResources().getString(R.string.activity_personal_info_ooxx_item1);
										} else if (user.ooxx == 0) {
											ooxx = getResources().getString(R.string.activity_personal_info_ooxx_item2);
										} else if (user.ooxx == 2) {
											ooxx = getResources().getString(R.string.activity_personal_info_ooxx_item3);
										} else {
											ooxx = "请选择";
										}
										txt_ooxx_myself.setText(ooxx);

										// stat uses a different offset from sex and ooxx: 0 shows
										// item1, 1 item2 and 2 item3. This mirrors the codes sent
										// from the chooser.
										String stat = null;
										if (user.stat == 0) {
											stat = getResources().getString(R.string.activity_personal_info_state_item1);
										} else if (user.stat == 1) {
											stat = getResources().getString(R.string.activity_personal_info_state_item2);
										} else if (user.stat == 2) {
											stat = getResources().getString(R.string.activity_personal_info_state_item3);
										} else {
											stat = "请选择";
										}
										txt_stat_myself.setText(stat);

										String imgurl = user.img;
										// The avatar URL is stored even when empty, but a download
										// starts only for a non-empty URL. The avatar call passes
										// true where the cover call passes false.
										handerImageUrl = imgurl;
										if (imgurl != null && imgurl.length() > 0) {
											ImageDownLoad.downLoadImage(img_header_per, imgurl, R.drawable.icon_user_hander, 640, true);
										}

										String bgurl = user.bg;
										if (bgurl != null && bgurl.length() > 0) {
											ImageDownLoad.downLoadImage(img_bg_per, bgurl, R.drawable.common_tou_bg, 640, false);
										}

										// The row refresh must follow the assignment of user,
										// because isOAuth reads its nick and link fields.
										isOAuth(SHARE_MEDIA.SINA);
										isOAuth(SHARE_MEDIA.TENCENT);
										isOAuth(SHARE_MEDIA.DOUBAN);
										isOAuth(SHARE_MEDIA.RENREN);
									}
								}
							}
						});
			} else {
				layout_myself.setVisibility(View.GONE);
				layout_other.setVisibility(View.VISIBLE);

				// No request in this mode. user becomes the same object that was passed in the
				// intent.
				user = otherUser;

				handerImageUrl = user.img;

				txt_nick_per.setText(user.nick);
				txt_sign_per.setText(user.sign);
				txt_city_other.setText(user.city);
				txt_star_other.setText(user.star);

				// Same decoding as own mode, but unset values show "未选择" instead of the prompt.
				String sex = null;
				if (user.sex == 1) {
					sex = getResources().getString(R.string.activity_personal_info_sex_item1);
				} else if (user.sex == 0) {
					sex = getResources().getString(R.string.activity_personal_info_sex_item2);
				} else {
					sex = "未选择";
				}
				txt_sex_other.setText(sex);

				String ooxx = null;
				if (user.ooxx == 1) {
					ooxx = getResources().getString(R.string.activity_personal_info_ooxx_item1);
				} else if (user.ooxx == 0) {
					ooxx = getResources().getString(R.string.activity_personal_info_ooxx_item2);
				} else if (user.ooxx == 2) {
					ooxx = getResources().getString(R.string.activity_personal_info_ooxx_item3);
				} else {
					ooxx = "未选择";
				}
				txt_ooxx_other.setText(ooxx);

				String stat = null;
				if (user.stat == 0) {
					stat = getResources().getString(R.string.activity_personal_info_state_item1);
				} else if (user.stat == 1) {
					stat = getResources().getString(R.string.activity_personal_info_state_item2);
				} else if (user.stat == 2) {
					stat = getResources().getString(R.string.activity_personal_info_state_item3);
				} else {
					stat = "未选择";
				}
				txt_stat_other.setText(stat);

				if (!StringUtil.isEmpty(user.like)) {
					txt_like_other.setText("爱好：" + user.like);
				} else {
					txt_like_other.setText("爱好：");
				}

				if (!StringUtil.isEmpty(user.band)) {
					txt_band_other.setText("喜欢的乐队：" + user.band);
				} else {
					txt_band_other.setText("喜欢的乐队：");
				}

				if (!StringUtil.isEmpty(user.site)) {
					txt_site_other.setText("喜欢的演出场地：" + user.site);
				} else {
					txt_site_other.setText("喜欢的演出场地：");
				}

				if (!StringUtil.isEmpty(user.intro)) {
					txt_intro_other.setText("自我介绍：" + user.intro);
				} else {
					txt_intro_other.setText("自我介绍：");
				}

				String imgurl_other = user.img;
				if (!StringUtil.isEmpty(imgurl_other)) {
					ImageDownLoad.downLoadImage(img_header_per, imgurl_other, R.drawable.icon_user_hander, 640, true);
				}

				String bgurl = user.bg;
				if (!StringUtil.isEmpty(bgurl)) {
					ImageDownLoad.downLoadImage(img_bg_per, bgurl, R.drawable.common_tou_bg, 640);
				}

				// A platform row shows only when its link is non-empty, with the stored nickname
				// in a highlight color. Otherwise the row and its divider line are hidden. The
				// Renren row has no divider.
				if (user.weibo != null && user.weibo.length() > 0) {
					txt_sina_other.setTextColor(0xFF8FD6EC);
					txt_sina_other.setText("" + user.wbnick);
					sinaUrl = user.weibo;
				} else {
					txt_sina_other_layout.setVisibility(View.GONE);
					txt_sina_other_layout_line.setVisibility(View.GONE);
				}

				if (user.qq != null && user.qq.length() > 0) {
					txt_tencent_other.setTextColor(0xFF8FD6EC);
					txt_tencent_other.setText("" + user.qqnick);
					qqUrl = user.qq;
				} else {
					txt_tencent_other_layout.setVisibility(View.GONE);
					txt_tencent_other_layout_line.setVisibility(View.GONE);
				}

				if (user.douban != null && user.douban.length() > 0) {
					txt_bean_other.setTextColor(0xFF8FD6EC);
					txt_bean_other.setText("" + user.dbnick);
					dbUrl = user.douban;
				} else {
					txt_bean_other_layout.setVisibility(View.GONE);
					txt_bean_other_layout_line.setVisibility(View.GONE);
				}

				if (user.rr != null && user.rr.length() > 0) {
					txt_people_other.setTextColor(0xFF8FD6EC);
					txt_people_other.setText("" + user.rrnick);
					rrUrl = user.rr;
				} else {
					txt_people_other_layout.setVisibility(View.GONE);
				}

				// When all four rows are hidden, the wrapper around them is hidden too.
				if (txt_sina_other_layout.getVisibility() == View.GONE && txt_tencent_other_layout.getVisibility() == View.GONE && txt_bean_other_layout.getVisibility() == View.GONE
						&& txt_people_other_layout.getVisibility() == View.GONE) {
					txt_sina_other_layout_all.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Acts only when an editor loses focus. The keyboard is hidden and the trimmed text is saved
	 * when it passes the checks.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		switch (v.getId()) {
		case R.id.et_nick_per:
			if (!hasFocus) {
				closeInput(et_nick_myself, hasFocus);
				String nick = et_nick_myself.getText().toString().trim();
				// The nickname is trimmed and must be 2 to 20 characters. For example, "  a  "
				// trims to "a" and is rejected, "ab" is accepted, and 21 characters are rejected.
				// An accepted change also sets the "home-reset" preference.
				if (StringUtil.isEmpty(nick)) {
					showToast("请输入昵称！", Toast.LENGTH_SHORT);
				} else if (nick.length() < 2 || nick.length() > 20) {
					showToast(getResources().getString(R.string.activity_register_et_nick_length), Toast.LENGTH_SHORT);
				} else if (nick != null && (user == null || !nick.equals(user.nick))) {
					PreferencesUtil.putPreferences("home-reset", true);
					doEditUserInfo("nick", nick);
					txt_nick_per.setText(nick);
				}

			}
			break;
		case R.id.et_sign_per:
			if (!hasFocus) {
				closeInput(et_sign_myself, hasFocus);
				String sign = et_sign_myself.getText().toString().trim();
				// An empty signature is allowed, so clearing the field sends an empty string and
				// blanks the header label.
				if (sign != null && (user == null || !sign.equals(user.sign))) {
					doEditUserInfo("sign", sign);
					txt_sign_per.setText(sign);
				}

			}
			break;
		case R.id.et_city_per:
			if (!hasFocus) {
				closeInput(et_city_myself, hasFocus);
				String city = et_city_myself.getText().toString().trim();
				// City is saved the same way but is not mirrored into any header label.
				if (city != null && (user == null || !city.equals(user.city))) {
					doEditUserInfo("city", city);
				}

			}
			break;
		}
	}

	/**
	 * Sends one field as a multipart pair together with the stored auth token, for example name
	 * "sex" and value "1". Code 200 ends quietly. A null result or any other code shows a toast
	 * and calls setUserState, which reloads server values over the label already changed here.
	 */
	private void doEditUserInfo(String name, String value) {
		Ion.with(getApplicationContext(), "http://api.liveshow.example/api/user_update").setMultipartParameter(name, value)
				.setMultipartParameter("auth", Pogo.preferences.getString("Member-Login-Auth", "")).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
					@Override
					public void onCompleted(Exception e, JsonObject result) {
						// Closes any progress bar still showing, whichever request opened it.
						closeProgressBar();
						if (result != null) {
							int code = result.get("code").getAsInt();
							if (code == 200) {
								return;
							}
						}
						showToast("修改信息失败，请检查当前网络状态！", Toast.LENGTH_SHORT);
						setUserState();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A cancelled pick or capture leaves everything unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap photo = null;
			switch (requestCode) {
			case IMAGE_BACK:
				// First attempt: the Uri path is decoded directly. For the avatar, convertBitmap
				// gets 600 and cutImage gets 100 by 100. For the cover, it is 800 and 640 by 640.
				Uri uri = data.getData();
				if (uri != null) {
					if (isTitlePicture) {
						photo = ImageUtil.convertBitmap(uri.getPath(), 600.0F);
						if (photo != null) {
							photo = ImageUtil.cutImage(photo, 100, 100);
						}
					} else {
						photo = ImageUtil.convertBitmap(uri.getPath(), 800.0F);
						if (photo != null) {
							photo = ImageUtil.cutImage(photo, 640, 640);
						}
					}
				}

				// Second attempt: a thumbnail bitmap from the "data" extra, used as returned
				// without cutting.
				if (photo == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						photo = (Bitmap) bundle.get("data");
					}
				}

				// Last attempt: the file path is looked up in MediaStore's DATA column. The cursor
				// is closed in finally, and a missing column (index -1) leaves the path null. This
				// path uses 800 and 640 by 640 for both picture kinds.
				if (photo == null) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					String picturePath = null;
					if (cursor != null) {
						try {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							if (cursor.moveToFirst() && columnIndex != -1) {
								picturePath = cursor.getString(columnIndex);
							}
						} finally {
							cursor.close();
						}
					}
					if (picturePath != null && picturePath.length() != 0) {
						if (isTitlePicture) {
							photo = ImageUtil.convertBitmap(picturePath, 800.0F);
							if (photo != null) {
								photo = ImageUtil.cutImage(photo, 640, 640);
							}
						} else {
							photo = ImageUtil.convertBitmap(picturePath, 800.0F);
							if (photo != null) {
								photo = ImageUtil.cutImage(photo, 640, 640);
							}
						}
					}
				}
				break;
			case CAMERA_BACK:
				// The capture is read from the fixed file passed as EXTRA_OUTPUT, with the same
				// sizes as the direct gallery decode.
				Uri _uri = Uri.fromFile(new File(cameraFileName));
				if (_uri != null) {
					if (isTitlePicture) {
						photo = ImageUtil.convertBitmap(_uri.getPath(), 600.0F);
						if (photo != null) {
							photo = ImageUtil.cutImage(photo, 100, 100);
						}
					} else {
						photo = ImageUtil.convertBitmap(_uri.getPath(), 800.0F);
						if (photo != null) {
							photo = ImageUtil.cutImage(photo, 640, 640);
						}
					}
				}
				break;
			}

			// The result is written as a quality-100 JPEG to PICTURE_FILE_HOME/pictureName,
			// overwriting any earlier file with that name. A FileNotFoundException is only
			// printed, and the flow still goes on to the confirmation screen.
			if (photo != null) {
				FileOutputStream out = null;
				File file = new File(Pogo.PICTURE_FILE_HOME);
				file.mkdirs();

				String fileName = Pogo.PICTURE_FILE_HOME + "/" + pictureName;
				try {
					out = new FileOutputStream(fileName);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// The camera temp file is removed after every successful result, gallery picks
				// included. A missing file is ignored.
				FileUtils.deleteQuietly(new File(cameraFileName));

				// The confirmation screen gets the full path and the bare name. The upload starts
				// later, when the broadcast arrives.
				Intent intent = new Intent(getApplicationContext(), MackSureImageActivity.class);
				intent.putExtra("macksure-file", fileName);
				intent.putExtra("macksure-name", pictureName);
				startActivity(intent);
			} else {
				// All decoding attempts failed, so only a short error toast appears.
				showToast("错误", Toast.LENGTH_SHORT);
			}

		}
	}

	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing fileName or a path outside the picture directory is dropped. For example,
			// a name that climbs out with ".." fails the canonical prefix check.
			String pictureName = intent.getStringExtra("pictureName");
			String fileName = intent.getStringExtra("fileName");
			if (fileName == null || !isInPictureHome(fileName)) {
				return;
			}
			uploadPriture(pictureName, fileName);
		}
	};

	/**
	 * Compares canonical paths so ".." and links resolve before the test. A separator is added to
	 * the base so a sibling such as "pics2/x.jpg" does not match base "pics". Any IOException
	 * counts as outside.
	 */
	private static boolean isInPictureHome(String fileName) {
		try {
			String base = new File(Pogo.PICTURE_FILE_HOME).getCanonicalPath();
			String path = new File(fileName).getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void uploadPriture(final String pictureName, final String fileName) {
		// isTitlePicture comes from the field set at tap time, not from the broadcast, and it
		// picks both the message and the target view.
		if (isTitlePicture) {
			startProgressBar("正在上传头像，请稍候...", new Thread(), true);
		} else {
			startProgressBar("正在上传封面，请稍候...", new Thread(), true);
		}
		UploadRequest.upload(pictureName, fileName, isTitlePicture, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				closeProgressBar();
				// arg1 200 means success. It sets "home-reset" and shows the local file: as a
				// round bitmap for the avatar, whose new URL is taken from msg.obj, or as-is for
				// the cover. Any other arg1 only shows a toast.
				if (msg.arg1 == 200) {

					PreferencesUtil.putPreferences("home-reset", true);

					if (isTitlePicture) {
						handerImageUrl = msg.obj.toString();
						img_header_per.setImageBitmap(ImageUtil.toRoundBitmap(ImageUtil.convertBitmap(fileName, 640.0F)));
					} else {
						img_bg_per.setImageBitmap(ImageUtil.convertBitmap(fileName, 640.0F));
					}
				} else {
					Toast.makeText(Pogo.context, "上传错误!", Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		});
	}

	/**
	 * Receives the popup choices. Every choice first hides the backdrop, and 10001 and 10002 then
	 * start the camera or gallery with the request codes that onActivityResult expects.
	 */
	private Handler.Callback callback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 返回
			case 10000:
				changeViewVisible(false);
				break;

			// 拍照
			case 10001:
				changeViewVisible(false);
				Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
				// The output goes to the fixed camera file, so onActivityResult reads the image
				// from disk rather than from the returned intent.
				it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFileName)));
				startActivityForResult(it, CAMERA_BACK);
				break;

			// 相册
			case 10002:
				changeViewVisible(false);
				Intent innerIntent = new Intent();
				innerIntent.setType("image/*");
				innerIntent.setAction(Intent.ACTION_GET_CONTENT);

				Intent wrapperIntent = Intent.createChooser(innerIntent, null);
				startActivityForResult(wrapperIntent, IMAGE_BACK);
				break;
			}
			return false;
		}
	};

	/**
	 * With hasFocus true it sets the editor's input type to TYPE_NULL. With false it hides the
	 * soft keyboard attached to the editor's window, which is how onFocusChange calls it.
	 */
	public void closeInput(EditText et, Boolean hasFocus) {
		if (hasFocus) {
			et.setInputType(InputType.TYPE_NULL);

		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

}
