/*
 * Opens the detail screen for an upcoming show that was tapped. The view's tag, set in fillActs,
 * is an index into the list saved when the row was built, and that show's aid goes into
 * ActInfoActivity.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;

import java.util.List;

class FutureActClickListener implements OnClickListener {
    final BandInfoFragment fragment;
    private final List actList;

    FutureActClickListener(BandInfoFragment fragment, List actList) {
        this.fragment = fragment;
        this.actList = actList;
    }

    @Override
    public void onClick(View view) {
        // Despite its name, showId is a list index, not a show id. The row's aid is looked up with
        // it.
        int showId = (Integer) view.getTag();
        LogUtils.debug("点击的是", showId + "");
        Intent intent = new Intent(fragment.getActivity(), ActInfoActivity.class);
        intent.putExtra("act_aid", ((ShowEntity) actList.get(showId)).aid);
        fragment.startActivity(intent);
    }
}
