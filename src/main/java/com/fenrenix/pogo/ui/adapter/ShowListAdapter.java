/*
 * Shows ShowEntity rows, choosing the row layout on every bind from the int preference "type" (1
 * or 3). getView inflates a fresh view each time, ignoring convertView, then fills the image,
 * name, times, site, distance, tag label and favourite state. setShows copies a new list in and
 * redraws. A click on a row's favourite layout reaches the OnShowClickListener given at
 * construction through ShowItemClickListener; the adapter sends no request itself.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.ShowEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 演出列表
 */
public class ShowListAdapter extends BaseAdapter{

    /**
     * Owned by the adapter; setShows copies rows into it.
     */
    private List<ShowEntity> shows = new ArrayList<ShowEntity>();
    private Context context;
    /**
     * Holds only the most recently built row, because getView replaces it on each call.
     */
    private View itemView;
    /**
     * If the preference is neither 1 nor 3, the value from the previous bind is kept.
     */
    private int layoutRes;
    OnShowClickListener listener;

    public ShowListAdapter( Context context, OnShowClickListener listener ){
        this.context = context;
        this.listener = listener;
    }

    public void setShows( List<ShowEntity> shows ){
        this.shows.clear();
        this.shows.addAll(shows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return shows.size();
    }

    @Override
    public Object getItem( int position ){
        return shows.get(position);
    }

    @Override
    public long getItemId( int position ){
        return position;
    }

    /**
     * Multiplies by 10, rounds to the nearest whole number and divides back; the cast to double
     * keeps the decimal, so 1.26 becomes 12.6, then 13, then 1.3.
     */
    public static double roundOneDecimal( double value ) {

        return (double) Math.round(value * 10) / 10;

    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ){

        ShowEntity show = shows.get(position);
        // Read on every bind, so changing the preference switches the layout of rows drawn
        // afterwards: 1 uses common_adp_act and 3 uses common_adp_act_new.
        int isSelect = PrefsUtils.get("type", 1);
        if (isSelect == 1){
            layoutRes = R.layout.common_adp_act;
        }else if (isSelect == 3){
            layoutRes = R.layout.common_adp_act_new;
        }
        // A new view per call means no state carries over from recycled rows, at the cost of
        // inflating and scaling every time.
        itemView = View.inflate(context, layoutRes, null);
        ViewUtil.scaleView(itemView,NewPogo.screenWidthScale);
        System.out.println(layoutRes);
        if ( show != null ){
            ImageView headimgImageView = (ImageView)itemView.findViewById(R.id.iv_adp_act_headimg);
            TextView nameTextView = (TextView)itemView.findViewById(R.id.tv_adp_act_title);
            TextView freedomTextView = (TextView)itemView.findViewById(R.id.tv_adp_act_freedom);
            TextView startTextView = (TextView)itemView.findViewById(R.id.tv_adp_act_start);
            TextView endTextView = (TextView)itemView.findViewById(R.id.tv_adp_act_end);
            TextView placeTextView = (TextView)itemView.findViewById(R.id.tv_adp_act_place);
            LinearLayout llfav = (LinearLayout)itemView.findViewById(R.id.ll_adp_act_collect);
            TextView ivHeart = (TextView)itemView.findViewById(R.id.tv_adp_act_heart);
            TextView ivHome = (TextView)itemView.findViewById(R.id.tv_home_adp_act_heart);
            TextView tvFav = (TextView)itemView.findViewById(R.id.tv_adp_act_collectnum);
            LinearLayout llfar = (LinearLayout)itemView.findViewById(R.id.ll_adp_act_far);
            TextView tvfar = (TextView)itemView.findViewById(R.id.tv_adp_act_far);
            TextView buyTicketNear = (TextView)itemView.findViewById(R.id.buy_ticket_near);
            buyTicketNear.setText(show.tag_name);
            ImageLoader.getInstance().display(headimgImageView, show.img, R.drawable.common_act_img1, 170);

            nameTextView.setText(show.name);

            // The long literal makes the multiplication by 1000 run in long arithmetic before
            // formatting.
            startTextView.setText(DateUtil.format(show.st * 1000l, DateUtil.FORMAT_TIME));
            endTextView.setText(DateUtil.format(show.et * 1000l, DateUtil.FORMAT_TIME));
            placeTextView.setText(show.site);
            // A dis of zero or less hides the distance. A dis of 1000 or more is divided by 1000
            // and shown in km with one decimal. Anything else is shown in whole metres, so 456
            // gives "456m".
            if(show.dis <= 0){
                llfar.setVisibility(View.GONE);
            }else if(show.dis >=1000){
                llfar.setVisibility(View.VISIBLE);
                double km = show.dis / 1000;
                tvfar.setText(roundOneDecimal(km) + "km");
            }else{
                llfar.setVisibility(View.VISIBLE);
                DecimalFormat format = new DecimalFormat("#");
                tvfar.setText(format.format(roundOneDecimal(show.dis))  + "m");
            }

            // The tag label is hidden when sale is "0" or empty and shown for any other value.
            if (("0").equals(show.sale) || JsonUtil.isEmpty(show.sale)){
                buyTicketNear.setVisibility(View.GONE);

            }else{
                buyTicketNear.setVisibility(View.VISIBLE);
            }

            // The heart view depends on the layout: pref 1 uses the home heart and other values
            // use the plain heart, because each layout shows one of them.
            if (show.isFavor.equals("0")){
                llfav.setSelected(false);
                if (isSelect == 1){
                    ivHome.setSelected(false);
                }else {
                    ivHeart.setSelected(false);
                }
                tvFav.setTextColor(context.getResources().getColor(R.color.adp_findact_collect));
            }
            if (show.isFavor.equals("1")){
                llfav.setSelected(true);
                if (isSelect == 1){
                    ivHome.setSelected(true);
                }else {
                    ivHeart.setSelected(true);
                }
                tvFav.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
            }

            tvFav.setText(show.fan + "");
            // The position tag is what ShowItemClickListener reads to report which row was tapped.
            llfav.setTag(position);

            llfav.setOnClickListener(new ShowItemClickListener(this));
        }

        return itemView;
    }

    /**
     * Implemented by the owner screen, which decides what a favourite tap on a show does with the
     * position.
     */
    public interface OnShowClickListener{
        public void onShowClick( int position );
    }

}
