/*
 * Feeds banner images to a gallery that behaves as endless: the count is Integer.MAX_VALUE and
 * every position is wrapped onto the real list with modulo, so the banners repeat as the user
 * scrolls. Each item view is a full-size ImageView built in code, and bindView loads the wrapped
 * banner's image into it.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends BaseListAdapter {

	private Context context;
	private List<BannerEntity> banners = new ArrayList<BannerEntity>();

	@Override
	public Object getItem(int location) {
		return getBanner(location);
	}

	public BannerAdapter(Context context) {
		this.context = context;
	}

	public void setBanners(List<BannerEntity> banners) {
		this.banners.clear();
		this.banners.addAll(banners);
		notifyDataSetChanged();
	}

	// effectively endless so the gallery can keep scrolling around
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * With three banners, position 7 maps to index 7 % 3 = 1; with none it returns null instead of
	 * taking a modulo by zero.
	 */
	public BannerEntity getBanner(int location) {
		return banners.size() == 0 ? null : banners.get(location
				% banners.size());
	}

	@Override
	public long getItemId(int position) {
		return banners.size() == 0 ? 0 : position % banners.size();
	}

	@Override
	public View newView() {
		ImageView image = new ImageView(context);
		image.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}

	@Override
	public void bindView(int location, View view, ViewGroup parent) {
		// An empty list leaves the view unbound, which also avoids a modulo by zero.
		if (banners.size() != 0) {
			int temloc = location % banners.size();
			BannerEntity banner = banners.get(temloc);
			ImageLoader.getInstance().display((ImageView) view, banner.img,
					R.drawable.common_private_img1, 450);
		}
	}

}
