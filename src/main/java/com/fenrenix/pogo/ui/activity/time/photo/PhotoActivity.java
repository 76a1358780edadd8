/*
 * Lets the user pick one local photo to post. onCreate starts a PhotoScanTask on a new thread. The
 * handler acts on message 272 by reading totalCount, maxCountDir and imageFolders, so whatever
 * posts that message must fill them first. It then shows maxCountDir and builds the
 * DirPopupWindow. Only after that does it give the bottom bar a PopupShowListener, so the folder
 * list can't be opened before it exists. Tapping a grid cell sends that image's absolute path to
 * TackPhotoConfirmActivity and closes this screen.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.time.TackPhotoConfirmActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks a local photo to post. PhotoScanTask groups the device's JPEG and PNG images by folder;
 * the folder with the most images is shown first and the bottom bar opens the folder list.
 * Tapping a photo opens the confirm screen, which continues to the post editor.
 */
public class PhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    Set<String> dirPaths = new HashSet<String>();
    List<ImageFolder> imageFolders = new ArrayList<ImageFolder>();
    int totalCount = 0;
    int maxCount = 0;
    /**
     * Stays null when no folder was found, which the handler turns into a toast.
     */
    File maxCountDir;
    DirPopupWindow dirPopupWindow;
    View popupAnchor;

    private GridView gridView;
    private TextView dirText;
    private TextView countText;
    private final List<String> images = new ArrayList<String>();
    private final ImageAdapter adapter = new ImageAdapter();

    /**
     * Created without a Looper argument while the activity is constructed, so it is bound to the
     * main thread and handleMessage may update views.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 272) {
                return;
            }
            if (maxCountDir == null) {
                // Returning here builds no popup, so the bottom bar never gets a listener.
                ToastUtil.showToast("没有找到图片");
                return;
            }
            countText.setText(totalCount + "张");
            showDir(maxCountDir);
            dirPopupWindow = new DirPopupWindow(PhotoActivity.this, imageFolders, new PhotoPopupCallback(PhotoActivity.this));
            popupAnchor.setOnClickListener(new PopupShowListener(PhotoActivity.this));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_main);
        // The handler touches countText and popupAnchor, which initViews assigns, so message 272
        // must not arrive before initViews has run.
        new Thread(new PhotoScanTask(this)).start();
    }

    @Override
    protected void initTitle() {
        showLeftButton(new FinishClickListener(this));
        setTitle("选择照片");
    }

    @Override
    protected void initViews() {
        gridView = (GridView) findViewById(R.id.photo_gv_images);
        popupAnchor = findViewById(R.id.photo_rlayout_bottom);
        dirText = (TextView) findViewById(R.id.photo_txt_dir);
        countText = (TextView) findViewById(R.id.photo_txt_count);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Shows the images of one folder, newest name last as the folder lists them.
     */
    void showDir(File dir) {
        images.clear();
        // File.list gives null when dir can't be listed, and then the grid is shown empty.
        String[] names = dir.list(new ImageFileFilter(null));
        if (names != null) {
            // The sort is plain string order, e.g. IMG_10.jpg comes before IMG_2.jpg.
            Arrays.sort(names);
            for (String name : names) {
                images.add(new File(dir, name).getAbsolutePath());
            }
        }
        dirText.setText(dir.getName());
        // The adapter reads images directly, so it is told only after the list is cleared and
        // refilled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TackPhotoConfirmActivity.class);
        intent.putExtra("from", "PublishActivity");
        intent.putExtra("tackPhoto-intent", images.get(position));
        // No camera screen to close on this path.
        intent.putExtra("worinidaye", "haha");
        startActivity(intent);
        // Finishing here means going back from the confirm screen does not return to this picker.
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(PhotoActivity.this, convertView, parent, R.layout.grid_item, position);
            // The default image is set first, so a reused cell does not show its previous photo
            // while the new one loads.
            holder.setImageResource2(R.id.grid_item_img, R.drawable.photo_img_default);
            holder.setImageByUrl(R.id.grid_item_img, images.get(position));
            return holder.getConvertView();
        }
    }
}
