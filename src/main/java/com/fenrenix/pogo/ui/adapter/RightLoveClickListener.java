/*
 * Reports a tap on the right cargo's heart area by parsing its index, 2×row+1, from the tag and
 * passing it to onLoveClick.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class RightLoveClickListener implements View.OnClickListener {
    final CargoGridAdapter grid;

    RightLoveClickListener(CargoGridAdapter grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        grid.listener.onLoveClick(position);
    }
}
