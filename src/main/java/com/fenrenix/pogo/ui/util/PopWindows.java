/*
 * Shows a full-screen timeline popup with a close area and two image-change buttons, and reports
 * the user's choice to the caller. Each click sends one of the POP_ constants as the Message what
 * to the supplied Handler.Callback, then dismisses the popup. The last shown window is held in a
 * static field that removePop dismisses, so only the most recent popup is reachable from here.
 */
package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;

/**
 * 弹出窗口
 * 
 * @ClassName:PopWindows
 */
public class PopWindows {

    public static final int POP_CLOSE_WINDOWS = 10000;
    public static final int POP_TIMELINE_CAMERA = 10001;
    public static final int POP_TIMELINE_IMAGE = 10002;

    /**
     * Overwritten by each call to showTimeLinePopWindows, and removePop acts only on this one.
     */
    private static PopupWindow mPopupWindow;

    /**
     * TIMELINE弹出窗
     * 
     * @param view
     *            引用的VIEW
     * @param context
     *            上下文
     */
    public static void showTimeLinePopWindows(View view, Context context, String typeName, final Handler.Callback callback) {

        View newView = View.inflate(context, R.layout.pop_timeline, null);
        RelayoutViewTool.relayoutViewWithScale(newView, Pogo.screenWidthScale);// 重新计算自定义View的大小

        LinearLayout pop_timeline_top_layout = (LinearLayout) newView.findViewById(R.id.pop_timeline_top_layout);
        TextView pop_timeline_type_text = (TextView) newView.findViewById(R.id.pop_timeline_type_text);
        Button pop_timeline_change_user_image = (Button) newView.findViewById(R.id.pop_timeline_change_user_image);
        Button pop_timeline_change_bg_image = (Button) newView.findViewById(R.id.pop_timeline_change_bg_image);

        // The type label is shown only for a non-empty name; otherwise its visibility stays as the
        // layout defines it.
        if (typeName != null && typeName.length() > 0) {
            pop_timeline_type_text.setVisibility(View.VISIBLE);
            pop_timeline_type_text.setText(typeName);
        }

        // 点击最上面关闭窗口
        pop_timeline_top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, so it gets the message while the popup is
                // still showing.
                callback.handleMessage(Message.obtain(null, POP_CLOSE_WINDOWS));
                removePop();
            }
        });

        // 点击改变头像
        pop_timeline_change_user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.handleMessage(Message.obtain(null, POP_TIMELINE_CAMERA));
                removePop();
            }
        });

        // 点击改变背景
        pop_timeline_change_bg_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.handleMessage(Message.obtain(null, POP_TIMELINE_IMAGE));
                removePop();
            }
        });

        mPopupWindow = new PopupWindow(newView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is needed for the outside-touch setting below to dismiss the
        // window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Focus and outside touch are set after showing, and update then applies them to the
        // window already on screen.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    /** 删除弹出框 */
    private static void removePop() {
        // Guards against no popup having been created yet, or one already dismissed, for example
        // by an outside touch.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
