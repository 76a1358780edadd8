/*
 * Reports a tap on a row's left cargo by parsing the cargo index from the view's tag and calling
 * onItemClick with it.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class LeftItemClickListener implements View.OnClickListener {
    final CargoGridAdapter grid;

    LeftItemClickListener(CargoGridAdapter grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        grid.listener.onItemClick(position);
    }
}
