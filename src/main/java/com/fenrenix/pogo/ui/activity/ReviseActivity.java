/*
 * Lets the user edit one profile value and save it to the server. The value starts as the text of
 * the static textView with the strHeader prefix removed. Input is capped at the static length. On
 * success the new value is written back into textView behind the same prefix. The caller must set
 * textView, strHeader, key and length before this activity starts, because onCreate reads them
 * right away.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;

public class ReviseActivity extends BaseActivity{
    private EditText activity_revise_edit;
    public static int length;
    int start;
    String auth;
    public static TextView textView;
    public static String strHeader,key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise);
        auth=Pogo.preferences.getString("Member-Login-Auth","");
        initHeader();
        String strMessage=textView.getText().toString().trim();
        // The trimmed text must be at least as long as strHeader, or substring throws. For
        // example, text "Name: Tom" with header "Name: " leaves "Tom" as the starting value.
        final String s=strMessage.substring(strHeader.length(),strMessage.length());
        activity_revise_edit=(EditText)findViewById(R.id.activity_revise_edit);
        // Truncates the input back to the allowed length
        final Handler handler=new Handler(){
            // Runs on a later turn of the main loop, so setText is not called from inside
            // onTextChanged. Its own setText fires onTextChanged again, but the text then fits
            // within length, so no further message is sent.
            @Override
            public void handleMessage(Message msg) {
                String str= activity_revise_edit.getText().toString().trim();
                if(str.length()>length){
                    // With length 10 and 12 typed characters, only the first 10 are kept.
                    str=str.substring(0,length);
                }
                activity_revise_edit.setText(str);
                // Clamps the caret so setSelection never points past the shortened text.
                if(start>str.length()){
                    start=str.length();
                }
                activity_revise_edit.setSelection(start);
            }
        };
        activity_revise_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int startIndex, int before, int count) {
                if (activity_revise_edit.getText().length()>length) {
                    // Marks the caret just after the inserted text. Inserting 3 characters at
                    // index 8 gives 11, which the handler then clamps to 10 when length is 10.
                    start=startIndex+count;
                    handler.sendMessage(Message.obtain());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // start is set before setText because setText fires onTextChanged. If the initial value is
        // longer than length, the handler truncates it and needs start to place the caret.
        start=s.length();
        activity_revise_edit.setText(s);
        activity_revise_edit.setSelection(start);
    }

    private void initHeader() {
        showImageTitle(R.drawable.title_img_personal_info,197,46);
        showLeftBackButton(R.drawable.title_btn_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showRightButton(R.drawable.title_right_btn_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               doEditUserInfo(activity_revise_edit.getText().toString().trim());
            }
        });
    }
    /**
     * Posts the value under the static key, together with the stored login auth. The screen stays
     * open on failure and closes on success.
     */
    private void doEditUserInfo(final String value) {
        Ion.with(getApplicationContext(), "http://mobile.service.example/api/user_update")
                .setMultipartParameter(key,value)
                .setMultipartParameter("auth",auth)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(final Exception e, JsonObject result) {
                closeProgressBar();
            // A null result covers a failed request. Any code other than 200 counts as failure.
            if (result == null || result.get("code").getAsInt() != 200) {
                Toast.makeText(ReviseActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Updates the caller's TextView directly through the static reference, keeping the
            // header prefix.
            textView.setText(strHeader+value);
            finish();
            }
        });
    }
}
