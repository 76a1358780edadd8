/*
 * Opens the detail screen for a tapped row of the show list, but only for entries of type 0.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.ShowEntity;

/**
 * 看点列表条目点击事件
 */
class ShowItemClickListener implements AdapterView.OnItemClickListener {
    final FindActActivity activity;

    ShowItemClickListener(FindActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entity is read from the row view's tag, so rows with no tag or of another type are
        // ignored.
        ShowEntity showenty = (ShowEntity) view.getTag();
        if (showenty != null && showenty.type == 0) {
            // The position is recorded only when a detail screen actually opens.
            activity.position = position;
            Intent intent = new Intent(activity, ActInfoActivity.class);
            intent.putExtra("act_aid", showenty.aid);
            activity.startActivityForResult(intent, 10001);
        }

    }
}
