/*
 * Opens LoginActivity from the timeline fragment when the top login button is tapped.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.login.LoginActivity;

// 顶部的登录按钮事件
class LoginClickListener implements View.OnClickListener
{

    LoginClickListener(TimeLineFragment timeLineFragment)
    {
        this.fragment = timeLineFragment;
    }

    final TimeLineFragment fragment;

    @Override
    public void onClick(View v)
    {
        Intent login = new Intent(fragment.getActivity().getApplicationContext(), LoginActivity.class);
        // Started through the fragment, so the result with request code 1111 comes back to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(login, 1111);
    }

}
