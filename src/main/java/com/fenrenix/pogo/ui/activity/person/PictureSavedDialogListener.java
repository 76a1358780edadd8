/*
 * Listener for the dialog shown after a picture was copied into the photo directory; neither
 * button starts any further action.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class PictureSavedDialogListener implements DialogHelper2.ConfirmListener {
    final SavePictureCallback parent;

    PictureSavedDialogListener(SavePictureCallback savePictureCallback) {
        parent = savePictureCallback;
    }

    @Override
    public void onRightClick(String s) {

    }

    @Override
    public void onLeftClick() {

    }
}
