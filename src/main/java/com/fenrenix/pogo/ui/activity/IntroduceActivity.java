/*
 * Runs the intro screen: a Gallery of pages with a row of dot indicators, where a left swipe on
 * the last page opens HomeActivity. onCreate must call initWidget, then initData, then
 * regListener. initImg needs layout_dots, and the selection listener indexes imgList, which
 * initImg builds. Selecting a page records position and lights the matching dot. The touch
 * listener counts finger lifts and compares the down and up X to detect a leftward swipe.
 */
package com.fenrenix.pogo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.util.NumberUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.adapter.IntroduceAdapter;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍界面
 *
 */
@SuppressLint("NewApi")
public class IntroduceActivity extends BaseActivity {

	private Gallery gl_introduce = null;											// 介绍界面图片绘制容器
	private LinearLayout layout_dots = null;										// 分页点绘制容器
	
	private IntroduceAdapter adapter = null;										// 介绍界面图片适配器
	
	/**
	 * Page list shared by the adapter, the dots and the swipe check. Its size sets the dot count
	 * and the last page index.
	 */
	private List<Integer> imgviews = null;
	private ImageView[] imgList;
	
	private int position = 0;														// 当前位置索引
	/**
	 * Incremented on every ACTION_UP. The screen can be left only once this reaches the page
	 * count.
	 */
	private int user_touch_count = 0;												// 用户触摸次数
	/**
	 * Down and up coordinates of the latest touch. 0 also means no down has been recorded.
	 */
	float x_temp01 = 0;
    float y_temp01 = 0;
    float x_temp02 = 0;
    float y_temp02 = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_introduce);
		
		this.initWidget();
		this.initData();
		this.regListener();
	}
	
	private void initWidget() {
		
		this.gl_introduce = (Gallery)this.findViewById(R.id.gl_introduce);
		this.layout_dots = (LinearLayout)this.findViewById(R.id.layout_dots);
	}
	
	private void initData() {
		
		imgviews = new ArrayList<Integer>();
		this.initImg(imgviews);
	}
	
	private void regListener() {

		adapter = new IntroduceAdapter(getApplicationContext());			// 数据绑定
		gl_introduce.setAdapter(adapter);
		adapter.resetData(imgviews);
		
		// 设置被选中和未被选中的下标
		this.gl_introduce.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				position = arg2;
				
				// Repaints every dot on each selection. imgList has the same length as imgviews
				// because initImg sizes it from that list.
				for(int i = 0; i < imgviews.size(); i ++) {
					ImageView img = IntroduceActivity.this.imgList[i];
					
					if(arg2 == i) {
						img.setImageResource(R.drawable.activity_introduce_select);
					} else {
						img.setImageResource(R.drawable.activity_introduce_no_select);
					}
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		gl_introduce.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				float x = event.getX();
				float y = event.getY();
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x_temp01 = x;
						y_temp01 = y;
						break;

					case MotionEvent.ACTION_UP:
						x_temp02 = x;
						y_temp02 = y;
						user_touch_count ++;
						
						// A down whose x or y is exactly 0 is treated as unrecorded, and that
						// touch is ignored.
						if(x_temp01 != 0 && y_temp01 != 0) {
							// Down X greater than up X means a leftward move. Example with 3
							// pages: on index 2, after at least 3 lifts, this opens HomeActivity
							// and finishes the intro.
							if(x_temp01 > x_temp02) {
								if(position == imgviews.size() - 1) {
									if(user_touch_count >= imgviews.size()) {
										Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
										IntroduceActivity.this.startActivity(intent);
										IntroduceActivity.this.finish();
									}
								}
							} else if(x_temp01 < x_temp02) {
								
							}
						}
						break;

					case MotionEvent.ACTION_MOVE:
						
						break;
				}
				// Returning false leaves the touch to the Gallery, so it still scrolls.
				return false;
			}
		});
	}
	
	/**
	 * 生成图片和对应的图片标签
	 */
	private void initImg(List<Integer> views) {
		
		this.imgList = new ImageView[views.size()];
		this.layout_dots.removeAllViews();
		
		for(int i = 0; i < views.size(); i++) {
			ImageView img = new ImageView(getApplicationContext());
			
			// Every dot except the last gets a right gap of 7 times screenWidthScale. The first
			// dot starts selected to match position 0.
			if(i != views.size() - 1)
				img.setPadding(0, 0, NumberUtil.convertFloatToInt(7 * Pogo.screenWidthScale), 0);
			if(i == 0)
				img.setImageResource(R.drawable.activity_introduce_select);
			else
				img.setImageResource(R.drawable.activity_introduce_no_select);
			
			RelayoutViewTool.relayoutViewWithScale(img, Pogo.screenWidthScale);
			imgList[i] = img;
			layout_dots.addView(img);
		}
	}
}
