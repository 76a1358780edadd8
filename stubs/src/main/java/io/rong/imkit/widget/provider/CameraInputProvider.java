/*
 * Stand-in for the Rong IM kit's CameraInputProvider (not served by any registry): the input bar's
 * camera entry. It asks the camera for a picture into a file of the app's cache and sends it as an
 * image message.
 */
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

import java.io.File;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    private Uri photo;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return shape(0xFF5B8DEF);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onPluginClick(View view) {
        photo = Uri.fromFile(new File(getContext().getCacheDir(), "camera-" + System.currentTimeMillis() + ".jpg"));
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            send(ImageMessage.obtain(photo, photo));
        }
    }
}
