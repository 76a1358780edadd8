/*
 * Lays out activities for a PinnedSectionListView, grouped under a header for each day they start
 * on. resetData replaces the raw list, rebuilds the flattened list through initData, and then
 * notifies the list view. initData places a synthetic header Act before each run of acts whose
 * start day differs from the one before it. getView reads the start time as a digit string and
 * renders either a dated header with a today or weekend badge, or an item row with name, site,
 * time and image.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.Act;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.PinnedSectionListView;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;
import com.fenrenix.pogo.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WantToAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {


    /**
     * Raw acts from the last resetData call, in the caller's order.
     */
    private List<Act> acts = new ArrayList<>();
    private Context context;

    /**
     * Flattened rows that getView reads: header Acts interleaved with the acts of acts.
     */
    private List<Act> actList = new ArrayList<>();

    /**
     * Values stored in Act.type and reused as Android view types.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SECTION = 1;
    private final int SECTION_POPULAR_CITY = 0;


    public WantToAdapter(Context context) {
        this.context = context;
    }

    public void resetData(List<Act> data) {

        this.acts.clear();
        this.acts.addAll(data);
        // actList is cleared before initData because initData only appends.
        actList.clear();
        initData();

        notifyDataSetChanged();
    }

    /**
     * Only consecutive acts with the same day string share a header, so the input should already
     * be ordered by start time; acts of one day split by another day get a second header.
     */
    public void initData() {

        if (acts.size() > 0) {

            String str_temp = ".";
            String str_current = "";
            for (Act act : acts) {
                // st is multiplied by 1000 because Date expects milliseconds, so st is in seconds.
                str_current = DateUtils.getDateString(new Date(act.st * 1000L));
                if (!str_current.equals(str_temp)) {
                    str_temp = DateUtils.getDateString(new Date(act.st * 1000L));
                    Act _act = new Act();
                    _act.type = WantToAdapter.TYPE_SECTION;
                    // The header keeps the first act's start time so getView can render its date.
                    _act.st = act.st;
                    actList.add(_act);
                }
                // Each real act is retyped as an item, overwriting any type it arrived with.
                act.type = WantToAdapter.TYPE_ITEM;
                actList.add(act);
            }
        }
    }


    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            // Inflated without a parent and rescaled once; recycled rows skip both steps.
            convertView = View.inflate(context, R.layout.item_want_to, null);
            RelayoutViewTool.relayoutViewWithScale(convertView, Pogo.screenWidthScale);
        }

        if (actList.size() > 0) {

            // The tag holds the bound Act for click handlers.
            convertView.setTag(actList.get(position));

            int type = getItemViewType(position);

            RelativeLayout layout_title = (RelativeLayout) convertView.findViewById(R.id.layout_title_want);
            LinearLayout layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content_want);

            // The substrings below read this as digits: 0-4 year, 4-6 month, 6-8 day, 8-10 hour,
            // 10-12 minute.
            String date_str = DateUtils.getSimpleStringFormInt(actList.get(position).st);

            if (isItemViewTypePinned(type)) {

                layout_title.setVisibility(View.VISIBLE);
                layout_content.setVisibility(View.GONE);

                String year = date_str.substring(0, 4);
                // Integer.parseInt drops leading zeros, so month digits "07" and day digits "09"
                // render as 7月9日.
                String date = Integer.parseInt(date_str.substring(4, 6)) + "月" + Integer.parseInt(date_str.substring(6, 8)) + "日";
                String week = DateUtils.getChineseDate(actList.get(position).st);

                TextView txt_date = (TextView) convertView.findViewById(R.id.txt_date_want);
                txt_date.setText(date);

                TextView txt_week = (TextView) convertView.findViewById(R.id.txt_week_want);
                txt_week.setText(week);

                TextView txt_year = (TextView) convertView.findViewById(R.id.txt_year_want);
                txt_year.setText(year);

                Button btn_prompt = (Button) convertView.findViewById(R.id.btn_prompt_want);
                // Both sides are compared as eight-digit year-month-day integers, so the today
                // badge ignores the time of day.
                int date_now = Integer.parseInt(DateUtils.getYMDFormDate(new Date()));
                int date_target = Integer.parseInt(date_str.substring(0, 8));

                if (date_now == date_target) {
                    btn_prompt.setVisibility(View.VISIBLE);
                    btn_prompt.setText("今天");
                    btn_prompt.setBackgroundResource(R.drawable.item_date_title_btn2);
                } else {
                    // Friday, Saturday and Sunday headers get the 周末 (weekend) badge; today's
                    // badge takes precedence.
                    if (week.equals("周五") || week.equals("周六") || week.equals("周日")) {
                        btn_prompt.setVisibility(View.VISIBLE);
                        btn_prompt.setText("周末");
                        btn_prompt.setBackgroundResource(R.drawable.item_date_title_btn2);
                    } else {
                        // Hidden explicitly because a recycled header may still show a badge from
                        // a previous day.
                        btn_prompt.setVisibility(View.GONE);
                    }
                }

            } else {

                layout_title.setVisibility(View.GONE);
                layout_content.setVisibility(View.VISIBLE);

                // Item rows show only hour and minute, since the date is on their header.
                String time = date_str.substring(8, 10) + ":" + date_str.substring(10, 12);

                ImageView img_dc = (ImageView) convertView.findViewById(R.id.img_want);
                String imgurl = actList.get(position).simg;
                if (imgurl != null && imgurl.length() > 0) {
                    // The image is only requested when simg is non-empty.
                    ImageDownLoad.downLoadImage(img_dc, imgurl, R.drawable.icon_want_adapter, 100, 72, 72, 8);
                }

                TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name_want);
                txt_name.setText(actList.get(position).name);

                TextView txt_site = (TextView) convertView.findViewById(R.id.txt_site_want);
                txt_site.setText(actList.get(position).site);

                TextView txt_time = (TextView) convertView.findViewById(R.id.txt_time_want);
                txt_time.setText(time);
            }
        } else {
            RelativeLayout layout_title = (RelativeLayout) convertView.findViewById(R.id.layout_title_want);
            LinearLayout layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content_want);
            layout_title.setVisibility(View.GONE);
            layout_content.setVisibility(View.GONE);
            convertView = null;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type set by initData.
        return actList.size() > 0 ? actList.get(position).type : -2;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so ListView recycles header and item rows separately.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only date headers stay pinned while scrolling.
        return viewType == TYPE_SECTION;
    }
}
