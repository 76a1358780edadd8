/*
 * Shared base for the app's screens. It sends the side volume keys to the music stream, reports
 * resume and pause to Umeng analytics, and holds a social share service. It also provides helpers
 * that configure the common title bar. Each helper looks its views up by fixed ids on every call
 * and caches nothing. The layout given to setContentView must therefore contain the common title
 * bar, or findViewById returns null and the helper throws a NullPointerException.
 */
package com.fenrenix.pogo.ui.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.Library;
import com.fenrenix.library.ui.activity.LibraryBaseActivity;
import com.fenrenix.pogo.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public abstract class BaseActivity extends LibraryBaseActivity{
    /**
     * Created when the activity object is constructed, before onCreate runs; one field per
     * activity instance.
     */
    public final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    /* (non-Javadoc)
     * @see com.fenrenix.library.ui.activity.LibraryBaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While this screen is in front, the volume keys change media volume rather than ringer
        // volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC); //控制手机侧面按键
    }

    /* (non-Javadoc)
     * @see com.fenrenix.library.ui.activity.LibraryBaseActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the onPause call below so each visible period of the screen is
        // reported as a session.
        MobclickAgent.onResume(this);
    }

    /* (non-Javadoc)
     * @see com.fenrenix.library.ui.activity.LibraryBaseActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * set top bar background color
     * 
     * @param colorId 颜色id R.color.xxx
     */
    protected void setTitleBackground(int colorId) {
        // colorId is a color resource id, not a color value; getColor resolves it through the
        // resources.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.common_title_layout);
        layout.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * 显示左按钮
     * @param l
     */
    protected void showLeftButton(View.OnClickListener l) {
        // Only the left icon view is made visible; the left container's own visibility is left as
        // the layout defines it.
        RelativeLayout titleLeftLayout = (RelativeLayout) findViewById(R.id.common_title_layout_left);
        titleLeftLayout.setOnClickListener(l);
        View titleLeftLine = findViewById(R.id.common_title_v_left);
        titleLeftLine.setVisibility(View.VISIBLE);
    }

    /**
     * 显示图标按钮
     * @param l
     * @param resId
     */
    protected void showLeftIconButton(View.OnClickListener l, int resId) {
        RelativeLayout titleLeftLayout = (RelativeLayout) findViewById(R.id.common_title_layout_left);
        titleLeftLayout.setOnClickListener(l);
        View titleLeftLine = findViewById(R.id.common_title_v_left);
        ViewGroup.LayoutParams lp = titleLeftLine.getLayoutParams();
        // Width and height are the same scaled value, truncated to int pixels; e.g. a scale of 1.5
        // gives a 75 by 75 icon.
        lp.height = (int) (Library.screenWidthScale * 50);
        lp.width = (int) (Library.screenWidthScale * 50);
        titleLeftLine.setLayoutParams(lp);
        titleLeftLine.setBackgroundResource(resId);
        titleLeftLine.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    protected void setTitle(String title) {
        // Takes a String, so calls with a String argument resolve to this overload rather than
        // Activity's setTitle(CharSequence).
        TextView titleText = (TextView) findViewById(R.id.common_title_center_txt_title);
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 显示两个右按钮
     * @param resId1
     * @param resId2
     * @param onRightClickListener1
     * @param onRightClickListener2
     */
    protected void showRightButtons(int resId1, int resId2, View.OnClickListener onRightClickListener1, View.OnClickListener onRightClickListener2) {
        // Both button slots are shown, each with its own listener; the right container itself gets
        // no listener here.
        RelativeLayout titleRightLayout = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        titleRightLayout.setVisibility(View.VISIBLE);
        LinearLayout rightButton1 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn1);
        rightButton1.setOnClickListener(onRightClickListener1);
        rightButton1.setVisibility(View.VISIBLE);
        View rightIconView1 = findViewById(R.id.common_title_right_v_img1);
        rightIconView1.setBackgroundResource(resId1);

        LinearLayout rightButton2 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn2);
        rightButton2.setOnClickListener(onRightClickListener2);
        rightButton2.setVisibility(View.VISIBLE);
        View rightIconView2 = findViewById(R.id.common_title_right_v_img2);
        rightIconView2.setBackgroundResource(resId2);
    }

    /**
     * 显示右按钮
     * @param resId
     */
    protected void showRightButton(int resId, View.OnClickListener onRightClickListener) {
        // Here the whole right container takes the listener, slot 1 is hidden and the icon goes
        // into slot 2. A listener left on slot 2 by an earlier showRightButtons call would still
        // take taps on that slot.
        RelativeLayout titleRightLayout = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightLayout.setOnClickListener(onRightClickListener);
        LinearLayout rightButton1 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn1);
        rightButton1.setVisibility(View.GONE);
        LinearLayout rightButton2 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn2);
        rightButton2.setVisibility(View.VISIBLE);
        View rightIconView = findViewById(R.id.common_title_right_v_img2);
        rightIconView.setBackgroundResource(resId);
    }

    /**
     * 显示右边城市名
     * @param text
     * @param onRightClickListener
     */
    protected void showRightCityButton(String text, View.OnClickListener onRightClickListener) {
        // Shows the city block and its text; the other right-side slots keep whatever visibility
        // they already had.
        RelativeLayout titleRightLayout = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightLayout.setOnClickListener(onRightClickListener);
        RelativeLayout leftButton = (RelativeLayout) findViewById(R.id.common_title_right_rlayout_city);
        leftButton.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.common_title_txt_right);
        textView.setText(text);
    }

    /**
     * 显示右边顕示文本
     * @param text
     * @param onRightClickListener
     */
    protected void showRightTextButton(String text, View.OnClickListener onRightClickListener) {
        // Uses common_title_txt_right2, a view separate from the city text view, so text and city
        // can be set independently.
        RelativeLayout titleRightLayout = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightLayout.setOnClickListener(onRightClickListener);
        TextView titleRightText = (TextView) findViewById(R.id.common_title_txt_right2);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(text);
    }
}
