/*
 * Opens details for a tapped row of the hot list. It takes the place id from places at the same
 * position and records clickedPosition, so onActivityResult can update that entry after request
 * 10001.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.FieldEntity;

class PlaceItemClickListener implements AdapterView.OnItemClickListener{
    final GoPlaceActivity activity;

    PlaceItemClickListener(GoPlaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.clickedPosition = position;

            Intent detailIntent = new Intent(activity, PlaceInfoActivity.class);
            detailIntent.putExtra("chase_sid", ((FieldEntity) activity.places.get(position)).id);
            activity.startActivityForResult(detailIntent,10001);
    }
}
