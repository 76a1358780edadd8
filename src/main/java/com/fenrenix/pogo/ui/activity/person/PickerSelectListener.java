/*
 * Menu listener for the photo picker that routes each menu event, with its command code, to the
 * matching person-info activity method: camera, gallery or an indexed image choice.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class PickerSelectListener implements DialogHelper2.MenuListener {
    final PersonInfoActivity activity;

    PickerSelectListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuSelect(int cmd) {
        activity.launchCamera(cmd);
    }

    @Override
    public void onMenuAction(int cmd) {
        activity.pickFromGallery(cmd);
    }

    @Override
    public void onMenuSelectWithIndex(int cmd, int index) {
        activity.onImageSelected(cmd, index);
    }
}
