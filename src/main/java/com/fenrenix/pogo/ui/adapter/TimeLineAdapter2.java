/*
 * Builds a timeline list in which each row shows its day, an optional month header, and content
 * chosen by entity type: text only, an image with caption, or an image with a play marker. The
 * month header appears on the first row and wherever the formatted month differs from the row
 * above. Taps on the image, the media container and both text views are handled by small listener
 * classes that read the row index from the view tag and call the TimeLineListener held in the
 * public listener field.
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
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.MainTimeLineEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter2 extends BaseListAdapter {

	public Context context;
	/**
	 * Read each time newView inflates a row, so changing it affects only rows created afterwards.
	 */
	public int layoutId = R.layout.item_tl;

	public List<MainTimeLineEntity> entities = new ArrayList<MainTimeLineEntity>();

	/**
	 * Read directly by the four click listener classes, which skip the call when it is empty.
	 */
	public TimeLineListener listener;

	public interface TimeLineListener {
		void onMediaClick(int position);

		void onTextClick(int position);
	}

	public TimeLineAdapter2(Context context, TimeLineListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public Object getItem(int location) {
		return getEntity(location);
	}

	/**
	 * Copies the items into the adapter's own list, so the caller's list can change later without
	 * affecting what is shown.
	 */
	public void setEntities(List<MainTimeLineEntity> entities) {
		this.entities.clear();
		this.entities.addAll(entities);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	public MainTimeLineEntity getEntity(int location) {
		return entities.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View newView() {
		View view = View.inflate(context, layoutId, null);
		return view;
	}

	@Override
	public void bindView(int location, View view, ViewGroup parent) {
		RelativeLayout rl_month = (RelativeLayout) view
				.findViewById(R.id.item_tl_rlayout_month);
		TextView tv_month = (TextView) view.findViewById(R.id.item_tl_txt_month);
		TextView tv_day = (TextView) view.findViewById(R.id.item_tl_txt_day);
		View type_view = view.findViewById(R.id.item_tl_type);

		LinearLayout ll_images = (LinearLayout) view
				.findViewById(R.id.item_tl_llayout_imgorgif);
		ImageView img_main = (ImageView) view.findViewById(R.id.item_tl_img);
		View play_view = view.findViewById(R.id.item_tl_v_play);
		TextView tv_words = (TextView) view.findViewById(R.id.item_tl_txt_words);

		TextView tv_only_words = (TextView) view
				.findViewById(R.id.item_tl_txt_only_words);

		MainTimeLineEntity currentMlEntity = entities.get(location);

		// Month-day form lets the string be split on "-" into month and day parts below.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		// ct is taken as seconds; multiplying by 1000L gives milliseconds and keeps the product in
		// long arithmetic.
		String nowDate = DateUtil.format(currentMlEntity.ct * 1000L, sdf);
		String prevDate = "";
		// The first row has no predecessor, so prevDate stays empty and that row always gets a
		// month header.
		if (location > 0) {
			MainTimeLineEntity prevMlEntity = entities.get(location - 1);
			prevDate = DateUtil.format(prevMlEntity.ct * 1000L, sdf);
		}
		String[] currentDates = nowDate.split("-");
		// show the month header only when the month changes
		if (JsonUtil.isEmpty(prevDate)) {
			rl_month.setVisibility(View.VISIBLE);
			tv_month.setText(currentDates[0] + "月");
		} else {
			String[] prevdates = prevDate.split("-");
			// Only the month part of the row directly above is compared, so the headers group
			// correctly only when the list is ordered by time, and the same month in different
			// years counts as no change.
			if (!currentDates[0].equals(prevdates[0])) {
				rl_month.setVisibility(View.VISIBLE);
				tv_month.setText(currentDates[0] + "月");
			} else {
				rl_month.setVisibility(View.GONE);
			}
		}
		tv_day.setText(currentDates[1] + "日");
		// A type matching none of the cases leaves the visibilities, text and type icon as the
		// view already had them.
		switch (currentMlEntity.t) {
		case MainTimeLineEntity.TYPE_WORDS:// 文字
			ll_images.setVisibility(View.GONE);
			tv_only_words.setVisibility(View.VISIBLE);
			tv_only_words.setText(currentMlEntity.txt);
			play_view.setVisibility(View.GONE);
			type_view.setBackgroundResource(R.drawable.act_tl_icon_words);
			break;
		case MainTimeLineEntity.TYPE_IMG:// 照片
			ImageLoader.getInstance().display(img_main, currentMlEntity.img,
					R.drawable.common_video_img1, 300);
			ll_images.setVisibility(View.VISIBLE);
			tv_only_words.setVisibility(View.GONE);
			tv_words.setText(currentMlEntity.txt);
			play_view.setVisibility(View.GONE);
			type_view.setBackgroundResource(R.drawable.act_tl_icon_photo);
			break;
		case MainTimeLineEntity.TYPE_GIF:// 视频
			ImageLoader.getInstance().display(img_main, currentMlEntity.img,
					R.drawable.common_video_img1, 300);
			ll_images.setVisibility(View.VISIBLE);
			tv_only_words.setVisibility(View.GONE);
			tv_words.setText(currentMlEntity.txt);
			play_view.setVisibility(View.VISIBLE);
			type_view.setBackgroundResource(R.drawable.act_tl_icon_gif);
			break;
		}
		// Each tappable part stores the row index as its tag, which the listeners parse back with
		// Integer.parseInt on its string form; fresh listener objects are created on every bind.
		img_main.setTag(location);
		img_main.setOnClickListener(new ImageClickListener(this));
		ll_images.setTag(location);
		ll_images.setOnClickListener(new MediaContainerClickListener(this));
		tv_words.setTag(location);
		tv_words.setOnClickListener(new TextClickListener(this));
		tv_only_words.setTag(location);
		tv_only_words.setOnClickListener(new OnlyTextClickListener(this));
	}

}
