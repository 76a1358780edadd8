/*
 * Handles the reply to FieldSectionAdapter.toggleFavor. On a non-empty data object it finds the
 * captured row again, flips its isFavor between "1" and "0", stores the returned count as fan, and
 * redraws the list. Network errors, exceptions and request errors are ignored, so the row keeps
 * its old state.
 */
package com.fenrenix.pogo.ui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.FieldEntity;

class FieldFavorCallback extends ApiCallbacks.ApiCallback{

    final FieldSectionAdapter adapter;
    /**
     * Captured at construction so the row can be found again with indexOf, even if its position
     * has shifted since the request went out.
     */
    private final FieldEntity entity;

    FieldFavorCallback( FieldSectionAdapter adapter, int position ){
        this.adapter = adapter;
        this.entity = adapter.items.get(position);
    }

    @Override
    public void onNetworkError(){

    }

    @Override
    public void onException( Exception exception ){

    }

    @Override
    public void onSuccess( JsonObject data, JsonArray dataArray ){
        if ( !JsonUtil.isEmpty(data) ){

            // The reply's count becomes the row's new fan value, replacing the local number rather
            // than adding to it.
            int fav = data.get("count").getAsInt();

            String tag = "";

            // The row was captured when the request was sent; a reply that arrives after the items
            // were rebuilt without it is ignored.
            int itemPosition = adapter.items.indexOf(entity);
            if ( itemPosition < 0 ){
                return;
            }

            FieldEntity tmpEntity = adapter.items.get(itemPosition);

            // "1" becomes "0" and every other value becomes "1", so an unexpected value is treated
            // as not favoured.
            if ( tmpEntity.isFavor.equals("1") ){
                tag = "0";
            }else{
                tag = "1";
            }
            tmpEntity.isFavor = tag;
            tmpEntity.fan = fav;

            // The entity was already changed in place; the set keeps the list slot explicit, and
            // notifyDataSetChanged redraws the heart and count.
            adapter.items.set(itemPosition, tmpEntity);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRequestError( String state, String desc ){

    }
}
