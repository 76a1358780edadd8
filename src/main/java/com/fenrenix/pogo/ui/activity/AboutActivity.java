/*
 * Shows the about screen with a titled back button and a tappable row that opens the agreement
 * screen. initData attaches the click handler to the row that initViews looks up, so initViews
 * must run before initData or the row is still null.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.pogo.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView protocolText;

    private LinearLayout agreementLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_about);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new AboutCloseListener(this));
        setTitle("关于我们");
    }

    @Override
    protected void initViews() {
        protocolText = (TextView) findViewById(R.id.act_about_user_protocol);
        agreementLayout = (LinearLayout) findViewById(R.id.ll_user_agreement);
    }

    @Override
    protected void initData() {
        agreementLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Only the agreement row is handled; a click from any other view id falls through and
            // does nothing.
            case R.id.ll_user_agreement:
                openAgreement();
                break;
        }
    }

    private void openAgreement() {
        // No "agree" extra is passed, so AgreementActivity shows the usage agreement, its default.
        startActivity(new Intent(this, AgreementActivity.class));
    }

}
