/*
 * Reports a tap on the left cargo's heart area by parsing the cargo index that
 * CargoGridAdapter.bindView stored in the tag and calling onLoveClick.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class LeftLoveClickListener implements View.OnClickListener {
    final CargoGridAdapter grid;

    LeftLoveClickListener(CargoGridAdapter grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        grid.listener.onLoveClick(position);
    }
}
