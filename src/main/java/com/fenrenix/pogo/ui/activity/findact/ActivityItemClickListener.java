/*
 * Opens the detail screen for a tapped row of the activity list, passing that row's aid and
 * request code 10001.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.ShowEntity;

/**
 * 活动列表条目点击事件
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final FindActActivity activity;

    ActivityItemClickListener(FindActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the tapped row on the activity. The position is used as a direct index into
        // actList, so list rows and actList entries must line up.
        activity.position = position;
        Intent intent = new Intent(activity, ActInfoActivity.class);
        intent.putExtra("act_aid", ((ShowEntity) activity.actList.get(position)).aid);
        activity.startActivityForResult(intent, 10001);

    }
}
