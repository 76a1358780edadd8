/*
 * Hosts the order list as three swipeable tabs. initPager sets the layout, attaches an adapter
 * built from the tab titles to the ViewPager and links the tab strip to that pager. The adapter
 * creates each page's fragment on first request and keeps it in a field of the activity, so later
 * requests for the same position return that same instance.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseFragmentActivity;
import com.fenrenix.pogo.util.PagerSlidingTabStrip;

public class OrderListActivity extends BaseFragmentActivity {

	DisplayMetrics displayMetrics;
	/**
	 * The order of the titles fixes the page order (all, paid, pending payment), and getItem must
	 * return fragments in that same order.
	 */
	String[] tabTitles = { "全部", "已付款", "待付款" };
	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	OrderListFragment allFragment;
	OrderListFragment2 unpaidFragment;
	OrderPagedFragment paidFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPager();
	}

	private void initPager() {
		setContentView(R.layout.activity_main);
		displayMetrics = getResources().getDisplayMetrics();	
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// With only three pages, a limit of 3 keeps every page's fragment alive while swiping
		// between tabs.
		viewPager.setOffscreenPageLimit(3);	
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), tabTitles));
		tabStrip.setViewPager(viewPager);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new OrderListBackClickListener(this));
		setTitle("订单列表");
	}

	@Override
	protected void initViews() {
	}
	
	public class OrderPagerAdapter extends FragmentPagerAdapter {

		String[] titles;

		public OrderPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public CharSequence getPageTitle(int position) {			
			return titles[position];
		}

		@Override
		public int getCount() {			
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {			
			Fragment fragment = null;
			switch (position) {
			case 0:
				if(allFragment == null){
					allFragment = new OrderListFragment();	
				}
				fragment = allFragment;
				break;
			case 1:
				if(paidFragment == null){
					paidFragment = new OrderPagedFragment();	
				}
				fragment = paidFragment;
				break;
			case 2:
				if(unpaidFragment == null){
					unpaidFragment = new OrderListFragment2();	
				}
				fragment = unpaidFragment;
				break;
			}
			// A position outside 0 to 2 returns null; getCount limits positions to the three
			// titles.
			return fragment;
		}
	}

	@Override
	protected void initData() {		
	}
}
