/*
 * Queries the media store for JPEG and PNG images ordered by modification date, and groups them
 * into one ImageFolder per parent directory on the activity. For each new directory it lists the
 * image files on disk, adds their number to the activity's running total and tracks the directory
 * with the most images. All state is written straight into the activity's fields (dirPaths,
 * imageFolders, totalCount, maxCount, maxCountDir). When the cursor is exhausted, the task posts
 * message 272 to the activity's handler.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

class PhotoScanTask implements Runnable
{
	final PhotoActivity activity;

	PhotoScanTask(final PhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = this.activity.getContentResolver();
		Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
			new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		Log.e("TAG", mCursor.getCount() + "");
		String firstImage = null;
		while (mCursor.moveToNext())
		{
			String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
			Log.e("TAG", path);
			if (firstImage == null)
			{
				firstImage = path;
			}
			File parentFile = new File(path).getParentFile();
			if (parentFile == null)
			{
				continue;
			}
			String dirPath = parentFile.getAbsolutePath();
			// dirPaths removes duplicate directories. Only the first image seen in a directory
			// creates its folder entry and becomes its first image path; later images from that
			// directory are skipped.
			if (this.activity.dirPaths.contains(dirPath))
			{
				continue;
			}
			this.activity.dirPaths.add(dirPath);
			ImageFolder folderBean = new ImageFolder();
			folderBean.setDir(dirPath);
			folderBean.setFirstImagePath(path);
			// The count comes from files on disk that pass ImageFileFilter, not from the cursor
			// rows, so it can differ from the number of media store entries for this directory.
			String[] picNames = parentFile.list(new ImageFileFilter(this));
			if (picNames == null)
			{
				// list returns null when the directory cannot be read. The folder is then not
				// added, but its path is already in dirPaths, so it is not tried again.
				continue;
			}
			int picSize = picNames.length;
			this.activity.totalCount += picSize;
			folderBean.setCount(picSize);
			this.activity.imageFolders.add(folderBean);
			// Strict greater-than, so on a tie the earlier directory keeps maxCountDir. Example:
			// counts 5, 8, 8 leave maxCount at 8 pointing to the second directory.
			if (picSize > this.activity.maxCount)
			{
				this.activity.maxCount = picSize;
				this.activity.maxCountDir = parentFile;
			}
		}
		mCursor.close();

		this.activity.dirPaths = null;

		// tell the activity that scanning has finished
		this.activity.handler.sendEmptyMessage(272);
	}

}
