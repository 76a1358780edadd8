/*
 * Applies the result of one SearchPoFriendActivity user search for a given page. Every outcome
 * clears the activity's loading flag and hides the footer. Only a success changes the list: it
 * replaces users for page 1 or appends to them for later pages. It then updates the empty view and
 * the adapter, and for page 1 the scroll position.
 */
package com.fenrenix.pogo.ui.activity.searchpofriend;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

class PeopleSearchCallback extends ApiCallbacks.ApiCallback {
    final SearchPoFriendActivity activity;
    private final int page;

    PeopleSearchCallback(SearchPoFriendActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onNetworkError() {
        activity.loading = false;
        activity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onException(Exception _e) {
        activity.loading = false;
        activity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JsonObject _data, JsonArray _data_list) {
        activity.loading = false;
        activity.footerView.setVisibility(View.GONE);
        List<UserEntity> _data_ls = new Gson().fromJson(_data_list, new UserListTypeToken(this).getType());
        // A first page starts a new result set, so earlier users are dropped before the new ones
        // are added.
        if (page == 1) {
            activity.users.clear();
        }

        // An empty page marks the end of the results, and page stays where it was. For example,
        // page 1 with ten users sets page to 2, then an empty page 2 sets noMore and leaves page
        // at 2.
        if (JsonUtil.isEmpty(_data_list)) {
            activity.noMore = true;
            _data_ls = new ArrayList<UserEntity>();
        } else {
            activity.page = page + 1;
        }

        activity.users.addAll(_data_ls);
        if (JsonUtil.isEmpty(activity.users) || activity.users.size() == 0) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
        }

        // Hot-user searches (searchType 1) use adapter mode 2, and any other type uses mode 1.
        if (activity.searchType == 1)
            activity.adapter.setUsers(activity.users, 2);
        else
            activity.adapter.setUsers(activity.users, 1);

        //回滚到第一个位置上
        if (page == 1) {
            activity.listView.setSelection(0);
        }
    }

    @Override
    public void onRequestError(String _status_code, String _message) {
        activity.loading = false;
        activity.footerView.setVisibility(View.GONE);
    }
}
