/*
 * Shows a list of shows grouped by day for PinnedSectionListView, with a date header row before
 * each day's first show. setData builds one flat list in which headers have type 1 and shows have
 * type 0. getView uses that type to show either the date bar or the show details in the same row
 * layout. A click on a row's collect area goes through CollectClickListener to onCollectClick,
 * which sends a favor request. FavorCallback then updates isFavor and fan on that same entry and
 * redraws.
 */
package com.fenrenix.pogo.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.util.indexordate.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class ShowListAdapter2 extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
	/**
	 * Package-private because FavorCallback reads and writes entries by position. Header rows sit
	 * in this same list, so positions count them too.
	 */
	List<ShowEntity> entities = new ArrayList<ShowEntity>();

	private List<String> dateHeaders = new ArrayList<String>();
	private Activity activity;

	public ShowListAdapter2(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A header is added whenever a show's formatted date differs from the previous show's, so the
	 * input must be sorted by start time to get one header per day. Days A, A, B give header A,
	 * show, show, header B, show, while days A, B, A give three headers. Each show object from the
	 * caller gets its type set to 0.
	 */
	public void setData(List<ShowEntity> newEntities) {
		entities.clear();
		
		if (newEntities.size() > 0) {
			dateHeaders.clear();
			
			List<ShowEntity> entitiesCopy = new ArrayList<ShowEntity>(newEntities);

			String oldDate = "";
			for (ShowEntity show : entitiesCopy) {
				// st is treated as seconds, and multiplying by 1000L gives milliseconds in long
				// arithmetic.
				String curDate = DateUtil.format(show.st * 1000L, DateUtil.FORMAT_DATE);
				if (!curDate.equals(oldDate)) {
					dateHeaders.add(curDate);
					ShowEntity showHeader = new ShowEntity();
					showHeader.type = 1;
					showHeader.name = curDate;
					showHeader.date = curDate;
					entities.add(showHeader);
					oldDate = curDate;
				}

				show.type = 0;
				entities.add(show);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.common_adp_act, null);
			ViewUtil.scaleView(convertView, NewPogo.screenWidthScale);
		}

		LinearLayout llDate = (LinearLayout) convertView
				.findViewById(R.id.ll_adp_recnetact_title);
		TextView tvDate = (TextView) convertView
				.findViewById(R.id.tv_adp_recnetact_time);
		LinearLayout llActItem = (LinearLayout) convertView
				.findViewById(R.id.common_adp_act_llayout_main);

		ImageView ivCover = (ImageView) convertView
				.findViewById(R.id.iv_adp_act_headimg);
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.tv_adp_act_title);
		TextView tvFreedom = (TextView) convertView
				.findViewById(R.id.tv_adp_act_freedom);
		TextView tvStartTime = (TextView) convertView
				.findViewById(R.id.tv_adp_act_start);
		TextView tvEndTime = (TextView) convertView
				.findViewById(R.id.tv_adp_act_end);
		TextView tvLocation = (TextView) convertView
				.findViewById(R.id.tv_adp_act_place);

		LinearLayout llCollect = (LinearLayout) convertView
				.findViewById(R.id.ll_adp_act_collect);
		TextView tvGoodBar = (TextView) convertView
				.findViewById(R.id.tv_adp_act_heart);
		TextView tvCollectNum = (TextView) convertView
				.findViewById(R.id.tv_adp_act_collectnum);

		TextView tvBuyTicket = (TextView) convertView
				.findViewById(R.id.buy_ticket_near);

		if (entities.size() > 0) {
			ShowEntity entity = entities.get(position);
			convertView.setTag(entity);

			// Headers show only the date bar, and shows hide it and fill the detail block. Both
			// branches set both visibilities, so a recycled row never shows both.
			if (isItemViewTypePinned(getItemViewType(position))) {
				llDate.setVisibility(LinearLayout.VISIBLE);
				llActItem.setVisibility(LinearLayout.GONE);
				tvDate.setText(entity.date + "");
			} else {
				llDate.setVisibility(LinearLayout.GONE);
				ImageLoader.getInstance().display(ivCover, entity.img,
						R.drawable.common_act_img, 170);

				llActItem.setVisibility(LinearLayout.VISIBLE);

				tvTitle.setText(entity.name);
				tvStartTime.setText(DateUtil
						.format(entity.st * 1000L, DateUtil.FORMAT_TIME));
				tvEndTime.setText(DateUtil
						.format(entity.et * 1000L, DateUtil.FORMAT_TIME));
				tvLocation.setText(entity.site);
				tvBuyTicket.setText(entity.tag_name);
				if ("特权".equals(entity.privilege)) {
					tvFreedom.setVisibility(TextView.VISIBLE);
				} else {
					tvFreedom.setVisibility(TextView.GONE);
				}

				// A sale of "0", or an empty one, hides the ticket text.
				if ("0".equals(entity.sale) || JsonUtil.isEmpty(entity.sale)) {
					tvBuyTicket.setVisibility(TextView.GONE);
				} else {
					tvBuyTicket.setVisibility(TextView.VISIBLE);
				}
				// Only "0" and "1" change the collect state. Any other value leaves whatever a
				// recycled view last showed, including a null isFavor.
				if ("0".equals(entity.isFavor)) {
					llCollect.setSelected(false);
					tvGoodBar.setSelected(false);
					tvCollectNum.setTextColor(this.activity.getResources().getColor(R.color.adp_findact_collect));
				}
				if ("1".equals(entity.isFavor)) {
					llCollect.setSelected(true);
					tvGoodBar.setSelected(true);
					tvCollectNum.setTextColor(this.activity.getResources().getColor(R.color.act_findact_title_pressed));
				}
				tvCollectNum.setText(entity.fan + "");
			}
		}
		// CollectClickListener reads the position from this tag. A new listener is attached on
		// every call.
		llCollect.setTag(position);
		llCollect.setOnClickListener(new CollectClickListener(this));

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		if (position >= entities.size()) {
			// can't calculate, will return irrelevant
			return -2;
		}

		return entities.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, matching the type values setData assigns: 0 for shows and 1 for headers.
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	/**
	 * Sets an entry's favor state and count directly, then redraws. The position counts header
	 * rows.
	 */
	public void updateFavor(int position, String isFavor, int fan) {
		ShowEntity item = entities.get(position);
		item.isFavor = isFavor;
		item.fan = fan;
		entities.set(position, item);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Requests a favor change for the show at this position, using the stored user auth ("" when
	 * absent) and the show's end time. The reply goes to a FavorCallback bound to the same
	 * position.
	 */
	final void onCollectClick(int position) {
		String actId =  entities.get(position).aid;
		// 发起收藏请求
		PogoApi.getInstance().actFavor(activity, PrefsUtils.get("key-user-auth", ""),actId, entities.get(position).et,
				new FavorCallback(this, position));
	}
}
