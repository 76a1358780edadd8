/*
 * A focusable popup, full width and 60% of the screen height, that lists PhotoActivity's image
 * folders through FolderAdapter. Picking a row makes the activity show that folder and then closes
 * the popup. Every way of closing it, by a row, an outside touch or otherwise, ends in onDismiss.
 * onDismiss resets the window alpha to 1 and then calls the DismissCallback. The folder list is
 * held by reference, not copied.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;

import java.io.File;
import java.util.List;

/**
 * The folder list of the photo screen: picking a folder shows its images. Closing it brings the
 * screen back from the dimming PopupShowListener applied, then tells the callback.
 */
public class DirPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    public interface DismissCallback {
        void onDismiss();
    }

    private final PhotoActivity activity;
    private final List<ImageFolder> folders;
    private final DismissCallback callback;

    DirPopupWindow(PhotoActivity activity, List<ImageFolder> folders, DismissCallback callback) {
        super(View.inflate(activity, R.layout.list_dir, null), ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (NewPogo.displayMetrics.heightPixels * 0.6f), true);
        this.activity = activity;
        this.folders = folders;
        this.callback = callback;
        // A background drawable, here fully transparent, is set so that touches outside can close
        // the popup together with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setOnDismissListener(this);
        ListView listView = (ListView) getContentView().findViewById(R.id.list_dir_lv);
        listView.setAdapter(new FolderAdapter());
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The folder is shown before dismiss, so its images are already in place when onDismiss
        // and the callback run.
        activity.showDir(new File(folders.get(position).getDir()));
        dismiss();
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Full opacity undoes the dimming applied when the popup was shown.
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        // The callback runs only after the window is back to full opacity.
        callback.onDismiss();
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageFolder folder = folders.get(position);
            ViewHolder holder = ViewHolder.get(activity, convertView, parent, R.layout.list_dir_item, position);
            // The default image goes in before the load, so a reused row does not keep showing the
            // previous folder's image meanwhile.
            holder.setImageResource2(R.id.list_dir_item_img, R.drawable.photo_img_default);
            holder.setImageByUrl(R.id.list_dir_item_img, folder.getFirstImagePath());
            holder.setText2(R.id.list_dir_item_name, folder.getName());
            // The count is shown with the suffix 张, e.g. 12 becomes 12张.
            holder.setText2(R.id.list_dir_item_count, folder.getCount() + "张");
            return holder.getConvertView();
        }
    }
}
