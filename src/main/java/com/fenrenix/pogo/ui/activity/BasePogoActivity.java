package com.fenrenix.pogo.ui.activity;

import com.fenrenix.library.ui.activity.BaseActivity;

/**
 * @Description: 项目中Activity的抽象基类
 */
public abstract class BasePogoActivity extends BaseActivity
{

}
