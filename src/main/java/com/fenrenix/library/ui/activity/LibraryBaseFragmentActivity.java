/*
 * The FragmentActivity counterpart of LibraryBaseActivity: setContentView runs the setup hooks
 * each time it is called. showLoadingDialog and dismissLoadingDialog drive one LoadingDialog owned
 * by the screen, with no broadcast or intent-extra helpers.
 */
package com.fenrenix.library.ui.activity;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the app's screens that hold fragments: once the content view is set it runs initTitle,
 * initViews and initData in that order.
 */
public abstract class LibraryBaseFragmentActivity extends FragmentActivity {

    private final LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the content exists, so initTitle and initViews can find views. A subclass
        // must set its content for any hook to run.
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

    public void showLoadingDialog(int messageId, boolean cancelable, boolean finishOnCancel,
            DialogInterface.OnCancelListener listener) {
        loadingDialog.show(this, messageId, cancelable, finishOnCancel, listener);
    }

    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before destruction, so it does not outlive its window.
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
