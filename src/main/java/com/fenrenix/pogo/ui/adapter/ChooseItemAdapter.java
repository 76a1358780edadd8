/*
 * Shows a fixed string array as rows of a choice dialog, one TextView per item, with a divider
 * under each row except the last.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;

/**
 * 选择器适配器
 */
public class ChooseItemAdapter extends BaseAdapter {

    /**
     * The constructor replaces this default with the caller's array itself, so later edits to that
     * array show on the next redraw.
     */
    private String[] items = new String[0];
    private Context context;


    public ChooseItemAdapter( Context context, String[] items ){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount(){
        return items.length;
    }

    @Override
    public Object getItem( int position ){
        return items[position];
    }

    @Override
    public long getItemId( int position ){
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup viewGroup ){

        // Only a newly inflated row is scaled; a recycled one already carries the scaling.
        if ( convertView == null ){
            convertView = View.inflate(context, R.layout.adp_dialog_choose, null);
            ViewUtil.scaleView(convertView,NewPogo.screenWidthScale);
        }
        // Background and text are reset on every bind, so a recycled row never shows a previous
        // item's text.
        TextView tvChooseItem = (TextView)convertView.findViewById(R.id.tv_choose_item_dialog);
        tvChooseItem.setBackgroundResource(R.drawable.common_item_click);
        tvChooseItem.setText(items[position]);

        View adpDialog = convertView.findViewById(R.id.adp_dialog_line);
        // With three items only position 2 hides the divider; the else branch is needed because a
        // recycled last row would otherwise keep it hidden.
        if ( position == items.length - 1 ){
            adpDialog.setVisibility(View.GONE);
        }else{
            adpDialog.setVisibility(View.VISIBLE);
        }
        return convertView;
    }



}
