/*
 * Shows a list of comment entries, each row with the author's avatar, nick and time. The middle of
 * the row holds either a like marker or the comment text. The right side holds either a small
 * image or a line of text. setComments replaces the list. bindView picks which of these views show
 * from the entry's t and is_like_2 fields and from whether tml_txt is empty.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.TimeLineCommentsInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseListAdapter {

	private Context context = null;
	private List<TimeLineCommentsInfo> comments = new ArrayList<TimeLineCommentsInfo>();

	public CommentListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Clears then adds, so each call replaces the rows.
	 */
	public void setComments(List<TimeLineCommentsInfo> comments) {
		this.comments.clear();
		this.comments.addAll(comments);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View newView() {
		return View.inflate(context, R.layout.item_info_detail, null);
	}

	@Override
	public void bindView(int position, View convertView, ViewGroup parent) {
		TimeLineCommentsInfo comment = comments.get(position);
		ImageView logo = (ImageView) convertView
				.findViewById(R.id.iv_info_detail_logo);
		TextView name = (TextView) convertView
				.findViewById(R.id.tv_info_detail_name);
		TextView context = (TextView) convertView
				.findViewById(R.id.tv_info_detail_context);
		TextView datetime = (TextView) convertView
				.findViewById(R.id.tv_info_detail_datetime);
		ImageView ivLike = (ImageView) convertView
				.findViewById(R.id.tv_info_detail_like);
		TextView lastcontext = (TextView) convertView
				.findViewById(R.id.tv_info_detail_last);
		ImageView lastLogo = (ImageView) convertView
				.findViewById(R.id.tv_info_detail_last_img);

		name.setText(comment.nick);
		ImageLoader.getInstance().displayOptional(logo, comment.uimg,
				R.drawable.common_user_icon_round, 100, true);
		// ct is treated as seconds, and multiplying by 1000L gives milliseconds in long
		// arithmetic, so a large ct cannot overflow int; for example, 1500000000 becomes
		// 1500000000000.
		datetime.setText(DateUtil.format(comment.ct * 1000L,
				DateUtil.FORMAT_TIME));
		// Every view whose visibility one branch changes must be set in the other branch too,
		// since rows are recycled. The else branch restores ivLike and the text view's
		// visibility.
		if ("-1".equals(comment.t)) {

			// When t is "-1", an is_like_2 of "1" shows only the like marker; any other value,
			// null included, hides the marker and shows the comment text.
			if ("1".equals(comment.is_like_2)) {
				// 如果是点赞 
				ivLike.setVisibility(TextView.VISIBLE);
				context.setVisibility(TextView.GONE);
			} else {
				ivLike.setVisibility(TextView.GONE);
				context.setVisibility(TextView.VISIBLE);
				context.setText(comment.txt);
			}
			// An empty tml_txt shows the timg image on the right. Otherwise that text shows and
			// the image is hidden.
			if (JsonUtil.isEmpty(comment.tml_txt)) {
				lastLogo.setVisibility(ImageView.VISIBLE);
				lastcontext.setVisibility(TextView.GONE);
				ImageLoader.getInstance().display(lastLogo, comment.timg,
						R.drawable.common_user_icon1, 100);
			} else {
				lastLogo.setVisibility(ImageView.GONE);
				lastcontext.setVisibility(TextView.VISIBLE);
				lastcontext.setText(comment.tml_txt);
			}
		} else {
			// For any t other than "-1", both the right image and the right text show, with gname
			// as the text.
			lastLogo.setVisibility(ImageView.VISIBLE);
			lastcontext.setVisibility(TextView.VISIBLE);
			ImageLoader.getInstance().display(lastLogo, comment.timg,
					R.drawable.common_user_icon1, 100);
			ivLike.setVisibility(TextView.GONE);
			context.setVisibility(TextView.VISIBLE);
			context.setText(comment.txt);
			lastcontext.setText(comment.gname);
		}

	}

}
