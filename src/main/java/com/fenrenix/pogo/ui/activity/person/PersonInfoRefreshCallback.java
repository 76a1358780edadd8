/*
 * Handles the reply of a profile refresh request: the loading dialog is dismissed in every case,
 * and loadUserInfo runs again only if the reply is a JSON object whose code is 200.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class PersonInfoRefreshCallback implements FutureCallback {
    final PersonInfoActivity activity;

    PersonInfoRefreshCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Object o) {
        handleResult(e, (JsonObject) o);
    }

    public void handleResult(Exception e, JsonObject json) {
        activity.dismissLoadingDialog();

        // A null json, which a failed request leaves, and any non-200 code both leave the screen
        // as it is; e is never read.
        if (json != null && json.get("code").getAsInt() == 200) {
            activity.loadUserInfo();
        }
    }
}
