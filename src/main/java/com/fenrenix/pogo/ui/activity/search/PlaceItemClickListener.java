/*
 * Opens PlaceInfoActivity for a tapped row of the field list in SearchPerformanceActivity. It puts
 * the field's id under "chase_sid" and starts the screen for a result with request code 1.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.ui.activity.goplace.PlaceInfoActivity;

class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPerformanceActivity activity;

    PlaceItemClickListener(SearchPerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
        // The footer row belongs to the list but not to fieldAdapter's data, so taps on it return
        // early.
        if (_view == activity.footerView) {
            return;
        }
        FieldEntity field = activity.fieldAdapter.getField(_position);
        Intent intent = new Intent(activity, PlaceInfoActivity.class);
        intent.putExtra("chase_sid", field.id);
        activity.startActivityForResult(intent, 1);
    }
}
