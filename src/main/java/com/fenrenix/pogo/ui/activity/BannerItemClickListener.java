/*
 * Looks up the tapped banner through the fragment's banner adapter and turns its first non-empty
 * link field into an intent, which is started from the fragment.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.entity.BannerEntity;
import com.fenrenix.pogo.ui.activity.band.BandInfoActivity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;
import com.fenrenix.pogo.ui.activity.goplace.PlaceInfoActivity;
import com.fenrenix.pogo.ui.activity.tour.TourActivity;

/**
 * A tapped banner opens what it points at: a show, a tour, a band, a venue or a web page.
 */
class BannerItemClickListener implements AdapterView.OnItemClickListener {

	final HomeFragment fragment;

	BannerItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BannerEntity banner = fragment.bannerAdapter.getBanner(position);
		Intent intent = null;
		// No banner at this position means no action.
		if (banner == null) {
			return;
		} else if (!JsonUtil.isEmpty(banner.aid)) {
			// The order of these checks sets the priority: a banner carrying both aid and url
			// opens ActInfoActivity and never the web page. Each extra key must match the one the
			// target screen reads.
			intent = new Intent(fragment.getActivity(), ActInfoActivity.class).putExtra("act_aid", banner.aid);
		} else if (!JsonUtil.isEmpty(banner.tourId)) {
			intent = new Intent(fragment.getActivity(), TourActivity.class).putExtra("tour_id", banner.tourId);
		} else if (!JsonUtil.isEmpty(banner.bid)) {
			intent = new Intent(fragment.getActivity(), BandInfoActivity.class).putExtra("chase_bid", banner.bid);
		} else if (!JsonUtil.isEmpty(banner.sid)) {
			intent = new Intent(fragment.getActivity(), PlaceInfoActivity.class).putExtra("chase_sid", banner.sid);
		} else if (!JsonUtil.isEmpty(banner.url)) {
			// A URL alone goes to whatever app handles ACTION_VIEW for it.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.url));
		}
		// When every field is empty the intent stays null and the tap does nothing.
		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
