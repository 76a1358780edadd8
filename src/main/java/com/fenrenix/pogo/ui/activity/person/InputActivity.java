/*
 * Text-entry screen. initData fills the EditText with the gain_txt extra, reads the length limit
 * from input_length and attaches a LengthLimitWatcher that receives this activity. The title bar's
 * back and confirm listeners also receive the activity, and the package-private fields are within
 * reach of these helper classes in the same package.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

public class InputActivity extends BaseActivity implements View.OnClickListener {

    EditText inputView;
    int      cursorPosition;
    int      maxLength;
    String   hintText      = "";
    private String   initialText   = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_input);
    }

    @Override protected void initTitle() {
        showLeftButton(new InputBackListener(this));
        setTitle(this.getResources().getString(R.string.info_write));
        showRightTextButton(this.getResources().getString(R.string.do_success_info), new InputConfirmListener(this));
    }

    @Override public void onClick(View v) { }

    @Override protected void initViews() {
        inputView = (EditText) findViewById(R.id.et_input_act);
    }

    @Override protected void initData() {
        // Defaults to 0 when the extra is absent. This relies on inputView having been set by
        // initViews before initData runs.
        maxLength = getIntent().getIntExtra("input_length", 0);
        initialText = getIntent().getStringExtra("gain_txt");
        inputView.setText(initialText);

        // The watcher receives this activity, so it can reach maxLength and the text set just
        // above.
        inputView.addTextChangedListener(new LengthLimitWatcher(this));
    }
}
