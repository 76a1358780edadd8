/*
 * A fragment base whose onCreateView runs createView and then three optional hooks, and which can
 * route broadcasts to onReceiveBroadcast. The receiver is made once and registered with the
 * activity current at the first registration. Each new action registers it again with the grown
 * filter, and onDestroy unregisters it from that same context.
 */
package com.fenrenix.library.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: createView makes the view, then initViews, bindListeners and
 * initData run in that order.
 */
public abstract class BaseActivity extends Fragment {

    private BroadcastReceiver receiver;
    private final IntentFilter receiverFilter = new IntentFilter();
    /**
     * The context used to register, kept so unregistering goes to the same one even after the
     * fragment loses its activity.
     */
    private Context receiverContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView();
        // The hooks run after the view exists and before it is returned, so initViews can look up
        // children of view.
        initViews(view);
        bindListeners();
        initData();
        return view;
    }

    public abstract View createView();

    public void initViews(View view) {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    /**
     * Delivers broadcasts of the action (and of the actions registered before) to
     * onReceiveBroadcast until the fragment is destroyed.
     */
    protected void registerReceiverAction(String action) {
        // On the first call getActivity must return an attached activity, because it becomes the
        // context for every later register and unregister.
        if (receiver == null) {
            receiverContext = getActivity();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(intent);
                }
            };
        } else {
            // Unregistered before the filter grows, then registered again below with all actions
            // so far.
            receiverContext.unregisterReceiver(receiver);
        }
        // Skips an action already present, so registering the same action twice keeps one entry.
        if (!receiverFilter.hasAction(action)) {
            receiverFilter.addAction(action);
        }
        receiverContext.registerReceiver(receiver, receiverFilter);
    }

    protected void onReceiveBroadcast(Intent intent) {
    }

    @Override
    public void onDestroy() {
        // Only when registered. The receiver is reset to null, so a later registration starts
        // fresh.
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
