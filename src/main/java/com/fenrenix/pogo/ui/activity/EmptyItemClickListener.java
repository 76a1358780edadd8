/*
 * Swallows item clicks on a timeline list: onItemClick is empty and the held fragment reference is
 * never read here.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

// 空的列表项点击事件，不做任何处理
class EmptyItemClickListener implements AdapterView.OnItemClickListener
{

    EmptyItemClickListener(TimeLineFragment timeLineFragment)
    {
        this.fragment = timeLineFragment;
    }

    final TimeLineFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

}
