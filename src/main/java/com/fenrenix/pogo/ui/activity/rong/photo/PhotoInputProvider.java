package com.fenrenix.pogo.ui.activity.rong.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.fenrenix.pogo.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.ImageMessage;

/**
 * 会话输入栏"更多"面板中的图片按钮：从相册选一张图片，作为图片消息发到当前会话。
 */
public class PhotoInputProvider extends InputProvider.ExtendProvider {

    public PhotoInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.act_tl_icon_photo);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick sends nothing. requestCode is not checked, so any OK result reaching
        // this provider is treated as a picked image.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // The same picked URI is given for both ImageMessage.obtain arguments.
            RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
                    getCurrentConversation().getTargetId(), ImageMessage.obtain(uri, uri), null, null);
        }
    }
}
