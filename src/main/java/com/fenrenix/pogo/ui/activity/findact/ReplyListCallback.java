/*
 * Applies one page of replies to ActInfoFragment2. Every outcome clears loadingMore and hides the
 * footer, and a success merges the page into replies and moves page forward.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

class ReplyListCallback extends ApiCallbacks.ApiCallback
{
	final ActInfoFragment2	fragment;
	private final int	page;

	ReplyListCallback(ActInfoFragment2 fragment, int page)
	{
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onNetworkError()
	{
		fragment.loadingMore = false;
		fragment.footerView.setVisibility(View.GONE);
	}

	@Override
	public void onException(Exception exception)
	{
		fragment.loadingMore = false;
		fragment.footerView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(JsonObject joRes, JsonArray ja)
	{
		fragment.loadingMore = false;
		fragment.footerView.setVisibility(View.GONE);
		// Parsed with ReplyListTypeToken so that Gson builds ReplyEntity elements.
		List<ReplyEntity> replyPage = new Gson().fromJson(ja, new ReplyListTypeToken(this).getType());
		// Page 1 replaces the list; later pages are appended.
		if (page == 1)
		{
			fragment.replies.clear();
		}

		// Example: page 2 with 10 items appends them and sets page to 3; an empty page 3 then sets
		// noMoreData and leaves page at 3.
		if (JsonUtil.isEmpty(ja))
		{
			fragment.noMoreData = true;
			replyPage = new ArrayList<ReplyEntity>();
		}
		else
		{
			fragment.page = page + 1;
		}
		fragment.replies.addAll(replyPage);
		fragment.replyAdapter.setReplies(fragment.replies);
		// Only the first page causes the jump, so loading more keeps the scroll place.
		if (ActInfoFragment2.scrollToFirstReply && page == 1)
		{
			fragment.replyList.setSelection(1);
		}
	}

	@Override
	public void onRequestError(String errCode, String errMsg)
	{
		fragment.loadingMore = false;
		fragment.footerView.setVisibility(View.GONE);
	}
}
