/*
 * Maps a tap in the choose-list dialog's ListView back to the string array that the list was built
 * from, reports that string to the StringSelectListener, and then closes the dialog.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ChooseItemListener implements AdapterView.OnItemClickListener {
    final DialogHelper2 owner;
    private final DialogHelper2.StringSelectListener listener;
    private final String[] itemStr;
    private final Dialog dialog;

    ChooseItemListener(DialogHelper2 dialogHelper2, DialogHelper2.StringSelectListener listener, String[] itemStr,
                       Dialog dialog) {
        owner = dialogHelper2;
        this.listener = listener;
        this.itemStr = itemStr;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第0项为标题视图
        if (position < 1) {
            return;
        }
        listener.onSelect(itemStr[position - 1]);
        dialog.dismiss();
    }
}
