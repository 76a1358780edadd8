/*
 * Opens the detail screen for a tapped row in the show list of SearchPerformanceActivity. It
 * passes the show's id and starts that screen for a result with request code 1.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPerformanceActivity activity;

    ActivityItemClickListener(SearchPerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
        // The list's footer row has no show behind it, so a tap on it returns here instead of
        // reaching getShow.
        if (_view == activity.footerView) {
            return;
        }
        ShowEntity show = activity.showAdapter.getShow(_position);
        Intent intent = new Intent(activity, ActInfoActivity.class);
        intent.putExtra("act_aid", show.id);
        activity.startActivityForResult(intent, 1);
    }
}
