/*
 * Contract for a tab indicator bound to a ViewPager: it receives the pager's page changes and can
 * forward them to one extra listener.
 */
package com.fenrenix.pogo.ui.util.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * 封装 ViewPager 的接口
 * 
 * @ClassName:PageIndicator
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);
    public void setViewPager(ViewPager view, int initialPosition);
    public void setCurrentItem(int item);
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    // 由于viewPager的dataSet更改
    public void notifyDataSetChanged();
}
