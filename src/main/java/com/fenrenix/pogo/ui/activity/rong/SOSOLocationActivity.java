/*
 * Works in one of two modes chosen in initData. With a "location" extra it only displays that
 * position. Otherwise it starts a Baidu LocationClient, stops after the first fix, shows it and
 * adds a send button. The location field always holds what is on screen. onClick passes that field
 * to the location callback from RongEventSetup when the right title button was tapped. It finishes
 * the screen on every click, because the back button also uses this activity as its listener.
 */
package com.fenrenix.pogo.ui.activity.rong;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

import io.rong.message.LocationMessage;

/**
 * 会话中的位置页面。选取位置时显示当前定位（地址、纬度、经度），点“发送”把位置消息交给保存的融云位置回调；
 * 带 "location"（位置消息）打开时显示该位置。没有地图服务，地图处只是占位。
 */
public class SOSOLocationActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {

    private TextView addressText;
    private TextView coordinateText;
    /**
     * Created only in picking mode; in viewing mode it stays null.
     */
    private LocationClient locationClient;
    /**
     * Set only through showLocation, so it matches the address and coordinates on screen.
     */
    private LocationMessage location;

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
    protected void initViews() {
        addressText = (TextView) findViewById(R.id.de_soso_address);
        coordinateText = (TextView) findViewById(R.id.de_soso_coordinate);
    }

    @Override
    protected void initData() {
        LocationMessage message = getIntent().getParcelableExtra("location");
        if (message != null) {
            showLocation(message);
            return;
        }
        // 选取位置：定位一次
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // Asks for bd09ll coordinates and address data of type "all", so the fix can supply the
        // address string used as the message's poi.
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    private void showLocation(LocationMessage message) {
        location = message;
        addressText.setText(message.getPoi());
        coordinateText.setText("纬度 " + message.getLat() + "  经度 " + message.getLng());
    }

    @Override
    public void onReceiveLocation(BDLocation fix) {
        // Stopping on the first callback means only one fix is taken per visit.
        locationClient.stop();
        // Latitude comes before longitude, as showLocation reads them back, and the address string
        // becomes the poi.
        showLocation(LocationMessage.obtain(fix.getLatitude(), fix.getLongitude(), fix.getAddrStr(), null));
        // The send button appears only after a fix, so location is already set whenever send can
        // be tapped.
        showRightTextButton("发送", this);
    }

    @Override
    public void onReceivePoi(BDLocation fix) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_layout_right) {
            // 发送：交给会话的位置回调，由会话发出位置消息
            RongEventSetup.getInstance().getLocationCallback().onSuccess(location);
        }
        // Runs for both back and send, so the screen closes either way.
        finish();
    }
}
