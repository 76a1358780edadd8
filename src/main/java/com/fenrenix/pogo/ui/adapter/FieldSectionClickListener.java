/*
 * Reads the row position from the clicked favourite layout and calls
 * FieldSectionAdapter.toggleFavor with type 3 when the row's isFavor is "1" and type 1 otherwise.
 * Both calls ask for a dialog.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.pogo.entity.FieldEntity;

/**
 * 分项索引List的item监听事件
 */
class FieldSectionClickListener implements View.OnClickListener {

    final FieldSectionAdapter adapter;

    FieldSectionClickListener( FieldSectionAdapter adapter ){
        this.adapter = adapter;
    }

    @Override
    public void onClick( View view ){
        int position = (Integer)view.getTag();
        // The position indexes the adapter's flat items list, headers included, matching what
        // getView stored in the tag.
        FieldEntity entity = adapter.items.get(position);
        if ( entity.isFavor.equals("1") ){//取消收藏
            adapter.toggleFavor(position, 3, true);
        }else{
            adapter.toggleFavor(position, 1, true);
        }
    }

}
