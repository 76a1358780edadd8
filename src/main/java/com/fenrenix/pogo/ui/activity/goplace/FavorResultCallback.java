/*
 * Applies the server's reply to a favor toggle on one place. It finds the place captured at
 * request time, flips its isFavor between "1" and "0", sets fan to the returned count, and
 * refreshes whichever list the current tab shows. Failures leave the list untouched.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.FieldEntity;

class FavorResultCallback extends ApiCallbacks.ApiCallback {

    final GoPlaceActivity activity;
    private final FieldEntity entity;

    FavorResultCallback(GoPlaceActivity activity,int position){
        this.activity = activity;
        // The entity is kept rather than the position, so the reply finds its place by identity
        // even if the list has changed since the request.
        this.entity = activity.places.get(position);
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onSuccess(JsonObject responseString, JsonArray resultEntity) {
        if(!JsonUtil.isEmpty(responseString)){
            int fansNum = responseString.get("count").getAsInt();

            // The entity was captured at request time; a reply that arrives after the list was
            // cleared or reloaded without it is ignored.
            int index = activity.places.indexOf(entity);
            if (index < 0) {
                return;
            }
            FieldEntity updateTip = activity.places.get(index);
            if (updateTip.isFavor.equals("1")) {
                updateTip.isFavor = "0";
            } else {
                updateTip.isFavor = "1";
            }
            updateTip.fan = fansNum;

            // tabType 1 is the hot ListView. Otherwise the indexed list gets its items, section
            // adapter and adapter reset, so its sections match the updated data.
            if(activity.tabType == 1){
                activity.hotAdapter.setFields(activity.places);
            }else{
                activity.allAdapter.setItems(activity.places);
                activity.allAdapter.notifyDataSetChanged();
                activity.indexList.setSectionAdapter(activity.allAdapter);
                activity.indexList.setAdapter(activity.allAdapter);
            }
        }
    }

    @Override
    public void onRequestError(String code, String message) {
    }
}
