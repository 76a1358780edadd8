package com.fenrenix.library.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the app's screens: once the content view is set it runs initTitle, initViews and
 * initData in that order.
 */
public abstract class LibraryBaseActivity extends Activity {

    private ProgressDialog loadingDialog;
    private BroadcastReceiver receiver;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initAll();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initAll();
    }

    private void initAll() {
        initTitle();
        initViews();
        initData();
    }

    protected void initTitle() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Reads an intent extra of the default value's type.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getIntentExtra(String key, T defaultValue) {
        Bundle extras = getIntent().getExtras();
        if (extras == null || !extras.containsKey(key)) {
            return defaultValue;
        }
        return (T) extras.get(key);
    }

    /**
     * Delivers broadcasts of the action to onReceiveBroadcast until the screen is destroyed.
     */
    protected void registerReceiverAction(String action) {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(intent);
                }
            };
        } else {
            unregisterReceiver(receiver);
        }
        registerReceiver(receiver, new IntentFilter(action));
    }

    protected void onReceiveBroadcast(Intent intent) {
    }

    public void showLoadingDialog(int messageId, boolean cancelable, boolean finishOnCancel,
            DialogInterface.OnCancelListener listener) {
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(messageId));
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (listener != null || finishOnCancel) {
            final DialogInterface.OnCancelListener onCancel = listener;
            final boolean finish = finishOnCancel;
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (onCancel != null) onCancel.onCancel(dialog);
                    if (finish) finish();
                }
            });
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
