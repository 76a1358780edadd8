/*
 * Lists ShowEntity sign entries through BaseListAdapter's newView and bindView hooks. newView
 * inflates an unscaled row, and bindView fills in the logo, name, start time and site. Entries not
 * yet graded show a grade prompt, and a tap on it reaches OnSignClickListener through
 * SignClickListener and the position tag. Graded entries show the already-graded text and are not
 * clickable. setSigns copies the given list and redraws.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.ArrayList;
import java.util.List;

public class SignListAdapter extends BaseListAdapter {

	/**
	 * Owned list that setSigns clears and refills; getItem returns its ShowEntity at the position.
	 */
	private List<ShowEntity>	signs	= new ArrayList<ShowEntity>();
	private Context				context;
	OnSignClickListener			listener;

	public interface OnSignClickListener {
		public abstract void onItemClick(int position);
	}

	public SignListAdapter(Context context, OnSignClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setSigns(List<ShowEntity> signs) {
		this.signs.clear();
		this.signs.addAll(signs);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return signs.size();
	}

	@Override
	public Object getItem(int position) {
		return signs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View newView() {
		// Inflated without the screen-width scaling that the other adapters apply.
		View subView = View.inflate(context, R.layout.item_act_sign, null);

		return subView;
	}

	@Override
	public void bindView(int position, final View subView, ViewGroup parent) {
		final ShowEntity showEntity = signs.get(position);

		ImageView ivSignLogo = (ImageView) subView.findViewById(R.id.iv_sign_logo);
		TextView tvShowName = (TextView) subView.findViewById(R.id.tv_show_name);
		TextView tvActSignDate = (TextView) subView.findViewById(R.id.tv_act_sign_date);
		TextView tvActSignField = (TextView) subView.findViewById(R.id.tv_act_sign_field);
		LinearLayout rlActSignGrade = (LinearLayout) subView.findViewById(R.id.ll_act_sign_grade);
		TextView tvSignGrade = (TextView) subView.findViewById(R.id.tv_sign_grade);
		TextView tvSignGradeAlready = (TextView) subView.findViewById(R.id.tv_sign_grade_already);

		// Logs each bound entry at debug level.
		LogUtils.debug("showEntity======:", "showEntity.name;"+showEntity.name+";st;"+showEntity.st+";site;"+showEntity.site+":has_grade;可能为空");
		ImageLoader.getInstance().display(ivSignLogo, showEntity.img, R.drawable.common_band_img, 170);
		tvShowName.setText(showEntity.name);
		// st is in seconds and is scaled to milliseconds; only the time part is shown.
		tvActSignDate.setText(DateUtil.format(showEntity.st * 1000L, DateUtil.FORMAT_TIME));
		tvActSignField.setText(showEntity.site);

		// 是否已评分
		if (JsonUtil.isEmpty(showEntity.has_grade) || Integer.parseInt(showEntity.has_grade) == 0) {
			// 0是没有评分
			tvSignGrade.setVisibility(View.VISIBLE);
			// An empty has_grade counts as ungraded, the same as "0". Any other number counts as
			// graded, and a non-numeric value makes parseInt throw.
			tvSignGradeAlready.setVisibility(View.GONE);

			// The listener is only attached in this branch; the graded branch clears it and the
			// clickable flag, so a recycled graded row passes taps to the list like a new one.
			rlActSignGrade.setTag(position);
			rlActSignGrade.setOnClickListener(new SignClickListener(this));
		} else {
			tvSignGrade.setVisibility(View.GONE);
			tvSignGradeAlready.setVisibility(View.VISIBLE);
			rlActSignGrade.setOnClickListener(null);
			rlActSignGrade.setClickable(false);
		}
	}

}
