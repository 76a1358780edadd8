/*
 * Shows a list of popular acts, one row layout per act, from a list handed in through resetData.
 * Each call to resetData swaps in the new list and asks the list view to redraw. getView inflates
 * a row only when none is recycled and scales it by screen height, then fills in the image, name,
 * a weekday label shown only for Friday to Sunday, the start to end time, the site and the number
 * of people who want to go.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.util.DateUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.Act;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门活动
 */
public class PopularActivitiesAdapter extends BaseAdapter {

    private Context context;
    private List<Act> data = new ArrayList<Act>();

    public PopularActivitiesAdapter(Context context){
        this.context = context;
    }

    public void resetData(List<Act> result) {
        // Holds the caller's list object itself, so later changes to that list show up at the next
        // redraw.
        data = result;
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.adapter_popular_activities, null);
            // Scaled once by screen height when first inflated; recycled rows keep that scaling.
            RelayoutViewTool.relayoutViewWithScale(convertView,Pogo.screenHeightScale);
        }
        Act act = data.get(position);
        // A null entry returns the row unchanged, still showing whatever it last displayed.
        if(act != null){
            ImageView imageView = (ImageView) convertView.findViewById(R.id.adapter_popular_image);
            String imgurl = act.timg;
            // Null or empty URLs skip the download and show the default image instead.
            if (imgurl != null && imgurl.length() > 0) {
                ImageDownLoad.downLoadImage(imageView, imgurl,R.drawable.icon_home_image,450);
            } else {
                imageView.setImageResource(R.drawable.icon_home_image);
            }

            TextView popular_name = (TextView) convertView.findViewById(R.id.adapter_popular_name);
            TextView adapter_popular_top_date = (TextView) convertView.findViewById(R.id.adapter_popular_top_date);
            TextView popular_time = (TextView) convertView.findViewById(R.id.adapter_popular_time);
            TextView popular_site = (TextView) convertView.findViewById(R.id.adapter_popular_address);
            TextView popular__want_num = (TextView) convertView.findViewById(R.id.adapter_popular_want_num);
            // Weekday name for the start time; only "周五", "周六" and "周日" are shown.
            String week = DateUtil.getWeekStringFromLong(act.st);
            if("周日".equals(week) || "周六".equals(week) || "周五".equals(week)){
                adapter_popular_top_date.setText(week);
                adapter_popular_top_date.setVisibility(View.VISIBLE);
            } else {
                // Other days hide the label; weekend acts make it visible again above.
                adapter_popular_top_date.setVisibility(View.INVISIBLE);
            }
            popular_name.setText(act.name);
            // Start and end are formatted the same way and joined as "start ~ end".
            popular_time.setText(DateUtil.getStringByMDHM(act.st) + " ~ " + DateUtil.getStringByMDHM(act.et));
            popular_site.setText(act.site);
            // Shown as "想去：" followed by the fan count.
            popular__want_num.setText("想去："+act.fan);
        }
        return convertView;
    }

}
