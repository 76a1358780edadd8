/*
 * Base for fragment-hosting screens, with the same volume-key routing and a subset of the
 * title-bar helpers. Unlike BaseActivity, it keeps each looked-up view in a field. Every helper
 * call finds its views again and overwrites those fields, so a field holds whatever the latest
 * call found, or null if that helper was never called. Nothing here reports to analytics.
 */
package com.fenrenix.pogo.ui.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.ui.activity.LibraryBaseFragmentActivity;
import com.fenrenix.pogo.R;

public abstract class BaseFragmentActivity extends LibraryBaseFragmentActivity {
    /**
     * These fields are filled only by the helpers below; code reading them before the matching
     * helper runs gets null.
     */
    private RelativeLayout titleLeftLayout;
    private RelativeLayout titleRightLayout;
    private LinearLayout rightButton1;
    private LinearLayout rightButton2;
    private RelativeLayout rightCityLayout;
    private TextView rightTextView;
    private View rightIconView;
    private View titleLeftLine;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC); //控制手机侧面按键
    }

    /**
     * 显示左按钮
     * @param l
     */
    protected void showLeftButton(View.OnClickListener l) {
        titleLeftLayout = (RelativeLayout) findViewById(R.id.common_title_layout_left);
        titleLeftLayout.setOnClickListener(l);
        // Unlike BaseActivity's version, this also makes the left container itself visible.
        titleLeftLayout.setVisibility(View.VISIBLE);
        titleLeftLine = findViewById(R.id.common_title_v_left);
        titleLeftLine.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题
     * @param t
     */
    public void setTitle(String t) {
        // Public, and its String parameter makes String calls resolve here instead of to
        // Activity's setTitle(CharSequence).
        titleText = (TextView) findViewById(R.id.common_title_center_txt_title);
        titleText.setText(t);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右按钮
     * @param resId
     * @param onRightClickListener
     */
    protected void showRightButton(int resId, View.OnClickListener onRightClickListener) {
        titleRightLayout = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        titleRightLayout.setVisibility(View.VISIBLE);
        // The listener goes on the whole right container; slot 1 is hidden and the icon is placed
        // in slot 2.
        titleRightLayout.setOnClickListener(onRightClickListener);
        rightButton1 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn1);
        rightButton1.setVisibility(View.GONE);
        rightButton2 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn2);
        rightButton2.setVisibility(View.VISIBLE);
        rightIconView = findViewById(R.id.common_title_right_v_img2);
        rightIconView.setBackgroundResource(resId);
    }

    /**
     * 显示右边城市名
     * @param text
     * @param onRightClickListener
     */
    protected void showRightCityButton(String text, View.OnClickListener onRightClickListener) {
        // Shows the city block and sets its text; other right-side slots are not touched.
        titleRightLayout = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightLayout.setOnClickListener(onRightClickListener);
        rightCityLayout = (RelativeLayout) findViewById(R.id.common_title_right_rlayout_city);
        rightCityLayout.setVisibility(View.VISIBLE);
        rightTextView = (TextView) findViewById(R.id.common_title_txt_right);
        rightTextView.setText(text);
    }
}
