/*
 * Forwards a click on a show row's favourite layout to the adapter's OnShowClickListener, using
 * the Integer position that ShowListAdapter.getView stored in the view's tag.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

/**
 * 演出单击
 */
class ShowItemClickListener implements View.OnClickListener {

    final ShowListAdapter adapter ;

    ShowItemClickListener( ShowListAdapter adapter ){
        this.adapter = adapter;
    }

    @Override
    public void onClick( View view ){
        int position = (Integer)view.getTag();
        adapter.listener.onShowClick(position);
    }
}
