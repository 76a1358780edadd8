/*
 * Shows a full-screen gallery that pages through a list of picture URLs passed in the launching
 * intent, starting at a given position, and lets the user save the visible picture. onCreate runs
 * initTitleBar, initData and initPager in that order, because the pager needs the list and the
 * views that initData loads. The shared field index tracks the visible page: it is seeded from the
 * intent, updated by PictureScrollListener and read by saveImage. Saving downloads the picture
 * with Ion into a jpg folder under the app's root directory. SavePictureCallback then copies that
 * file to the photo directory and calls scanFile.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.StorageUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturesActivity extends BaseActivity {
    private ViewPager viewPager;
    private RelativeLayout bottomLayout;
    private TextView commentText; //评论
    private List<String> pictures;

    /**
     * Position of the page on screen, set from the intent and then by PictureScrollListener;
     * saveImage uses it to pick the URL to download.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pictrue);

        initTitleBar();
        initData();
        initPager();
    }

    @Override
    protected void initTitleBar() {
        showLeftButton(new PicturesBackListener(this));
        setTitle(getResources().getString(R.string.act_image_title));
        showRightCityButton("保存", new SavePictureListener(this));
    }

    @Override
    protected void initData() {
        // The caller passes the URL list as a Serializable under pictures-intent and the start
        // position under pictures-index, which defaults to 0. A missing list leaves pictures null.
        pictures = (List<String>) this.getIntent().getSerializableExtra("pictures-intent");
        index = this.getIntent().getIntExtra("pictures-index", 0);
        bottomLayout = (RelativeLayout) findViewById(R.id.act_picture_rlyou_bottom);
        commentText = (TextView) findViewById(R.id.act_picture_txt_comment);
        viewPager = (ViewPager) findViewById(R.id.act_picture_viewpager);
        //默认两个都隐藏
        bottomLayout.setVisibility(View.GONE);
        commentText.setVisibility(View.GONE);
    }

    @Override
    protected void initPager() {
        // When JsonUtil.isEmpty reports the list empty, no adapter is installed and the pager
        // shows nothing, but the page listener below is still attached.
        if (!JsonUtil.isEmpty(pictures)) {
            LogUtils.debug("返回的值有===", pictures.get(0));
            PictureAdapter pictureAdapter = new PictureAdapter();
            viewPager.setAdapter(pictureAdapter);
            // setUrls runs after setAdapter and calls notifyDataSetChanged, so the pager picks up
            // the pages. setCurrentItem then jumps to index; for example, index 2 of five URLs
            // opens on the third picture.
            pictureAdapter.setUrls(pictures);
            viewPager.setCurrentItem(index);
        }
        viewPager.setOnPageChangeListener(new PictureScrollListener(this));
    }

    /**
     * Called by SavePictureListener. It needs a mounted SD card; otherwise only a failure toast is
     * shown.
     */
    final void saveImage() {
        if (StorageUtils.isSdCardMounted()) {
            File jpgDir = new File(NewPogo.rootDir+"/jpg/");
            if (!jpgDir.exists()) {
                // mkdirs also creates any missing parent folders, so the jpg folder exists before
                // Ion writes into it.
                jpgDir.mkdirs();
            }
            // Only the last path segment of the URL is kept as the file name; for example, a URL
            // ending in /a/b.jpg gives b.jpg. The File object here serves only to split off that
            // name.
            File file = new File(pictures.get(index));
            final String name = file.getName();
            // Ion downloads the URL at index into rootDir/jpg/name and passes the written File to
            // SavePictureCallback. That callback receives the same name so it can build its own
            // target path.
            Ion.with(getApplicationContext(), pictures.get(index)).progress(new SaveProgressCallback(this)).write(new File(NewPogo.rootDir + "/jpg/" + name)).setCallback(new SavePictureCallback(this, name));
        } else {
            ToastUtil.showToast("SD卡异常，保存失败！");
        }
    }

    /**
     * Broadcasts a media-scanner request for the file so the saved picture shows up in the
     * device's media listings; SavePictureCallback calls it after a successful copy.
     */
    public void scanFile(String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(scanIntent);
    }

    /**
     * 重载父类方法，使用右侧第二个文字控件
     */
    @Override
    protected void showRightCityButton(String text, View.OnClickListener rightButtonListener) {
        // The whole right-hand layout gets the listener, so a tap anywhere in it triggers the
        // save, not only a tap on the text.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(rightButtonListener);

        TextView right2Text = (TextView) findViewById(R.id.common_title_txt_right2);
        right2Text.setVisibility(View.VISIBLE);
        right2Text.setText(text);
    }


    /**
     * Pager adapter that inflates one page per URL when the pager asks for it and hands the URL to
     * ImageLoader for that page's ImageView.
     */
    private class PictureAdapter extends PagerAdapter {

        List<String> urls = new ArrayList<String>();
        /**
         * Holds each instantiated page's ImageView by position. It is sized in setUrls, so setUrls
         * must run before the pager creates any page.
         */
        private ImageView[] imageViews;

        public void setUrls(List<String> data) {
            // The adapter keeps its own copy of the URLs, so later changes to data do not reach it
            // until setUrls is called again.
            urls.clear();
            urls.addAll(data);
            imageViews = new ImageView[data.size()];
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by their own root view, which is the object instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the page's root view when the pager drops it; the slot in imageViews keeps
            // its old reference.
            view.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            //设置view
            View convertView = View.inflate(getApplicationContext(), R.layout.item_picture, null);
            // The page is added to the container here because it was inflated without a parent.
            view.addView(convertView);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_picture_img);
            imageViews[position] = imageView;

            String url = urls.get(position);
            LogUtils.debug("url:==图片的地址是===", url);
            ImageLoader.getInstance().display(imageView, url, R.drawable.common_video_img, 300);

            return convertView;
        }
    }

}
