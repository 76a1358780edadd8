/*
 * Caps the length of text typed into the input screen: onTextChanged stores the new length in the
 * activity's cursorPosition, and afterTextChanged trims anything past maxLength and shows a toast.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class LengthLimitWatcher implements TextWatcher {
    final InputActivity activity;

    LengthLimitWatcher(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.cursorPosition = s.length(); // 记录当前字数
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.cursorPosition > activity.maxLength) {
            Toast.makeText(activity, "输入的字数达到限制!", Toast.LENGTH_SHORT).show();
            // Deletes the tail from maxLength up to the old length. For example, with maxLength 10
            // and a length of 13, characters 10 to 12 are removed. The delete fires the watcher
            // again, but the length is then 10, which is not greater than 10, so it stops there.
            s.delete(activity.maxLength, activity.cursorPosition);
        }
    }
}
