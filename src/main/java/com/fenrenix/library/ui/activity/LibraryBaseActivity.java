/*
 * An Activity base that runs its setup hooks from setContentView, reads typed intent extras, sends
 * broadcasts to onReceiveBroadcast and owns one loading dialog. Setup happens inside
 * setContentView, so a subclass's onCreate must call it, and initViews can find views because the
 * content exists by then. onDestroy closes the dialog and unregisters the receiver.
 */
package com.fenrenix.library.ui.activity;

import android.app.Activity;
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

    private final LoadingDialog loadingDialog = new LoadingDialog();
    private BroadcastReceiver receiver;
    private final IntentFilter receiverFilter = new IntentFilter();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The hooks run on every call, so setting the content twice runs them twice.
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
        // Returns defaultValue when there are no extras or the key is missing. A key present with
        // a null value returns null, not the default. The cast is unchecked, so an extra of
        // another type fails with ClassCastException where the caller uses the result. For
        // example, getIntentExtra("count", 0) with an Integer extra of 5 gives 5.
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
        // Created on first use. Later calls unregister it so it can be registered again with the
        // grown filter.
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
        receiverFilter.addAction(action);
        // Registered with this activity, so it has to be unregistered before destruction, which
        // onDestroy does.
        registerReceiver(receiver, receiverFilter);
    }

    protected void onReceiveBroadcast(Intent intent) {
    }

    /**
     * Replaces any dialog already showing. LoadingDialog.show handles cancelling.
     */
    public void showLoadingDialog(int messageId, boolean cancelable, boolean finishOnCancel,
            DialogInterface.OnCancelListener listener) {
        loadingDialog.show(this, messageId, cancelable, finishOnCancel, listener);
    }

    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes away, so its window is not leaked.
        dismissLoadingDialog();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
