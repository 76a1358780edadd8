/*
 * Reports a tap on a row's right cargo: the tag holds its index, 2×row+1, which is parsed and
 * passed to onItemClick.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class RightItemClickListener implements View.OnClickListener {
    final CargoGridAdapter grid;

    RightItemClickListener(CargoGridAdapter grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        grid.listener.onItemClick(position);
    }
}
