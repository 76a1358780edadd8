/*
 * Turns VideoCamera events into UI changes on the CameraOrGifActivity passed in at construction,
 * reading and writing its package fields directly. Countdown ticks update the remaining-time
 * label, and record-state changes lock or unlock the controls. Finished shots go to
 * PreviewActivity or TackPhotoConfirmActivity, after the activity is stored in that screen's
 * static cameraActivity field.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.ui.util.VideoCamera;

import java.util.ArrayList;

class CameraCallback implements VideoCamera.VideoCameraListener {
    CameraCallback(CameraOrGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlashChanged(boolean state) {
    }

    @Override
    public void onTimeTick(int time) {
        // Negative times are shown as 0. The button's selected state follows the parity of each
        // second, so it blinks: 5 selects it and 4 clears it.
        if(time < 0) time = 0;
        activity.timeText.setText("剩余" + time + "秒");
        activity.takeButton.setSelected(time % 2 != 0);
    }

    @Override
    public void onPicturesUpdated(ArrayList<String> listPhoto) {
        // A null or empty list is ignored.
        if(listPhoto != null && listPhoto.size() != 0) {
            activity.takeButton.setSelected(false);

            // 预览activity
            PreviewActivity.cameraActivity = activity;
            final Intent intent = new Intent(activity.getApplicationContext(), PreviewActivity.class);
            intent.putExtra("Preview-gifframes-intnet", listPhoto);
            activity.startActivity(intent);
            // The camera's pictures are cleared only after the preview has been started with the
            // list.
            activity.cameraView.clearPics();
        }
    }

    @Override
    public void onRecordStateChanged(boolean hasAdded, boolean gifIsOK) {
        // While a recording is added, flash, switch and OK are all unclickable. Otherwise OK is
        // clickable, and the switch stays unclickable once the gif is ready.
        activity.flashgunLayout.setClickable(!hasAdded);
        if(hasAdded) {
            activity.shiftLayout.setClickable(false);
            activity.okButton.setClickable(false);
        } else {
            activity.okButton.setClickable(true);
            if(gifIsOK) {
                activity.shiftLayout.setClickable(false);
            } else {
                activity.shiftLayout.setClickable(true);
            }
        }
    }

    @Override
    public void onPictureSaved(String filepic) {
        // The confirm screen learns which page it came from through the from extra.
        TackPhotoConfirmActivity.cameraActivity = activity;
        final Intent intent = new Intent(activity.getApplicationContext(), TackPhotoConfirmActivity.class);
        intent.putExtra("from", activity.fromPage);
        intent.putExtra("tackPhoto-intent", filepic);

        LogUtils.debug("------------------>from=============>" + activity.fromPage);
        // fromPage must be non-null. ChatActivity waits for a result with code 9999,
        // PublishActivity starts without one, and any other source opens nothing.
        if (activity.fromPage.equals("ChatActivity")) {
            LogUtils.debug("11111111111111111跳转至Tack===============" + activity.fromPage);
            activity.startActivityForResult(intent, 9999);
        } else if (activity.fromPage.equals("PublishActivity")) {
            LogUtils.debug("11111111111111111跳转至Tack===============" + activity.fromPage);
            activity.startActivity(intent);
        }
    }

    final CameraOrGifActivity activity;
}
