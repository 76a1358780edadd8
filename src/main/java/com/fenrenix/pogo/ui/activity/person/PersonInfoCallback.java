/*
 * Completion callback for a profile request: it hides the loading dialog in every case, then
 * reloads the user's info only when the JSON reply carries code 200.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class PersonInfoCallback implements FutureCallback {
    final PersonInfoActivity activity;

    PersonInfoCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Object o) {
        // The result is cast to JsonObject, so the request must deliver a JSON object or null.
        handleResult(e, (JsonObject) o);
    }

    public void handleResult(Exception e, JsonObject json) {
        activity.dismissLoadingDialog();

        // A null reply, as after a failed request, skips the reload; the exception e is never
        // inspected.
        if (json != null && json.get("code").getAsInt() == 200) {
            activity.loadUserInfo();
        }

    }
}
