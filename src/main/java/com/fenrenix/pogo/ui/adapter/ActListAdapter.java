/*
 * Binds a list of ActListEntity rows into recycled ListView rows. getView either builds a view
 * holder for a newly inflated view or reuses the holder kept in the view's tag. It then fills the
 * image, title, dates, site, ticket, favourite count and badges from the entity at that position.
 * It also tags the favourite layout with the row position and attaches an ActionClickListener
 * built with this adapter. onAction, the ActionHandler hook, forwards a position to collect.
 * collect sends an actFavor request through PogoApi and hands the reply to an ActFavorCallback
 * tied to the same position.
 */
package com.fenrenix.pogo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.Library;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.ActListEntity;
import com.fenrenix.pogo.util.TimestampFormatter;

import java.util.List;

/**
 * 活动列表
 */
public class ActListAdapter extends BaseAdapter implements ActionHandler{

    /**
     * Must be an Activity, because collect casts it to one before calling the API.
     */
    Context        context;
    /**
     * Kept by reference from the constructor, so changes the caller makes to this list show after
     * the next notifyDataSetChanged.
     */
    List<ActListEntity> entities;
    /**
     * Overwritten on every getView call, so it holds the tag name of the most recently bound row
     * only.
     */
    String tagName;
    /**
     * Reassigned on every getView call, so outside getView it points at the holder of the last
     * bound row, not of any particular position.
     */
    private ActListViewHolder viewHolder;

    public ActListAdapter( Context context, List<ActListEntity> entities ){
        this.context = context;
        this.entities = entities;
    }

    public int getCount(){
        return entities.size();
    }

    /**
     * Returns the position itself, not the entity, so callers that need the entity must index
     * entities directly.
     */
    public Object getItem( int position ){
        return position;
    }

    public long getItemId( int position ){
        return position;
    }

    public View getView( final int position, View convertView, ViewGroup parent ){

        // A new view is inflated, scaled and has its child lookups cached only once; a recycled
        // view brings its holder back through getTag, so scaling is never applied twice.
        if ( convertView == null ){
            convertView = View.inflate(context, R.layout.common_adp_act_baozi, null);
            ViewUtil.scaleView(convertView, Library.screenWidthScale);
            viewHolder = new ActListViewHolder();
            viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.common_adp_act_llayout_main);
            viewHolder.headImage = (ImageView)convertView.findViewById(R.id.iv_adp_act_headimg);
            viewHolder.nearText = (TextView)convertView.findViewById(R.id.buy_ticket_near);
            viewHolder.titleText = (TextView)convertView.findViewById(R.id.tv_adp_act_title);
            viewHolder.startText = (TextView)convertView.findViewById(R.id.tv_adp_act_start);
            viewHolder.endText = (TextView)convertView.findViewById(R.id.tv_adp_act_end);
            viewHolder.placeText = (TextView)convertView.findViewById(R.id.tv_adp_act_place);
            viewHolder.collectLayout = (LinearLayout)convertView.findViewById(R.id.ll_adp_act_collect);
            viewHolder.heartText = (TextView)convertView.findViewById(R.id.tv_home_adp_act_heart);
            viewHolder.collectNumText = (TextView)convertView.findViewById(R.id.tv_adp_act_collectnum);
            viewHolder.privilegeText = (TextView)convertView.findViewById(R.id.tv_home_privilege);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ActListViewHolder)convertView.getTag();
        }

        ActListEntity actListEntity = entities.get(position);
        ImageLoader.getInstance().display(viewHolder.headImage, actListEntity.img, R.drawable.common_act_img1, 110);
        tagName = actListEntity.tag_name;
        // With a non-empty tag name the title becomes HTML with an inline img whose src is the
        // drawable's resource id as text, and getImageGetter resolves that src into the picture
        // shown after the name.
        if(!JsonUtil.isEmpty(tagName)){
            viewHolder.titleText.setText(Html.fromHtml(actListEntity.name + "<img src='" + R.drawable.home_sale_state + "'/>", getImageGetter(), null));
        }else{
            viewHolder.titleText.setText(actListEntity.name);
        }
        // Always filled from tag_name; whether it is seen is decided later from sale.
        viewHolder.nearText.setText(actListEntity.tag_name);
        viewHolder.placeText.setText(actListEntity.ticket);
        // st is formatted twice, as date only and as date with time, and et as date only; if both
        // dates match, the line shows one day with its start time, e.g. "05月03日 19:30", otherwise
        // a range such as "05月03日 至 05月05日".
        String st1 = TimestampFormatter.formatTimestampWithPattern(actListEntity.st, "MM月dd日");
        String st2 = TimestampFormatter.formatTimestampWithPattern(actListEntity.st, "MM月dd日 HH:mm");
        String et1 = TimestampFormatter.formatTimestampWithPattern(actListEntity.et, "MM月dd日");
        if(st1.equals(et1)){
            viewHolder.startText.setText(st2);
        }else{
            viewHolder.startText.setText(st1 + " 至 " + et1);
        }
        viewHolder.endText.setText(actListEntity.site);
        viewHolder.collectNumText.setText(actListEntity.fan + "");
        // Only "0" and "1" change the selected state; any other value leaves whatever state the
        // recycled view last had.
        if("0".equals(actListEntity.isFavor)){
            viewHolder.collectLayout.setSelected(false);
            viewHolder.heartText.setSelected(false);
        }else if("1".equals(actListEntity.isFavor)){
            viewHolder.collectLayout.setSelected(true);
            viewHolder.heartText.setSelected(true);
        }
        // The privilege badge shows corner_name only when corner_show is "1"; any other value,
        // null included, hides it.
        if ("1".equals(actListEntity.corner_show)){
            viewHolder.privilegeText.setVisibility(View.VISIBLE);
            viewHolder.privilegeText.setText(actListEntity.corner_name);
        }else {
            viewHolder.privilegeText.setVisibility(View.GONE);
        }

        // The tag label is hidden when sale is "0" or empty and shown for any other value.
        if(("0").equals(actListEntity.sale) || JsonUtil.isEmpty(actListEntity.sale)){
            viewHolder.nearText.setVisibility(View.GONE);
        }else{
            viewHolder.nearText.setVisibility(View.VISIBLE);
        }

        // The tag is rewritten on every bind because the view is recycled across positions, and
        // the click path reads the position from it.
        viewHolder.collectLayout.setTag(position);
        viewHolder.collectLayout.setOnClickListener(new ActionClickListener(this));
        return convertView;

    }

    /**
     * 实现HTML图片标签
     */
    public Html.ImageGetter getImageGetter(){
        // A new TagImageGetter is built on each call, and the title binding asks for one each time
        // it renders the tagged title.
        return new TagImageGetter(this);
    }

    /**
     * 收藏
     */
    final void collect( int position ){
        // The auth value comes from the "key-user-auth" preference, defaulting to empty, and the
        // row's aid and et are read at send time from the same position the callback is given.
        PogoApi.getInstance().actFavor((Activity)context, PrefsUtils.get("key-user-auth", ""), entities.get(position).aid, entities.get(position).et,
                new ActFavorCallback(this, position));
    }

    @Override
    public void onAction(int position){
        // Reached from the favourite layout's click listener with the position stored in that
        // layout's tag.
        collect(position);
    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on recycled rows; one
     * instance lives in each inflated view's tag.
     */
    class ActListViewHolder{
        LinearLayout layout;
        ImageView headImage;
        TextView nearText;
        TextView titleText;
        TextView startText;
        TextView endText;
        TextView placeText;
        LinearLayout collectLayout;
        TextView heartText;
        TextView collectNumText;
        TextView privilegeText;
    }

}
