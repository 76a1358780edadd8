/*
 * Adapts a list of acts for a pinned-section list view, inserting a date header before each run of
 * acts that fall on a new calendar day. resetData stores the caller's list and runs initData,
 * which rebuilds actList from it; getCount, getItem and getView read only actList, so a new list
 * appears only after resetData. Header rows show the year, month and day, the weekday, and a "今天"
 * or "周末" badge; act rows show the start time, image, name and site. The TYPE_SECTION type is the
 * one PinnedSectionListView pins.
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

public class DateAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SECTION = 1;
    private final int SECTION_POPULAR_CITY = 0;

    /** Data the original. */
    private List<Act> acts = new ArrayList<Act>();

    /** Data processed. */
    private List<Act> actList = new ArrayList<Act>();

    public DateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reset data.
     * @param acts
     */
    public void resetData(List<Act> acts) {
        this.acts = acts;
        initData();
        notifyDataSetChanged();
    }

    /**
     * Init data: inserts a date section item before each new day.
     */
    public void initData() {
        // Cleared first so each call rebuilds the rows from scratch instead of adding to old ones.
        actList.clear();
        // Holds the date string of the last header added; each act is compared against it.
        String prevChar = ".";

        for (Act act : acts) {
            // st is in seconds; multiplying by 1000L makes the product a long, so a value like
            // 1,700,000,000 becomes milliseconds without int overflow.
            if (!DateUtils.getDateString(new Date(act.st * 1000L)).equals(prevChar)) {
                prevChar = DateUtils.getDateString(new Date(act.st * 1000L));
                Act _act = new Act();
                // The header copies only st, which getView needs to format the day.
                _act.st = act.st;
                _act.type = TYPE_SECTION;
                actList.add(_act);
            }
            act.type = TYPE_ITEM;
            actList.add(act);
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
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = View.inflate(context, R.layout.item_date,
                    null);
            RelayoutViewTool.relayoutViewWithScale(v,Pogo.screenWidthScale);
        }
        // Tags the view with its Act, header or act row.
        v.setTag(actList.get(position));
        int type = actList.get(position).type;
        RelativeLayout layout_title = (RelativeLayout) v
                .findViewById(R.id.layout_title_date);
        LinearLayout layout_content = (LinearLayout) v
                .findViewById(R.id.layout_content_date);
        // The substrings below read this string as yyyyMMddHHmm: for "201405031930" the header
        // shows "2014" and "5月3日", and parseInt drops leading zeros, so "05" gives 5.
        String date_str = DateUtils.getSimpleStringFormInt(actList.get(position).st);
        if (isItemViewTypePinned(type)) {
            layout_title.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
            String year = date_str.substring(0, 4);
            String date = Integer.parseInt(date_str.substring(4, 6)) + "月"
                    + Integer.parseInt(date_str.substring(6, 8)) + "日";
            String week = DateUtils
                    .getChineseDate(actList.get(position).st);
            TextView txt_date = (TextView) v.findViewById(R.id.txt_date_dt);
            txt_date.setText(date);
            TextView txt_week = (TextView) v.findViewById(R.id.txt_week_dt);
            txt_week.setText(week);
            TextView txt_year = (TextView) v.findViewById(R.id.txt_year_dt);
            txt_year.setText(year);
            Button btn_prompt = (Button) v.findViewById(R.id.btn_prompt_dt);
            // Both sides are yyyyMMdd numbers, e.g. 20140503, so equality means the header's day
            // is today.
            int date_now = Integer.parseInt(DateUtils.getYMDFormDate(new Date()));
            int date_target = Integer.parseInt(date_str.substring(0, 8));
            // The today badge takes priority; a Friday to Sunday day that is also today shows
            // "今天".
            if (date_now == date_target) {
                btn_prompt.setVisibility(View.VISIBLE);
                btn_prompt.setText("今天");
                btn_prompt
                        .setBackgroundResource(R.drawable.item_date_title_btn2);
            } else if (week.equals("周五") || week.equals("周六") || week.equals("周日")) {
                btn_prompt.setVisibility(View.VISIBLE);
                btn_prompt.setText("周末");
                btn_prompt
                        .setBackgroundResource(R.drawable.item_date_title_btn2);
            } else {
                // Hidden on other weekdays, so a recycled header does not keep an old badge.
                btn_prompt.setVisibility(View.GONE);
            }

        } else {
            layout_title.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
            // Hour and minute taken from positions 8 to 12, e.g. "1930" gives "19:30".
            String time = date_str.substring(8, 10) + ":"
                    + date_str.substring(10, 12);
            ImageView img = (ImageView) v.findViewById(R.id.img_dc);
            TextView txt_name = (TextView) v.findViewById(R.id.txt_name_dc);
            TextView txt_site = (TextView) v.findViewById(R.id.txt_site_dc);
            TextView txt_time = (TextView) v.findViewById(R.id.txt_time_dc);

            String imgurl = actList.get(position).simg;
            txt_name.setText(actList.get(position).name);
            txt_site.setText(actList.get(position).site);
            txt_time.setText(time);
            ImageDownLoad.downLoadImage(img, imgurl,
                    R.drawable.icon_want_adapter,100,72,72,8.0F);
        }

        return v;
    }

    /** 获取此项的类型 */
    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return -2, which isItemViewTypePinned treats as not pinned.
        return ((position >= 0 && actList.size() > 0 && position < actList
                .size()) ? actList.get(position).type : -2);
    }

    /** 获取所有的类型 */
    @Override
    public int getViewTypeCount() {
        // Two view types matching TYPE_ITEM (0) and TYPE_SECTION (1).
        return 2;
    }

    /** 返回是否是标题类型的 */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_SECTION;
    }

}
