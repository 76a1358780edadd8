/*
 * Receives one page of replies. Exception, error and success all clear loading and hide the
 * footer, so scrolling can start a new load. On success a page-1 result replaces the list and
 * later pages are appended. An empty page sets noMoreData and leaves pageIndex as it is, while a
 * non-empty page advances it; for example, page 2 with 10 entries sets pageIndex to 3.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

class ReplyPageCallback extends ApiCallbacks.ApiCallback {
	final PlaceReplyFragment owner;
	/**
	 * The page this callback was created for, fixed when the request was made.
	 */
	private final int page;

	ReplyPageCallback(PlaceReplyFragment owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void onStart() {
		owner.listFooter.setVisibility(View.GONE);
	}

	@Override
	public void onException(Exception exception) {
		owner.loading = false;
		owner.listFooter.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(JsonObject jsonObject, JsonArray jsonArray) {
		owner.loading = false;
		owner.listFooter.setVisibility(View.GONE);
		Gson gson = new Gson();
		// Gson returns null for a null array. The empty check below replaces that with an empty
		// list before addAll runs.
		List<ReplyEntity> replyGot = gson.fromJson(jsonArray, new ReplyTypeToken(this).getType());
		if (page == 1) {
			owner.replies.clear();
		}
		if (JsonUtil.isEmpty(jsonArray)) {
			owner.noMoreData = true;
			replyGot = new ArrayList<ReplyEntity>();
		} else {
			owner.pageIndex = page + 1;
		}
		owner.replies.addAll(replyGot);
		// The adapter receives the fragment's own list instance.
		owner.replyAdapter.setReplies(owner.replies);

		if (PlaceReplyFragment.scrollOnFirstLoad && page == 1) {
			// Position 1 is the first reply, just below the header.
			owner.listView.setSelection(1);
		}
	}

	@Override
	public void onRequestError(String failureCode, String failureMsg) {
		owner.loading = false;
		owner.listFooter.setVisibility(View.GONE);
	}
}
