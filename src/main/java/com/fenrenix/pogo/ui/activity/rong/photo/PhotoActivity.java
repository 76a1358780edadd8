/*
 * Shows one conversation image full screen. An optional "thumbnail" URI is set on the view at
 * once, then Picasso loads the "photo" URI into the same view. noPlaceholder keeps the thumbnail
 * showing until the full image replaces it. The title's back button is the only click source here
 * and closes the screen.
 */
package com.fenrenix.pogo.ui.activity.rong.photo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.squareup.picasso.Picasso;

/**
 * 查看会话中的图片消息：先显示缩略图（有的话），再加载原图（extra "photo"，本地或网络地址）。
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_photo);
    }

    @Override
    protected void initTitle() {
        showLeftButton(this);
        setTitle("图片");
    }

    @Override
    protected void initViews() {
        photoView = (ImageView) findViewById(R.id.de_photo_image);
    }

    @Override
    protected void initData() {
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
        if (thumbnail != null) {
            photoView.setImageURI(thumbnail);
        }
        Picasso.with(this).load((Uri) getIntent().getParcelableExtra("photo")).noPlaceholder().into(photoView);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
