package com.fenrenix.library.ui.activity;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView();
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
}
