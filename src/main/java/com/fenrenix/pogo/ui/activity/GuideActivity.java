/*
 * Shows a three-page swipeable onboarding guide; the last page's button opens HomeActivity and
 * stores Key-IsFirst-Start as false. getViews builds every page view once in onCreate, and
 * MPagerAdapter only attaches and detaches those prebuilt views from the ViewPager. The views list
 * must therefore be filled before the adapter is set.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity {
	
	
	/**
	 * Page backgrounds, indexed in step with imageViews_text, so both arrays must keep the same
	 * length.
	 */
	private int[] imageViews = new int[] { 
			R.drawable.activity_guide_1, 
			R.drawable.activity_guide_2,
			R.drawable.activity_guide_3 };
	
	private int[] imageViews_text = new int[] { 
			R.drawable.activity_guide_1_text, 
			R.drawable.activity_guide_2_text,
			R.drawable.activity_guide_3_text };

	private ViewPager activity_guide_gallery;//轮播器
	
	private List<View> views;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		views = getViews();
		activity_guide_gallery = (ViewPager) findViewById(R.id.activity_guide_gallery);
		activity_guide_gallery.setAdapter(new MPagerAdapter());
		// With three pages, a limit of 2 lets all of them stay attached from the first page on.
		activity_guide_gallery.setOffscreenPageLimit(2);
		activity_guide_gallery.setCurrentItem(0);
	}
	
	private List<View> getViews() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < imageViews.length; i++) {
			View convertView = View.inflate(getApplicationContext(), R.layout.adapter_guide, null);
			RelayoutViewTool.relayoutViewWithScale(convertView, Pogo.screenWidthScale);
			
			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.adapter_guide_layout);
			ImageView adapter_guide_image = (ImageView) convertView.findViewById(R.id.adapter_guide_image);
			ImageView adapter_guide_text_image = (ImageView) convertView.findViewById(R.id.adapter_guide_text_image);
			Button adapter_guide_in_button = (Button) convertView.findViewById(R.id.adapter_guide_in_button);
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adapter_guide_image.getLayoutParams();
			// The image width is forced to the full screen width in pixels after the scale pass
			// above.
			layoutParams.width = Pogo.displayMetrics.widthPixels;
			
			adapter_guide_image.setImageResource(imageViews[i]);
			adapter_guide_text_image.setImageResource(imageViews_text[i]);
			// Stores Key-IsFirst-Start as false before finishing, so the guide is left for
			// HomeActivity.
			adapter_guide_in_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(), HomeActivity.class));
					PreferencesUtil.putPreferences("Key-IsFirst-Start", false);
					finish();
				}
			});
			
			// Index 2 is the last of the three pages, so only that page shows the enter button;
			// the check relies on the arrays holding exactly three entries.
			if(i != 2)
				adapter_guide_in_button.setVisibility(View.GONE);
			else
				adapter_guide_in_button.setVisibility(View.VISIBLE);
			
			views.add(convertView);
		}
		
		return views;
	}
	
	private class MPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
			
		}

		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
        }
		
		@Override
        public Object instantiateItem(ViewGroup container, int position) {
			// The same prebuilt view is returned as the key, which is why isViewFromObject can
			// compare by identity.
			container.addView(views.get(position));
			return views.get(position);
		}
		
	}
	
}
