/*
 * Handles the reply to the event favor request from toggleCollect. On a non-empty reply while the
 * fragment still has an activity, it selects the heart controls, flips show.isFavor between "1"
 * and "0", stores the server count as show.fan, refreshes details silently and passes the new
 * state to the host, which must be an ActInfoActivity; empty replies and failures change nothing.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

class FavorCallback extends ApiCallback
{

    final ActInfoFragment fragment;

    FavorCallback(final ActInfoFragment actInfoFragment) {
        this.fragment = actInfoFragment;
    }

    @Override
    public void onStart () {

    }

    @Override
    public void onSuccess (final JsonObject json, final JsonArray jsonElements) {
        if ((fragment.getActivity() != null) && (!JsonUtil.isEmpty(json))) {
            fragment.actCollectLayout.setSelected(true);
            fragment.actHeartText.setSelected(true);
            fragment.actHeartInfoText.setTextColor(fragment.getResources().getColor(R.color.act_main_txt_item_selected));
            fragment.personNumText.setText("想去：\n" + (fragment.show.fan + 1) + "人");
            // The reply must carry a numeric count; getAsInt on a missing field throws.
            final int count = json.get("count").getAsInt();

            if (fragment.show.isFavor.equals("1")) {// 取消想去
                fragment.show.isFavor = "0";
            } else {// 设置想去
                fragment.show.isFavor = "1";
            }
            fragment.show.fan = count;
            // 同步数据
            fragment.loadDetail(false);

            ((ActInfoActivity)fragment.getActivity()).setInfo(fragment.show.isFavor, count, true);

        }
    }

    @Override
    public void onRequestError (final String code, final String message) {

    }

    @Override
    public void onException (final Exception e) {

    }

}
