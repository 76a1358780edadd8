/*
 * Draws "热" and A-Z in equal rows down its height and maps a touch's Y to a row. On a press or
 * drag onto a new row it highlights that row, calls the listener with its letter and shows the
 * letter in the optional text view. On release or cancel it clears the highlight and hides the
 * text view.
 */
package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条："热"（热门城市）和A-Z，按下或滑动时回调所触字母，并在提示框中显示它。
 */
public class SideBar extends View {

	private static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * Index of the highlighted row, or -1 when none is touched; it also keeps the listener from
	 * firing again while the finger stays on one row.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(rowHeight * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// Text is 70% of a row's height, with its baseline 20% of a row above the row's
			// bottom.
			canvas.drawText(LETTERS[i], x, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, on a 540 px bar each of the 27 rows is 20 px, so Y = 130 gives index 6,
		// which is "F"; a Y outside the bar gives an out-of-range index that the check below
		// ignores.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textView != null) {
				textView.setText(LETTERS[index]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}
}
