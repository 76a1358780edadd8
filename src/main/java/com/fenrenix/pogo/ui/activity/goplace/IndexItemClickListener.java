/*
 * Opens details for a tapped row of the indexed list, reading the place from the row view's tag.
 * Only rows whose type is 0 open details; they use request 10001 and record the tapped position.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.FieldEntity;

class IndexItemClickListener implements AdapterView.OnItemClickListener{

    final GoPlaceActivity activity;

    IndexItemClickListener(GoPlaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FieldEntity field = (FieldEntity) view.getTag();
        if(field.type == 0) {
            activity.clickedPosition = position;
            Intent intent = new Intent(activity, PlaceInfoActivity.class);
            intent.putExtra("chase_sid", field.id);
            activity.startActivityForResult(intent, 10001);
        }
    }
}
