/*
 * Handles the place list reply. It appends the decoded places to the activity's shared list and
 * shows the empty layout if the list is still empty. It then passes the list to the adapter chosen
 * by the category code fixed at request time. Errors of any kind do nothing.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.FieldEntity;

import java.util.List;

class PlaceListCallback extends ApiCallbacks.ApiCallback{

    final GoPlaceActivity activity;
    private final int category;

    PlaceListCallback(GoPlaceActivity activity,int category){
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onSuccess(JsonObject responseString, JsonArray resultEntity) {
        // This only appends. GoPlaceActivity clears places on a tab tap before requesting, so the
        // list holds one tab's data.
        if(!JsonUtil.isEmpty(resultEntity)){
            Gson gson = new Gson();
            List<FieldEntity> places = gson.fromJson(resultEntity,
                    new PlaceListTypeToken(this).getType());
            activity.places.addAll(places);
        }
        if(!JsonUtil.isEmpty(activity.places) && activity.places.size() !=0 ){
            activity.emptyLayout.setVisibility(View.GONE);
        }else{
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        // The category, not the activity's current tabType, picks the adapter. 600001 fills the
        // hot list; any other code fills the indexed list and resets its section adapter.
        if(category == 600001){
            activity.hotAdapter.setFields(activity.places);
        }else{
            activity.allAdapter.setItems(activity.places);
            activity.allAdapter.notifyDataSetChanged();
            activity.indexList.setSectionAdapter(activity.allAdapter);
        }
    }

    @Override
    public void onRequestError(String code, String message) {
    }
}
