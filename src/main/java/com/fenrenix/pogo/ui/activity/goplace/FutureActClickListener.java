/*
 * Opens ActInfoActivity for an upcoming show tapped in the place page's list. The clicked row's
 * Integer tag indexes the list given at construction, and that entry, cast to ShowEntity, supplies
 * the "act_aid" extra.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;

import java.util.List;

class FutureActClickListener implements View.OnClickListener {
    final PlaceInfoFragment placeFragment;
    private final List actList;

    FutureActClickListener(PlaceInfoFragment placeFragment, List actList) {
        this.placeFragment = placeFragment;
        this.actList = actList;
    }

    @Override
    public void onClick(View v) {
        // showActs tags each row with its loop index 0 to 2, and it passes this same list, so the
        // index always matches the row.
        int position = (Integer) v.getTag();
        LogUtils.debug("点击的是", "" + position);
        Intent intent = new Intent(placeFragment.getActivity(), ActInfoActivity.class);
        intent.putExtra("act_aid", ((ShowEntity) actList.get(position)).aid);
        placeFragment.startActivity(intent);
    }
}
