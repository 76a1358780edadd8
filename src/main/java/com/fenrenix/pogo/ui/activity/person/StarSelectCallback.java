/*
 * Applies a picked star value to the editor: it shows the text, stores it in userEntity.star and
 * raises the infoEdited flag.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class StarSelectCallback implements DialogHelper2.StringSelectListener {
    final PersonInfoActivity activity;

    StarSelectCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String selectedValue) {
        activity.starText.setText(selectedValue);
        activity.userEntity.star = selectedValue;
        activity.infoEdited = true;
    }
}
