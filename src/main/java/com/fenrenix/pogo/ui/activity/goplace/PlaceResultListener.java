/*
 * Returns the favor result to the list screen when the title's left button is tapped. The values
 * from setResultData go out as code_info, code_fans and code_state with result code 10002, which
 * GoPlaceActivity checks together with request 10001.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.LogUtils;

class PlaceResultListener implements View.OnClickListener{

    final PlaceInfoActivity activity;

    PlaceResultListener(PlaceInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("code_info", activity.resultInfo);
        intent.putExtra("code_fans", activity.resultFans);
        intent.putExtra("code_state", activity.resultChanged);

        LogUtils.debug("finish", activity.resultInfo + ";结果是:fans+==" + activity.resultFans + ";isChange;" + activity.resultChanged);
        activity.setResult(10002, intent);
        activity.finish();
    }
}
