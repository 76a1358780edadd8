/*
 * Builds share text from a ShowEntity and gives it to ShareManager for the chosen dialog item.
 * Items 1 and 2 both call shareToWeChat and differ only in the last argument, 1 or 0. Item 3 calls
 * shareShow, and item 4 does nothing.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.fenrenix.library.util.DateUtil;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.ui.util.ShareManager;

class ShareCallback implements DialogHelper2.SelectListener
{
	final ShareClickListener	shareClick;
	private final ShowEntity	entity;

	ShareCallback(ShareClickListener shareClick, ShowEntity entity)
	{
		this.shareClick = shareClick;
		this.entity = entity;
	}

	@Override
	public void onItem4Click()
	{

	}

	@Override
	public void onItem3Click()
	{
		// The shared id is the activity's actId, not a field of entity.
		String shareActId = shareClick.activity.actId;
		String image = entity.img;
		String act_name = entity.name;
		// st is multiplied by 1000L so the product is a long: 1,500,000,000 × 1000 goes past the
		// int maximum of 2,147,483,647.
		String title = entity.name + "，" + DateUtil.format(entity.st * 1000L, DateUtil.FORMAT_DATE) + "，" + entity.site;
		String content = entity.name + "\n" + DateUtil.format(entity.st * 1000L, DateUtil.FORMAT_TIME) + " " + entity.site;
		// The fifth argument puts the date and the site on two lines.
		ShareManager.getInstance(shareClick.activity).shareShow(shareActId, image, title, act_name, DateUtil.format(entity.st * 1000L, DateUtil.FORMAT_DATE) + "\n" + entity.site, content, ShareManager.TYPE_ACTION);
	}

	@Override
	public void onItem2Click()
	{
		String shareActId = shareClick.activity.actId;
		ShowEntity show = entity;
		String act_name = show.name;
		String title = show.name + "，" + DateUtil.format(show.st * 1000L, DateUtil.FORMAT_DATE) + "，" + show.site;
		ShareManager.getInstance(shareClick.activity).shareToWeChat(shareClick.activity, shareActId, title, act_name, 0);
	}

	@Override
	public void onItem1Click()
	{
		String shareActId = shareClick.activity.actId;
		ShowEntity show = entity;
		String act_name = show.name;
		String title = show.name + "，" + DateUtil.format(show.st * 1000L, DateUtil.FORMAT_DATE) + "，" + show.site;
		ShareManager.getInstance(shareClick.activity).shareToWeChat(shareClick.activity, shareActId, title, act_name, 1);
	}
}
