/*
 * On click, copies the activity's cached image into the photo directory under a name built from
 * the Md5Util hash of the cache path plus .jpg. It then passes the new path to the activity's
 * scanMediaFile.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.os.Environment;
import android.view.View;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.Md5Util;
import com.fenrenix.pogo.NewPogo;

import org.apache.commons.io.FileUtils;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.File;
import java.io.IOException;

class ImageSaveClickListener implements View.OnClickListener {
	ImageSaveClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	final ImageActivity activity;

	@Override
	public void onClick(View paramView) {
		// A non-empty imageFile means the image is already on disk, so the save stops.
		if (((activity.imageFile != null) && (activity.imageFile.length() != 0L))) {
			ToastUtil.showToast("图片已存在！");
			return;
		}
		// "mounted" is Environment.MEDIA_MOUNTED; any other storage state aborts the save.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			ToastUtil.showToast("SD卡异常，保存失败！");
			return;
		}
		new File(NewPogo.photoDir).mkdirs();
		if (!JsonUtil.isEmpty(activity.cachePath)) {
			try {

				// photoDir is joined to the hash with no separator, so it has to end with one for
				// the file to land inside it.
				String filePath = new StringBuilder(
						String.valueOf(NewPogo.photoDir))
						.append(Md5Util
								.encrypt(activity.cachePath)).append('.')
						.append("jpg").toString();
				File savedImageFile = new File(filePath);
				// The same cache path always yields the same name, so a repeat save copies
				// nothing.
				if (savedImageFile.exists()) {
					ToastUtil.showToast("图片已存在！");
				} else {
					File cachedImageFile = new File(activity.cachePath);
					FileUtils.copyFile(cachedImageFile, savedImageFile);
					ToastUtil.showToast("图片保存成功！");
					activity.scanMediaFile(filePath);
				}
			} catch (IOException e) {
				// A failed copy is only printed and shows no toast.
				e.printStackTrace();
			}
		}
	}
}
