/*
 * Shows one QR code page per order number and brightens the window while the screen is visible.
 * onCreate reads size, the bound mobile number and the extras new_order0 through new_order(size-1)
 * into orderNumbers. The ViewPager adapter set in initData builds each page from that list.
 * onResume saves the system brightness and raises the window's, and onPause writes the saved value
 * back to the window.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.QrCodeGenerator;

import java.util.ArrayList;

public class TwoDimensionalBarCodeActivity extends BaseActivity {

	private TextView tv_order;
	private String currentOrderNo;
	private ImageView imgzcode;
	private TextView tv_num_zcode;
	private TextView total_zcode;
	private ViewPager vp_twobar;

	private Resources resources;
	private String userId;
	private String mobile_binding;
	private ArrayList<String> orderNumbers;
	private int originalBrightness;
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = PrefsUtils.get("user_id", "");

		Intent intent = getIntent();
		// size defaults to 1, so with no extras one page is built for a null order number.
		size = intent.getIntExtra("size", 1);
		mobile_binding = intent.getStringExtra("mobile_binding");

		orderNumbers = new ArrayList<String>();

		// 提取Intent中的所有订单号
		for (int i = 0; i < size; i++) {
			String no = intent.getStringExtra("new_order" + i);
			orderNumbers.add(no);
		}

		setContentView(R.layout.activity_twobar);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new BarCodeCloseListener(this));
		setTitle("二维码");
	}

	@Override
	protected void initViews() {
		vp_twobar = (ViewPager) findViewById(R.id.vp_twobar_code);
	}

	@Override
	protected void initData() {
		resources = getResources();
		QrPagerAdapter adapter = new QrPagerAdapter();
		vp_twobar.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 修改手机亮度
		originalBrightness = readScreenBrightness();
		// 250 of 255 gives a window brightness of about 0.98.
		setScreenBrightness(250);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 还原手机亮度
		setScreenBrightness(originalBrightness);
	}

	/**
	 * 获取屏幕亮度
	 * 
	 * @return 屏幕亮度0-255
	 */
	private int readScreenBrightness() {
		try {
			// On failure originalBrightness keeps its last value, which is 0 before any successful
			// read, so a pause would then set the window to 0.0.
			int y = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			originalBrightness = y;
		} catch (Exception e) {

		}

		return originalBrightness;
	}

	/**
	 * 设置屏幕亮度
	 * 
	 * @param lightnessValue 亮度0-255
	 */
	private void setScreenBrightness(int lightnessValue) {
		Window mWindow = getWindow();
		WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
		// Maps 0-255 onto the window's 0.0-1.0 range; 128 becomes about 0.502.
		mLayoutParams.screenBrightness = (float) lightnessValue / 255;
		mWindow.setAttributes(mLayoutParams);
	}

	// --------------------二维码矩阵ViewPager适配器--------------

	class QrPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return orderNumbers.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = ViewPager.inflate(TwoDimensionalBarCodeActivity.this, R.layout.item_twobar_code, null);

			// These activity fields are overwritten for each page built, so they end up holding
			// the views of the most recently created page.
			imgzcode = (ImageView) view.findViewById(R.id.img_zcode);
			tv_order = (TextView) view.findViewById(R.id.order_number);
			tv_num_zcode = (TextView) view.findViewById(R.id.num_zcode);
			total_zcode = (TextView) view.findViewById(R.id.total_zcode);
			// Pages are numbered from one: position 0 reads as 1 of size.
			tv_num_zcode.setText(position + 1 + "");
			total_zcode.setText(size + "");
			currentOrderNo = orderNumbers.get(position);
			tv_order.setText(currentOrderNo);

			// The QR text joins the user id, order number and mobile number with underscores, then
			// adds a fixed suffix; a null mobile number is appended as the text null.
			String str = new StringBuilder(String.valueOf(userId)).append("_") //
				.append(currentOrderNo).append("_") //
				.append(mobile_binding).append("wuyongwuyongwuyongwuyongwuyongwuyong").toString();

			Bitmap bitmap = QrCodeGenerator.getInstance().createQrCodeWithLogo(str, resources);

			imgzcode.setImageBitmap(bitmap);

			// The inflated view itself serves as the page key, which is why isViewFromObject
			// compares identity and destroyItem casts it back to View.
			container.addView(view);
			ViewUtil.scaleView(view, NewPogo.screenWidthScale);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
