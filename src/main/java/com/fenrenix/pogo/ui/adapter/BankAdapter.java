/*
 * Lists bank entries from its own copy of the list, inflating one row layout per item and filling
 * it with avatar, name, upcoming count and favourite total. On each bind it asks the local
 * PushBandPlaceDao for a record with the bank's bid and flag 1 to show or hide a new-icon badge.
 * Favourite taps go through BankFavorClickListener, which reads the row index stored as the view
 * tag and hands it to the BankItemListener given at construction.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.PushBandPlaceDao;
import com.fenrenix.pogo.entity.BankEntity;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends BaseListAdapter {

	/**
	 * Package-visible so BankFavorClickListener can forward taps to it; no null check is made
	 * before it is called.
	 */
	BankItemListener listener;
	public Context context;

	private List<BankEntity> banks = new ArrayList<BankEntity>();
	
	/**
	 * Created once in the constructor and queried on every bind to decide the badge.
	 */
	private PushBandPlaceDao favorDao = null;

	public BankAdapter(Context context, BankItemListener listener) {
		this.context = context;
		this.listener = listener;
		favorDao = new PushBandPlaceDao(context);
	}

	@Override
	public Object getItem(int location) {
		return getBank(location);
	}

	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list
	 * are not seen until setBanks is called again.
	 */
	public void setBanks(List<BankEntity> banks) {
		this.banks.clear();
		this.banks.addAll(banks);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	public BankEntity getBank(int location) {
		return banks.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface BankItemListener {
		public void onFavorClick(int position);
	}

	@Override
	public View newView() {
		View view = View.inflate(context, R.layout.item_search_bank, null);
		return view;
	}

	@Override
	public void bindView(int location, View view, ViewGroup parent) {
		BankEntity entity = (BankEntity) banks.get(location);
		ImageView iv_search_bank_img = (ImageView) view
				.findViewById(R.id.iv_search_bank_img);
		TextView tv_top = (TextView) view.findViewById(R.id.tv_top);
		RelativeLayout rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
		TextView tv_search_bank_name = (TextView) view
				.findViewById(R.id.tv_search_bank_name);
		TextView tv_search_bank_count = (TextView) view
				.findViewById(R.id.tv_search_bank_count);
		TextView tv_adp_act_heart = (TextView) view
				.findViewById(R.id.tv_adp_act_heart);
		TextView tv_adp_collectnum = (TextView) view
				.findViewById(R.id.tv_adp_collectnum);
		LinearLayout ll_adp_act_collect = (LinearLayout) view
				.findViewById(R.id.ll_adp_act_collect);
		final View iv_search_bank_new_icon = view
				.findViewById(R.id.iv_search_bank_new_icon);
		ImageLoader.getInstance().display(iv_search_bank_img, entity.head,
				R.drawable.common_user_icon1, 110);
		tv_search_bank_name.setText(entity.name);
		// This reads future_acts_num, while BankSectionAdapter reads future_act_num.
		tv_search_bank_count.setText(entity.future_acts_num + "");
		tv_adp_collectnum.setText(entity.fan + "");

		// A stored record for this bank id with flag 1 shows the badge, and an empty query result
		// hides it; both branches set visibility so the badge always matches the current item.
		if (!JsonUtil.isEmpty(favorDao.queryByIdAndBand(entity.bid, 1)))
			iv_search_bank_new_icon.setVisibility(View.VISIBLE);
		else
			iv_search_bank_new_icon.setVisibility(View.GONE);

		// An empty isFavor hides the favourite control. "0" and "1" set the unselected and
		// selected states, and any other value shows the control without changing its selection.
		if (JsonUtil.isEmpty(entity.isFavor)) {
			ll_adp_act_collect.setVisibility(View.GONE);
		} else {
			ll_adp_act_collect.setVisibility(View.VISIBLE);
			if (entity.isFavor.equals("0")) {
				ll_adp_act_collect.setSelected(false);
				tv_adp_act_heart.setSelected(false);
				tv_adp_collectnum.setTextColor(context.getResources().getColor(
						R.color.act_findact_title_pressed));
			}
			if (entity.isFavor.equals("1")) {
				ll_adp_act_collect.setSelected(true);
				tv_adp_act_heart.setSelected(true);
				tv_adp_collectnum.setTextColor(context.getResources().getColor(
						R.color.act_findact_title_pressed));
			}
		}

		// The row index goes into the tag so one listener class can tell which bank was tapped.
		ll_adp_act_collect.setTag(location);
		ll_adp_act_collect.setOnClickListener(new BankFavorClickListener(this));
	}
}
