/*
 * Show screen with a search row and three swipeable tabs. It inflates the layout, finds the search
 * row, tab strip and pager, and fills the pager with a TabPagerAdapter whose three titles select
 * the calendar, musician and site fragments; the tab strip is bound to the pager so tabs and pages
 * stay in step. Tapping the search row opens SearchActivity.
 */
package com.fenrenix.pogo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.search.SearchActivity;
import com.fenrenix.pogo.util.PagerSlidingTabStrip;

public class ShowFragment extends BasePogoActivity implements View.OnClickListener
{
	private View rootView;
	private Context context;

	private LinearLayout searchLayout;//搜索

	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;

	/**
	 * Stores the activity in a static field shared by all instances; the returned fragment gets no
	 * arguments.
	 */
	public static ShowFragment newInstance(Activity activity)
	{
		sActivity = activity;
		return new ShowFragment();
	}

	@Override
	public View createView()
	{
		// getActivity() must be non-null here, so this only works once the fragment is attached.
		context = getActivity().getApplicationContext();
		rootView = View.inflate(context, R.layout.fra_show, null);
		return rootView;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.ll_show_search:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;
		}
	}

	@Override
	public void bindListeners()
	{
		searchLayout.setOnClickListener(this);
	}

	@Override
	public void initData()
	{
		// A limit of 3 keeps up to three pages alive on each side of the current one, so with
		// three tabs no built page is destroyed on swipe.
		pager.setOffscreenPageLimit(3);
		// The support library in the build (r7) has no child fragment manager; the host's manager holds the pages.
		pager.setAdapter(new TabPagerAdapter(getFragmentManager(), tabTitles));
		tabStrip.setViewPager(pager);
	}

	@Override
	public void initViews(View rootView)
	{
		setDefaultTitle();

		// Reads this.rootView rather than the parameter, so createView must have run first.
		searchLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_show_search);

		tabStrip = (PagerSlidingTabStrip)this.rootView.findViewById(R.id.show_tabs);
		pager = (ViewPager)this.rootView.findViewById(R.id.show_pager);
	}

	private void setDefaultTitle()
	{
		setCenterTitle("演出");
	}

	protected void setCenterTitle(String title)
	{
		// Looks the title view up in the inflated layout; before createView, rootView is null and
		// this throws.
		TextView centerTitleTxt = (TextView)rootView.findViewById(R.id.common_title_center_txt_title);
		centerTitleTxt.setText(title);
		centerTitleTxt.setVisibility(View.VISIBLE);
	}

	// ****************************填充ViewPager的适配器****************************

	String[] tabTitles = new String[] { "日历", "音乐人", "场地" };
	/**
	 * Set only by newInstance and shared by every instance.
	 */
	private static Activity sActivity;

	/**
	 * Creates each page on first request and caches it in a field, so repeat calls for a position
	 * return the same fragment object.
	 */
	public class TabPagerAdapter extends FragmentPagerAdapter
	{
		String[] titles;
		private ActCalendarFragment showFragment;
		private MusicianShowFragment musicianFragment;
		private SiteShowFragment siteFragment;

		public TabPagerAdapter(FragmentManager fragmentManager, String[] titles)
		{
			super(fragmentManager);
			this.titles = titles;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// position must be below titles.length, the same bound getCount reports.
			return titles[position];
		}

		@Override
		public int getCount()
		{
			// Three titles give three pages, positions 0 to 2.
			return titles.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			// Starts as the cached musician fragment, which may still be null; only a position
			// outside 0 to 2 returns this starting value.
			Fragment fragment = musicianFragment;

			switch(position)
			{
				case 0:
					if(showFragment == null)
					{
						showFragment = new ActCalendarFragment();
					}
					fragment = showFragment;
					break;

				case 1:
					if(musicianFragment == null)
					{
						musicianFragment = new MusicianShowFragment();
					}
					fragment = musicianFragment;

					break;

				case 2:
					if(siteFragment == null)
					{
						siteFragment = new SiteShowFragment();
					}

					fragment = siteFragment;
					break;

				default:

					break;
			}
			return fragment;
		}
	}


}
