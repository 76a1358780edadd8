/*
 * Filename filter that accepts names ending in .jpg, .png or .jpeg. The check is case-sensitive,
 * so a name ending in .JPG is rejected.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter
{
	final PhotoScanTask scanTask;

	ImageFileFilter(final PhotoScanTask scanTask)
	{
		this.scanTask = scanTask;
	}

	@Override
	public boolean accept(File dir, String filename)
	{
		return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
	}
}
