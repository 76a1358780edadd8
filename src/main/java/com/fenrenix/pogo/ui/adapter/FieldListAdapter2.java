/*
 * Lists FieldEntity rows showing an image, name, area, two counts and a favourite toggle. A new
 * row is inflated on every getView call, so no state carries over between rows. Position 0 gets a
 * top header and position hotIndex a second header; both hide rl_top. Taps on the favourite area
 * go through FieldClickListener, which reads the row position from the view tag and calls the
 * OnFieldClickListener in listener.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.Library;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.FieldEntity;

import java.util.List;

public class FieldListAdapter2 extends BaseAdapter {

	private Context					context;
	/**
	 * Index of the row that gets the second header. If it is 0, row 0 shows both headers.
	 */
	private int hotIndex;
	private List<FieldEntity>	fields;
	/**
	 * Package-private so FieldClickListener can reach it. A null listener fails with a
	 * NullPointerException on the first favourite tap.
	 */
	OnFieldClickListener			listener;

	/**
	 * Receives the tapped row's position only. Callers find the entity in their own list, since
	 * getItem also returns just the position.
	 */
	public interface OnFieldClickListener {
		public abstract void onItemClick(int position);
	}

	public FieldListAdapter2(Context context, List<FieldEntity> list, int hotIndex, OnFieldClickListener listener) {
		this.context = context;
		this.fields = list;
		this.hotIndex = hotIndex;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return fields.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FieldEntity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored: every call inflates and scales a fresh row, so each row starts
		// from the layout's default visibilities.
		View subView = View.inflate(context, R.layout.item_search_field, null);
		ViewUtil.scaleView(subView, Library.screenWidthScale);

		TextView topTextView = (TextView) subView.findViewById(R.id.tv_stie_top);
		TextView topTextView2 = (TextView) subView.findViewById(R.id.tv_stie_top_two);
		RelativeLayout rl_top = (RelativeLayout) subView.findViewById(R.id.rl_top);
		ImageView fImgView = (ImageView) subView.findViewById(R.id.iv_search_field_img);
		TextView fNameTextView = (TextView) subView.findViewById(R.id.tv_field_name);
		TextView fCityTextView = (TextView) subView.findViewById(R.id.tv_city);
		TextView numAfterShowTextView = (TextView) subView.findViewById(R.id.num_after_show);
		LinearLayout ll_attension = (LinearLayout) subView.findViewById(R.id.ll_adp_field);
		TextView tvadp_attentiontnum = (TextView) subView.findViewById(R.id.tv_adp_attentiontnum);
		TextView tvadp_stiation = (TextView) subView.findViewById(R.id.tv_adp_act_heart);
		subView.findViewById(R.id.item_search_field_new_icon);

		final FieldEntity field = fields.get(position);
		// rl_top is only ever hidden; on other rows its visibility comes from the layout.
		if (position == 0) {
			topTextView.setVisibility(View.VISIBLE);
			rl_top.setVisibility(View.GONE);
		} else {
			topTextView.setVisibility(View.GONE);
		}
		
		if (position == hotIndex) {
			topTextView2.setVisibility(View.VISIBLE);
			topTextView2.setText("全部热门");
			rl_top.setVisibility(View.GONE);
			
		} else {
			topTextView2.setVisibility(View.GONE);
		}
		
		

		// 图片
		ImageLoader.getInstance().display(fImgView, field.head, R.drawable.common_user_icon1, 110);
		fNameTextView.setText(field.name);
		// Appending "" makes setText receive a string built from the count value.
		numAfterShowTextView.setText(field.future_act_num + "");
		tvadp_attentiontnum.setText(field.fan + "");
		fCityTextView.setText(field.area);

		// An empty isFavor hides the favourite control. "0" and "1" set the unselected and
		// selected states. Any other value leaves the control visible with the layout's default
		// selection.
		if (JsonUtil.isEmpty(field.isFavor)) {
			ll_attension.setVisibility(View.GONE);
		} else {
			ll_attension.setVisibility(View.VISIBLE);
			if (field.isFavor.equals("0")) {
				ll_attension.setSelected(false);
				tvadp_stiation.setSelected(false);
				tvadp_attentiontnum.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
			}
			if (field.isFavor.equals("1")) {
				ll_attension.setSelected(true);
				tvadp_stiation.setSelected(true);
				tvadp_attentiontnum.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
			}
		}

		// The tag carries the position to FieldClickListener, and each row gets its own listener
		// object.
		ll_attension.setTag(position);
		ll_attension.setOnClickListener(new FieldClickListener(this));

		return subView;
	}

}
