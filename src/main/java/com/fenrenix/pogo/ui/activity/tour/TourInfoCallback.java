/*
 * Receives the tour detail response and parses it with Gson into an ActTourEntity on the activity.
 * The past and future lists are taken from the entity, and allShows gets the future shows followed
 * by the past ones. The adapter is then told where each section starts. Finally the header is
 * bound and the tour image is loaded, dimmed, as the background. The error callbacks are empty, so
 * a failed request leaves the list unchanged.
 */
package com.fenrenix.pogo.ui.activity.tour;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ActTourEntity;

import java.lang.reflect.Type;

class TourInfoCallback extends ApiCallbacks.ApiCallback {
    final TourActivity activity;

    TourInfoCallback(final TourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onSuccess(JsonObject dataObject, JsonArray dataArray) {
        Gson gson = new Gson();
        Type tourInfoType = new TourInfoTypeToken(this).getType();
        this.activity.tourEntity = gson.fromJson(dataObject, tourInfoType);

        this.activity.lastShows = this.activity.tourEntity.lastArray;
        this.activity.futureShows = this.activity.tourEntity.futureArray;
        this.activity.allShows.addAll(this.activity.futureShows);
        this.activity.allShows.addAll(this.activity.lastShows);
        // The future shows start at row 0 and the past shows follow them; for example, 3 future
        // and 2 past gives 5 rows, with rows 3 and 4 past.
        this.activity.adapter.setShowsWithSections(this.activity.allShows, 0, this.activity.futureShows.size());

        this.activity.bindTourInfo();
        // ImageView alpha here uses a 0 to 255 scale, so 190 shows the background at about 75%
        // opacity.
        this.activity.backgroundImage.setAlpha(190);
        ImageLoader.getInstance().display(this.activity.backgroundImage, this.activity.tourEntity.img, R.drawable.common_act_img, 540);
    }

    @Override
    public void onRequestError(String code, String message) {

    }
}
