/*
 * Receives the advert-list API response for SplashActivity and fills its shared lists. Each advert
 * with a non-empty image adds its image address to imageUrls and its page to redirectUrls at the
 * same position, and AdvertLoadThread and AdvertClickListener later read both lists by
 * currentIndex. An empty response array puts the single marker "null" into imageUrls, which the
 * loader treats as having no adverts. Request, network and exception failures all send the user
 * straight to MainActivity.
 */
package com.fenrenix.pogo.ui.activity.splash;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.AdvertListEntity;
import com.fenrenix.pogo.ui.activity.MainActivity;

import java.util.List;

class AdvertCallback extends ApiCallbacks.ApiCallback {
    final SplashActivity splashActivity;

    AdvertCallback(SplashActivity avt) {
        super();
        splashActivity = avt;
    }

    @Override
    public void onSuccess(JsonObject object, JsonArray array) {
        if (!JsonUtil.isEmpty(array)) {
            // Gson reads the array as a list of AdvertListEntity using the type captured by
            // AdvertTypeToken; the list is raw, which is why each element is cast below.
            List advertList = new Gson().fromJson(array, new AdvertTypeToken(this).getType());
            splashActivity.advertCount = array.size();
            if (splashActivity.advertCount != 0) {
                for (int i = 0; i < splashActivity.advertCount; i++) {
                    // currentImageUrl and redirectUrl are overwritten on each pass, so after the
                    // loop they hold the last advert's values.
                    splashActivity.currentImageUrl = ((AdvertListEntity) advertList.get(i)).img;
                    splashActivity.redirectUrl = ((AdvertListEntity) advertList.get(i)).redirect;
                    // Adverts without an image are skipped in both lists, so three adverts where
                    // the second has no image give two entries in each list.
                    if (!JsonUtil.isEmpty(splashActivity.currentImageUrl)) {
                        splashActivity.imageUrls.add(splashActivity.currentImageUrl.toString());
                        // one page per image, "" for an advert without one, so both lists share currentIndex
                        splashActivity.redirectUrls.add(JsonUtil.isEmpty(splashActivity.redirectUrl) ? "" : splashActivity.redirectUrl);
                    }
                }
            }
        } else {
            // AdvertLoadThread checks for this marker and then skips loading and goes to
            // MainActivity.
            splashActivity.imageUrls.add("null");
        }

    }


    @Override
    public void onRequestError(String error, String detail) {
        // A failed request leaves both lists empty; startTargetActivity finishes the splash so the
        // user is not kept waiting on it.
        splashActivity.targetActivity = MainActivity.class;
        splashActivity.startTargetActivity(splashActivity.targetActivity);
    }

    @Override
    public void onNetworkError() {
        splashActivity.targetActivity = MainActivity.class;
        splashActivity.startTargetActivity(splashActivity.targetActivity);
    }

    /**
     * 广告图片获取失败，直接进入主界面
     */
    @Override
    public void onException(Exception e) {
        splashActivity.targetActivity = MainActivity.class;
        splashActivity.startTargetActivity(splashActivity.targetActivity);

    }
}
