/*
 * Applies one page of replies to BandInfoFragment2. Page 1 replaces the list and later pages
 * append; an empty result sets noMoreReplies and leaves pageNumber alone, while a non-empty one
 * sets pageNumber to page+1. Each outcome, errors included, hides the footer and clears
 * loadingReplies so scrolling can start the next load.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

class ReplyListCallback extends ApiCallbacks.ApiCallback {
    final BandInfoFragment2 fragment;
    /**
     * The page this request asked for, fixed when the request was made.
     */
    private final int page;

    ReplyListCallback(BandInfoFragment2 fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(JsonObject response, JsonArray result) {
        fragment.loadingReplies = false;
        fragment.footerView.setVisibility(View.GONE);
        Gson gson = new Gson();
        // An empty result replaces this parsed value with an empty list below.
        List<ReplyEntity> newReplies = gson.fromJson(result, new ReplyListTypeToken(this).getType());
        // Clearing only on page 1 lets a fresh showBandInfo replace old rows while later pages
        // append.
        if (page == 1) {
            fragment.replies.clear();
        }
        if (JsonUtil.isEmpty(result)) {
            fragment.noMoreReplies = true;
            newReplies = new ArrayList<ReplyEntity>();
        } else {
            // Example: a non-empty page 2 sets pageNumber to 3 for the next scroll load.
            fragment.pageNumber = page + 1;
        }
        fragment.replies.addAll(newReplies);
        fragment.adapter.setReplies(fragment.replies);
        // Position 1 is the first reply under the header; only page 1 scrolls, so appending later
        // pages keeps the user's place.
        if (BandInfoFragment2.autoScrollToReply && page == 1) {
            fragment.listView.setSelection(1);
        }
    }

    @Override
    public void onRequestError(String message, String description) {
        fragment.loadingReplies = false;
        fragment.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkError() {
        fragment.loadingReplies = false;
        fragment.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onException(Exception e) {
        fragment.loadingReplies = false;
        fragment.footerView.setVisibility(View.GONE);
    }

}
