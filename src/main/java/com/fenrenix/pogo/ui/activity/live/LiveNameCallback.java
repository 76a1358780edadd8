/*
 * Handles the response to a name-list request for the live screen: on success it parses the data
 * array into LiveNameEntity objects with Gson, stores them on the activity, puts an entry with an
 * empty name at the front and hands the list and the activity's keyword to the name adapter.
 * Network, exception and request errors do nothing, so the previous list stays.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.LiveNameEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

class LiveNameCallback extends ApiCallbacks.ApiCallback
{
    // 外部类对象的引用
    final LiveActivity liveActivity;

    LiveNameCallback(LiveActivity liveActivity)
    {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onNetworkError()
    {
    }

    @Override
    public void onException(Exception e)
    {
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray data)
    {
        Gson gson = new Gson();
        Type type = new LiveNameTypeToken(this).getType();
        liveActivity.nameList = gson.fromJson(data, type);
        // Gson returns null for a null data array, so an empty list is used instead before the
        // blank entry is added.
        if (liveActivity.nameList == null)
        {
            liveActivity.nameList = new ArrayList<LiveNameEntity>();
        }

        LiveNameEntity blankEntity = new LiveNameEntity();
        blankEntity.name = "";
        // Both branches leave the blank entry at index 0: [A, B] becomes [blank, A, B] and []
        // becomes [blank].
        if (liveActivity.nameList.size() > 0)
        {
            liveActivity.nameList.add(0, blankEntity);
        } else
        {
            liveActivity.nameList.add(blankEntity);
        }

        liveActivity.nameAdapter.setItems(liveActivity.nameList, liveActivity.keyword);
    }

    @Override
    public void onRequestError(String code, String msg)
    {
    }

}
