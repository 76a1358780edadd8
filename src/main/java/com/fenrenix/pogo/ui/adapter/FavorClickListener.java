/*
 * Forwards a tap on a musician row's favour area to the adapter's OnFavorClickListener, using the
 * position stored in the view's tag.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class FavorClickListener implements View.OnClickListener {

    final ShowMusicianAdapter adapter;

    FavorClickListener(ShowMusicianAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        int position = (Integer) v.getTag();

        adapter.listener.onFavorClick(position);
    }
}
