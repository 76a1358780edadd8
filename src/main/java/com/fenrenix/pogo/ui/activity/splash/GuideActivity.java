/*
 * First-launch guide: a ViewPager pages through three pages built up front, one for each drawable
 * in imageResIds. Only the last page shows the button whose GuideClickListener clears the
 * first-start flag and opens MainActivity. The adapter hands out the same prebuilt views, adding
 * one to the container when its page is created and removing it when the page is destroyed, so
 * each view is reused rather than inflated again.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    /**
     * The page count follows this array; createGuidePages shows the enter button only at index 2,
     * so index 2 must stay the last one.
     */
    private int imageResIds[] = {R.drawable.activity_guide_1, R.drawable.activity_guide_2, R.drawable.activity_guide_3};
    private ViewPager viewPager;
    private List<View> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        pages = createGuidePages();
        viewPager = (ViewPager) findViewById(R.id.activity_guide_gallery);
        viewPager.setAdapter(new GuidePagerAdapter());
        // With three pages, a limit of two keeps every page attached from any position, so none is
        // destroyed while paging.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
    }


    @Override
    protected void initTitle() {


    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }


    private List<View> createGuidePages() {
        List<View> list = new ArrayList<View>();
        for (int i = 0; i < imageResIds.length; i++) {
            View view = View.inflate(getApplicationContext(), R.layout.adapter_guide, null);
            // Scales the inflated layout by the app's screen-width factor before its child views
            // are looked up.
            ViewUtil.scaleView(view, NewPogo.screenWidthScale);
            LinearLayout rl = (LinearLayout) view.findViewById(R.id.adapter_guide_layout);
            ImageView iv = (ImageView) view.findViewById(R.id.adapter_guide_image);
            ImageView ivText = (ImageView) view.findViewById(R.id.adapter_guide_text_image);
            Button btn = (Button) view.findViewById(R.id.adapter_guide_in_button);
            // Each page's drawable is set on the text image view.
            ivText.setImageResource(imageResIds[i]);
            btn.setOnClickListener(new GuideClickListener(this));

            // Only the third page (index 2) gets a visible button, so the guide can be left only
            // from its end.
            if (i != 2) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
            }
            list.add(view);
        }
        return list;
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages serve as their own keys, because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view must not already have a parent; destroyItem removes it before the pager
            // asks for that page again.
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }


}
