/*
 * Shows ShowEntity rows with image, time range, site, ticket text, favourite count and an optional
 * sale badge after the title. Callers fill the list through setShows or setShowsWithSections; the
 * latter also stores futureCount and pastCount, which getView uses to place two heading texts.
 * getView reuses convertView and sets every visibility on each path. For sale states 1 and 2 the
 * title becomes HTML with an img tag, which SaleImageGetter renders using this adapter's tagName
 * and context.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.ArrayList;
import java.util.List;

public class ShowListAdapter3 extends BaseAdapter {

	private List<ShowEntity>	shows	= new ArrayList<ShowEntity>();
	/**
	 * Package-private, like tagName, so that SaleImageGetter can read it.
	 */
	Context						context;
	OnShowClickListener			listener;

	public interface OnShowClickListener {
		public abstract void onItemClick(int position);
	}

	public ShowListAdapter3(Context context, OnShowClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Both start at zero, and setShows keeps whatever values setShowsWithSections last stored.
	 */
	private int	futureCount;
	private int	pastCount;

	/**
	 * The counts are stored before notifyDataSetChanged, so the redraw it triggers already uses
	 * them.
	 */
	public void setShowsWithSections(List<ShowEntity> shows, int futureCount, int pastCount) {
		this.shows.clear();
		this.futureCount = futureCount;
		this.pastCount = pastCount;
		this.shows.addAll(shows);

		notifyDataSetChanged();
	}

	public void setShows(List<ShowEntity> shows) {
		this.shows.clear();
		this.shows.addAll(shows);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shows.size();
	}

	@Override
	public Object getItem(int position) {
		return getShow(position);
	}

	public ShowEntity getShow(int position) {
		return shows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShowEntity show = shows.get(position);
		View subView = convertView;

		if (subView == null) {
			subView = View.inflate(context, R.layout.common_adp_act, null);
			ViewUtil.scaleView(subView, NewPogo.screenWidthScale);
		}

		ImageView headImage = (ImageView) subView.findViewById(R.id.iv_adp_act_headimg);
		TextView title = (TextView) subView.findViewById(R.id.tv_adp_act_title);
		TextView start = (TextView) subView.findViewById(R.id.tv_adp_act_start);
		TextView end = (TextView) subView.findViewById(R.id.tv_adp_act_end);
		TextView place = (TextView) subView.findViewById(R.id.tv_adp_act_place);
		TextView collectNum = (TextView) subView.findViewById(R.id.tv_adp_act_collectnum);
		LinearLayout collectLay = (LinearLayout) subView.findViewById(R.id.ll_adp_act_collect);

		ImageLoader.getInstance().display(headImage, show.img, R.drawable.common_act_img1, 170);

		TextView privilege = (TextView) subView.findViewById(R.id.tv_home_privilege);
		TextView tvFutureShow = (TextView) subView.findViewById(R.id.tv_future_show);
		TextView tvPastShow = (TextView) subView.findViewById(R.id.tv_past_show);
		View vHeadLine = subView.findViewById(R.id.v_head_line);
		// The head line is shown by default and hidden only on rows that carry a heading.
		vHeadLine.setVisibility(View.VISIBLE);
		// Example: futureCount 3, pastCount 2. Row 3 shows tvFutureShow and row 5 shows
		// tvPastShow, and both hide the head line. With pastCount 0, tvFutureShow never appears
		// and tvPastShow appears at row futureCount.
		if (futureCount != 0) {
			if (position == futureCount && pastCount != 0) {
				tvFutureShow.setVisibility(View.VISIBLE);
				tvFutureShow.setText("未来演出");
				vHeadLine.setVisibility(View.GONE);
			} else {
				tvFutureShow.setVisibility(View.GONE);
			}
			if (position == futureCount + pastCount) {
				tvPastShow.setVisibility(View.VISIBLE);
				tvPastShow.setText("过往演出");
				vHeadLine.setVisibility(View.GONE);
			} else {
				tvPastShow.setVisibility(View.GONE);
			}
		} else if (futureCount == 0) {
			// With futureCount 0, tvFutureShow moves to row 0 when pastCount is non-zero, and
			// tvPastShow lands on row pastCount.
			if (position == 0 && pastCount!=0) {
				tvFutureShow.setVisibility(View.VISIBLE);
				tvFutureShow.setText("未来演出");
				vHeadLine.setVisibility(View.GONE);
			} else {
				tvFutureShow.setVisibility(View.GONE);
			}
			
			if (position == futureCount + pastCount) {
				tvPastShow.setVisibility(View.VISIBLE);
				tvPastShow.setText("过往演出");
				vHeadLine.setVisibility(View.GONE);
			} else {
				tvPastShow.setVisibility(View.GONE);
			}
		}

		if ("1".equals(show.corner_show)) {
			privilege.setVisibility(View.VISIBLE);
			privilege.setText(show.corner_name);
		} else {
			privilege.setVisibility(View.GONE);
		}

		// st and et are seconds, scaled here to milliseconds. When both fall on the same formatted
		// date, only the start time is shown. Otherwise the full start and end date-times are
		// joined by the separator.
		String startDate = DateUtil.format(show.st * 1000L, DateUtil.FORMAT_DATE);
		String endDate = DateUtil.format(show.et * 1000L, DateUtil.FORMAT_DATE);
		if (startDate.equals(endDate)) {
			start.setText(DateUtil.format(show.st * 1000L, DateUtil.FORMAT_TIME));
		} else {
			start.setText(DateUtil.format(show.st * 1000L, DateUtil.FORMAT_DATE_TIME) + " 至  "
					+ DateUtil.format(show.et * 1000L, DateUtil.FORMAT_DATE_TIME));
		}
		// The end view shows the site and the place view shows the ticket text.
		end.setText(show.site);
		place.setText(show.ticket);
		collectNum.setText(show.fan + "");

		// An empty isFavor hides the favourite control. "0" and "1" pick the selection state, and
		// any other value keeps the state the recycled view already had.
		if (JsonUtil.isEmpty(show.isFavor)) {
			collectLay.setVisibility(View.GONE);
		} else {
			collectLay.setVisibility(View.VISIBLE);
			if (show.isFavor.equals("0")) {
				collectLay.setSelected(false);
				collectNum.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
			}
			if (show.isFavor.equals("1")) {
				collectLay.setSelected(true);
				collectNum.setTextColor(context.getResources().getColor(R.color.act_findact_title_pressed));
			}
		}

		// 附近购票
		TextView buyTicketNear = (TextView) subView.findViewById(R.id.buy_ticket_near);

		// The position travels in the tag so that ShowClickListener can hand it to listener.
		collectLay.setTag(position);
		collectLay.setOnClickListener(new ShowClickListener(this));

		// Set before the title is built, because Html.fromHtml calls the image getter
		// synchronously and that getter reads this field.
		tagName = show.tag_name;
		// 售票状态与icon显示
		if (JsonUtil.isEmpty(show.sale)) {
			title.setText(show.name);
		} else {
			// sale must be numeric or parseInt throws. Values 1 and 2 both append the badge image;
			// 0 and any other value show the plain name.
			switch (Integer.parseInt(show.sale)) {
			case 0:
				title.setText(show.name);
				break;
			case 1:
				// The img src is the drawable's resource id as decimal text, which SaleImageGetter
				// parses back. The show name is parsed as HTML too, so any markup in it is
				// interpreted.
				title.setText(Html.fromHtml(show.name + "<img src='" + R.drawable.home_sale_state + "'/>",
						createImageGetter(), null));
				break;
			case 2:
				title.setText(Html.fromHtml(show.name + "<img src='" + R.drawable.home_sale_state + "'/>",
						createImageGetter(), null));
				break;
			default:
				title.setText(show.name);
				break;
			}
		}

		return subView;
	}

	String	tagName;

	/**
	 * Returns a new getter on every call, each holding a reference to this adapter.
	 */
	public Html.ImageGetter createImageGetter() {
		return new SaleImageGetter(this);
	}

}
