/*
 * Shows a list of band entries, each row with a head image, a name, a count of future acts and a
 * rating. setBands replaces the adapter's own list and refreshes. newView inflates an unfilled
 * row, and bindView fills a given row from the entry at that position.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class BandListAdapter extends BaseListAdapter {

	/**
	 * A separate list from the one passed to setBands, so clearing or changing the caller's list
	 * later does not change the rows.
	 */
	public List<BandOrSiteDetailEntity> bands = new ArrayList<BandOrSiteDetailEntity>();
	public Context context=null;
	public BandListAdapter(Context context){
		this.context=context;
	}
	/**
	 * Clears before adding, so each call replaces the rows rather than appending, and an empty
	 * list leaves none.
	 */
	public void setBands(List<BandOrSiteDetailEntity> bands) {
		this.bands.clear();
		this.bands.addAll(bands);
		notifyDataSetChanged();
	}
	@Override
	public View newView() {
		return View.inflate(context, R.layout.item_garde_band, null);
	}
	@Override
	public void bindView(int position, View view, ViewGroup parent) {
		BandOrSiteDetailEntity entity = bands.get(position);
		ImageView ivGarde = (ImageView) view.findViewById(R.id.iv_grade_band);
		TextView tvBandName = (TextView) view
				.findViewById(R.id.tv_grade_band_name);
		TextView tvFutureCount = (TextView) view
				.findViewById(R.id.tv_future_count);
		RatingBar rbBand = (RatingBar) view.findViewById(R.id.rb_grade_band);

		ImageLoader.getInstance().display(ivGarde, entity.head,
				R.drawable.common_band_img, 110);
		tvBandName.setText(entity.name);
		// Appending an empty string turns the count into text before it is set.
		tvFutureCount.setText(entity.future_acts_num + "");
		rbBand.setRating(entity.grade);
	}

	@Override
	public int getCount() {
		return bands.size();
	}

	@Override
	public Object getItem(int position) {
		return bands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
