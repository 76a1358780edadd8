/*
 * Listener for the image-already-exists dialog raised by ImageSaveCallback. Both button handlers
 * are empty, so nothing further happens for that save attempt.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ImageExistsDialogCallback implements DialogHelper2.ConfirmListener {
    final ImageSaveCallback parent;

    ImageExistsDialogCallback(ImageSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick(String result) {
    }
}
