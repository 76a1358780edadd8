/*
 * Receives one page of replies for ReplyFragment. Every outcome clears the fragment's loading
 * flag, hides its footer and writes a debug log. Success also parses the page with Gson, replaces
 * replies on page 1 or appends to them, sets noMorePages on an empty page or advances nextPage,
 * refreshes the adapter and scrolls back to the top after a fresh load.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ReplyLoadCallback extends ApiCallbacks.ApiCallback
{
    // 外部类对象的引用
    final ReplyFragment replyFragment;
    /**
     * The page this request asked for; nextPage becomes page + 1 only when data is non-empty, so 2
     * gives 3.
     */
    private final int page;

    ReplyLoadCallback(ReplyFragment replyFragment, int page)
    {
        this.replyFragment = replyFragment;
        this.page = page;
    }

    @Override
    public void onNetworkError()
    {
        replyFragment.loading = false;
        replyFragment.footerView.setVisibility(View.GONE);
        LogUtils.debug("联网失败", "是");
    }

    @Override
    public void onException(Exception e)
    {
        replyFragment.loading = false;
        replyFragment.footerView.setVisibility(View.GONE);
        LogUtils.debug("exception", e.toString() + "");
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray data)
    {
        LogUtils.debug("requestSuccess================", "YSE");
        replyFragment.loading = false;
        replyFragment.footerView.setVisibility(View.GONE);

        Gson gson = new Gson();
        Type type = new ReplyListTypeToken(this).getType();
        List<ReplyEntity> replys = gson.fromJson(data, type);

        // A first-page response replaces earlier replies rather than adding to them.
        if (page == 1)
            replyFragment.replies.clear();

        // An empty array ends paging and adds nothing; nextPage keeps its old value.
        if (JsonUtil.isEmpty(data))
        {
            replyFragment.noMorePages = true;
            replys = new ArrayList<ReplyEntity>();
        } else
            replyFragment.nextPage = page + 1;

        replyFragment.replies.addAll(replys);
        replyFragment.replyAdapter.setReplies(replyFragment.replies);
        // Unlike the topic screen, position 0 is the first reply here, because
        // ReplyItemClickListener indexes replies by position directly.
        if (page == 1)
            replyFragment.listView.setSelection(0);
    }

    @Override
    public void onRequestError(String code, String msg)
    {
        replyFragment.loading = false;
        replyFragment.footerView.setVisibility(View.GONE);
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }

}
