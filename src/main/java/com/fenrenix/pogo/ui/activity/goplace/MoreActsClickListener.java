/*
 * Handles the "more" tile after the follower avatars. It opens PsWanToGoActivity with the place's
 * sid as "pswant_aid" and type 2.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.ui.activity.findact.PsWanToGoActivity;

class MoreActsClickListener implements View.OnClickListener {
    final PlaceInfoFragment placeFragment;

    MoreActsClickListener(PlaceInfoFragment placeFragment) {
        this.placeFragment = placeFragment;
    }

    @Override
    public void onClick(View v) {
        // This dereferences getActivity(), so it needs the fragment to still be attached when the
        // tap happens.
        Intent intent = new Intent(placeFragment.getActivity().getApplicationContext(), PsWanToGoActivity.class);
        intent.putExtra("pswant_aid", placeFragment.placeDetail.sid);
        intent.putExtra("pwant_type", 2);
        placeFragment.startActivity(intent);
        LogUtils.debug("查看更多", "是");
    }
}
