/*
 * Opens the detail screen for a tapped entry under request code 30001, passing the entry's aid as
 * act_aid. It also records the tapped position on the activity.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.ShowEntity;

class FdateActItemClickListener implements AdapterView.OnItemClickListener{

    final FdateActActivity activity;

    FdateActItemClickListener(FdateActActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // A position equal to the entity count is the extra row past the last entry, which has no
        // entity behind it, so the tap is ignored.
        if(activity.entities.size() != position) {
            activity.position = position;
            Intent idxActIntent = new Intent(activity,
                    ActInfoActivity.class);
            idxActIntent.putExtra("act_aid", ((ShowEntity) activity.entities.get(position)).aid);
            activity.startActivityForResult(idxActIntent, 30001);
        }
    }
}
