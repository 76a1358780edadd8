/*
 * Click listener in MessageEditNewActivity that opens PhotoActivity with a plain startActivity, so
 * no result comes back to this editor through onActivityResult.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.time.photo.PhotoActivity;

class PhotoPickClickListener implements View.OnClickListener {
    final MessageEditNewActivity activity;

    PhotoPickClickListener(MessageEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        activity.startActivity(intent);
    }
}
