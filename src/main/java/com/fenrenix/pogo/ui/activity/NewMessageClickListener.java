/*
 * Click handler for the title bar's right button, which TimeLineFragment.initTitleBar attaches. It
 * checks the saved auth token in preferences. When the token is empty, it shows a login toast and
 * opens LoginActivity. Otherwise it opens MessageEditNewActivity to write a new post.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.time.MessageEditNewActivity;
import com.fenrenix.pogo.util.ToastUtil;

class NewMessageClickListener implements View.OnClickListener {
    final TimeLineFragment fragmentCtrl;

    NewMessageClickListener(TimeLineFragment fragment) {
        this.fragmentCtrl = fragment;
    }

    @Override
    public void onClick(View v) {
        //未登陆
        if (JsonUtil.isEmpty(PrefsUtils.get("key-user-auth", ""))) {
            ToastUtil.showToast("请先登录");
            // Both screens open with plain startActivity, so no result comes back to
            // TimeLineFragment.onActivityResult from this click.
            Intent intent = new Intent(this.fragmentCtrl.getActivity().getApplicationContext(), LoginActivity.class);
            this.fragmentCtrl.startActivity(intent);
        } else {
            //跳转到新建页面
            Intent intent = new Intent(fragmentCtrl.getActivity(), MessageEditNewActivity.class);
            this.fragmentCtrl.startActivity(intent);
        }
    }
}
