package com.fenrenix.pogo.ui.activity.rong;

import android.os.Bundle;
import android.view.View;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

/**
 * 会话中的位置页面（选取位置或查看位置消息）；这里没有地图服务，只有标题栏。
 */
public class SOSOLocationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_soso_map);
    }

    @Override
    protected void initTitle() {
        showLeftButton(this);
        setTitle("位置");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
