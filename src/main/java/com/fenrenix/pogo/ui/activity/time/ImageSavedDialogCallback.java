/*
 * Listener for the image-saved dialog raised by ImageSaveCallback. Both button handlers are empty,
 * so nothing more happens after the save.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ImageSavedDialogCallback implements DialogHelper2.ConfirmListener {
    final ImageSaveCallback parent;

    ImageSavedDialogCallback(ImageSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick(String result) {
    }
}
