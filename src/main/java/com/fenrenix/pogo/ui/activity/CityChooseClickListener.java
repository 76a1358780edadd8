/*
 * Click handler that opens CityChooseActivity for a result through the fragment, or shows a toast
 * instead when the network check fails.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.NetworkUtils;
import com.fenrenix.pogo.ui.activity.login.CityChooseActivity;
import com.fenrenix.pogo.util.ToastUtil;

class CityChooseClickListener implements View.OnClickListener {

    final HomeFragment activity;

    CityChooseClickListener(HomeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            // The chosen result comes back to the fragment's onActivityResult tagged with request
            // code 1.
            activity.startActivityForResult(new Intent(activity.context, CityChooseActivity.class), 1);
        } else {
            ToastUtil.showToast("网络连接不可用");
        }
    }

}
