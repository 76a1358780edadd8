/*
 * Loads a blurred drawable for a URL off the main thread, stores it in activity.shareIcon, then
 * sends message 1 to activity.handler.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.util.BlurBitmapUtil;

class ContentLoadThread extends Thread
{
	final ActInfoActivity activity;
	private final String url;

	ContentLoadThread(ActInfoActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run()
	{
		// An empty URL sends no message at all.
		if (JsonUtil.isEmpty(url))
		{
			return ;
		}
		else
		{
			activity.shareIcon = BlurBitmapUtil.loadBlurredDrawable(activity, url);
			activity.handler.sendEmptyMessage(1);
		}
	}
}
