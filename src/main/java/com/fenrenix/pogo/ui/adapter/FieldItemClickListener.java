/*
 * Turns a click on a field row's favourite layout into a call to the adapter's
 * OnFieldClickListener, using the Integer position that FieldListAdapter.bindView stored in the
 * view's tag.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

/**
 * 场地单击
 */
class FieldItemClickListener implements View.OnClickListener {

    final FieldListAdapter adapter;

    FieldItemClickListener( FieldListAdapter adapter ){
        this.adapter = adapter;
    }

    @Override
    public void onClick( View view ){
        int position = (Integer)view.getTag();
        adapter.listener.onFieldClick(position);
    }
}
