/*
 * Opens TwoDimensionalBarCodeActivity with an order's note numbers, using the adapter's context to
 * build and start the intent.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.order.TwoDimensionalBarCodeActivity;

import java.util.ArrayList;

class TwoDimensionalBarCodeClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    TwoDimensionalBarCodeClickListener(OrderListAdapter adapter, ArrayList noteNumbers) {
        this.adapter = adapter;
        this.noteNumbers = noteNumbers;
    }

    private final ArrayList noteNumbers;

    @Override
    public void onClick(View v) {
        Intent it = new Intent(adapter.context, TwoDimensionalBarCodeActivity.class);
        // Each number becomes its own extra, keyed new_order0, new_order1 and so on, with the
        // count under size. For example, two numbers give new_order0, new_order1 and size 2. Each
        // element must be a String or the cast throws.
        for (int i = 0; i < noteNumbers.size(); i++) {
            it.putExtra("new_order" + i, (String) noteNumbers.get(i));
        }
        it.putExtra("size", noteNumbers.size());
        adapter.context.startActivity(it);
    }
}
