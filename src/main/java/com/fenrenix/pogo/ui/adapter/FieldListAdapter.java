/*
 * Lists FieldEntity search results by overriding BaseListAdapter's newView and bindView. newView
 * inflates the row layout, and bindView fills the image, name, area, future_act_num, fan count,
 * new icon and favourite state for one position. setFields replaces the whole list and redraws. A
 * click on a row's favourite layout is passed with its position to the OnFieldClickListener given
 * at construction; this adapter sends no request itself.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.PushBandPlaceDao;
import com.fenrenix.pogo.entity.FieldEntity;

import java.util.ArrayList;
import java.util.List;

public class FieldListAdapter extends BaseListAdapter{

    /**
     * Used both for inflation and for colour lookups in bindView.
     */
    public Context context;

    OnFieldClickListener listener;

    /**
     * Owned by the adapter; setFields copies rows into it rather than keeping the caller's list.
     */
    public List<FieldEntity> fields = new ArrayList<FieldEntity>();

    private PushBandPlaceDao fieldDao = null;

    /**
     * After this copy, changes to the caller's list do not reach the adapter until setFields is
     * called again.
     */
    public void setFields( List<FieldEntity> fields ){
        this.fields.clear();
        this.fields.addAll(fields);
        notifyDataSetChanged();
    }

    public FieldListAdapter( Context context,OnFieldClickListener listener ){
        this.context = context;
        this.listener = listener;
        // Built once per adapter and queried on every bind to decide whether a row shows the new
        // icon.
        fieldDao = new PushBandPlaceDao(context);
    }

    @Override
    public Object getItem( int position ){
        return getField(position);
    }

    @Override
    public int getCount(){
        return fields.size();
    }

    /**
     * Unchecked index into fields; getItem goes through here.
     */
    public FieldEntity getField( int positioin ){
        return fields.get(positioin);
    }

    @Override
    public long getItemId( int position ){
        return position;
    }

    /**
     * 新建的ItemView
     */
    @Override
    public View newView() {
        // Unlike the other adapters here, the new row is not passed to ViewUtil.scaleView.
        return View.inflate(context,R.layout.item_search_field,null);
    }

    @Override
    public void bindView( int position, View srcView, ViewGroup parent ){

        FieldEntity entity = fields.get(position);

        ImageView ivPlaceImg = (ImageView)srcView.findViewById(R.id.iv_search_field_img);
        TextView tvName = (TextView)srcView.findViewById(R.id.tv_field_name);
        TextView tvCity = (TextView)srcView.findViewById(R.id.tv_city);
        TextView tvActFuture = (TextView)srcView.findViewById(R.id.num_after_show);
        LinearLayout layout = (LinearLayout)srcView.findViewById(R.id.ll_adp_field);
        TextView tvFanNum = (TextView)srcView.findViewById(R.id.tv_adp_attentiontnum);
        TextView attentionImg = (TextView)srcView.findViewById(R.id.tv_adp_act_heart);
        View newIcon = srcView.findViewById(R.id.item_search_field_new_icon);

        ImageLoader.getInstance().display(ivPlaceImg,entity.head,R.drawable.common_user_icon1,110);
        tvName.setText(entity.name);
        tvCity.setText(entity.area);
        tvActFuture.setText(entity.future_act_num + "");
        tvFanNum.setText(entity.fan + "");

        // The new icon shows when the dao returns a non-empty result for this sid with 0; it is
        // set both ways because rows may be reused.
        if (!JsonUtil.isEmpty(fieldDao.queryByIdAndBand(entity.sid, 0))){
            newIcon.setVisibility(View.VISIBLE);
        }else {
            newIcon.setVisibility(View.GONE);
        }

        // Both known states use the same count colour and differ only in selection; values other
        // than "0" and "1" leave a reused row's previous selection.
        if (entity.isFavor.equals("0")){
            layout.setSelected(false);
            attentionImg.setSelected(false);
            tvFanNum.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        }else if(entity.isFavor.equals("1")){
            attentionImg.setSelected(true);
            layout.setSelected(true);
            tvFanNum.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
        }

        // A fresh listener and the current position are set on each bind, so a reused row reports
        // its new position.
        layout.setTag(position);
        layout.setOnClickListener(new FieldItemClickListener(this));
    }

    /**
     * Implemented by the owner screen, which decides what a favourite click does with the
     * position.
     */
    public interface OnFieldClickListener{
        public void onFieldClick( int position );
    }

}
