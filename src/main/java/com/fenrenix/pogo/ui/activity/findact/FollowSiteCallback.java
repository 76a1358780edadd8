/*
 * Handles the reply to a site follow or unfollow request sent by followSite. On a non-empty reply
 * it stores the returned fan count in show.site_fan, flips show.is_follow_site, sets the follow
 * toggle to match and shows the count in heartNumText; empty replies, request errors and
 * exceptions leave the screen as it was.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

class FollowSiteCallback extends ApiCallback
{
    final ActInfoFragment fragment;

    FollowSiteCallback(final ActInfoFragment actInfoFragment) {
        this.fragment = actInfoFragment;
    }

    @Override
    public void onStart () {

    }

    @Override
    public void onSuccess (final JsonObject json, final JsonArray jsonElements) {

        if (!JsonUtil.isEmpty(json)) {
            // getAsString reads a string or number count without quotes; a missing count keeps
            // the current value.
            final JsonElement countElement = json.get("count");
            final String count = countElement == null || countElement.isJsonNull()
                    ? fragment.show.site_fan : countElement.getAsString();

            fragment.show.site_fan = count;
            // Only "0" turns into followed; any other value, such as "1", becomes "0" and clears
            // the selection.
            if (fragment.show.is_follow_site.equals("0")) {

                // 未关注，置为已关注，改变状态
                fragment.show.is_follow_site = "1";
                fragment.followSiteText.setSelected(true);
            } else {
                fragment.show.is_follow_site = "0";
                fragment.followSiteText.setSelected(false);

            }

            fragment.heartNumText.setText(fragment.show.site_fan);
        }
    }

    @Override
    public void onRequestError (final String code, final String message) {

    }

    @Override
    public void onException (final Exception e) {

    }

}
