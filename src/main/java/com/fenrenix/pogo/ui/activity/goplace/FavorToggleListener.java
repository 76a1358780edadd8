/*
 * Turns a favor tap in the hot list into a toggleFavor request with the loading indicator shown.
 * It sends action 3 when the place's isFavor is "1" and action 1 otherwise.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.ui.adapter.FieldListAdapter;

class FavorToggleListener implements FieldListAdapter.OnFieldClickListener{

    final GoPlaceActivity activity;

    FavorToggleListener(GoPlaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFieldClick(int position) {
        if (((FieldEntity) activity.places.get(position)).isFavor.equals("1")) {
            activity.toggleFavor(position,3,true);
        } else {
            activity.toggleFavor(position,1,true);
        }
    }
}
