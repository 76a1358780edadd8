/*
 * Handles the follower "more" badge by opening PsWanToGoActivity with the band id and type 3. It
 * reads fragment.entity when clicked, so it always uses the detail currently shown.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.ui.activity.findact.PsWanToGoActivity;

class MoreClickListener implements OnClickListener {
    final BandInfoFragment fragment;

    MoreClickListener(BandInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), PsWanToGoActivity.class);
        intent.putExtra("pswant_aid", fragment.entity.bid);
        intent.putExtra("pwant_type", 3);
        fragment.startActivity(intent);
        LogUtils.debug("查看更多", "是");
    }
}
