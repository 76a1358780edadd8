/*
 * Caps the message text in MessageEditActivity at 90 characters. onTextChanged records the new
 * length, and afterTextChanged, which runs after it, trims everything past index 90 and shows a
 * short toast.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class MessageLengthWatcher implements TextWatcher {
    final MessageEditActivity activity;
    private int textLength;

    MessageLengthWatcher(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        if (this.textLength > 90) {
            Toast.makeText(this.activity, "文字超过最大字数!", 0).show();
            // For example, pasting to a length of 95 deletes characters 90 to 94. The delete fires
            // onTextChanged again and records 90, so the next check passes.
            paramEditable.delete(90, this.textLength);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
        this.textLength = paramCharSequence.length();
    }
}
