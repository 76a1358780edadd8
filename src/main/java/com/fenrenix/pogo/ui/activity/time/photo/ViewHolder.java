/*
 * Row holder for list adapters. get either inflates a new row layout and tags it with a fresh
 * holder, or takes the holder back from a recycled row's tag and updates its position. Child views
 * are looked up once by id and cached in a SparseArray. The setters return the holder so calls can
 * be chained. Image URLs are handed to ImageLoader, configured with three threads and LIFO order.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 1.通用的ViewHolder 
 */
public class ViewHolder
{
	private final SparseArray<View> views;
	private View convertView;

	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position)
	{
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag links the row view back to this holder; get relies on it to recover the holder
		// when the row is recycled.
		convertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			// init ViewHolder ,this is the first use this view
			holder = new ViewHolder(context, parent, layoutId, position);
		} else
		{
			// cached,so fetch ViewHolder from the convertView get the TAG
			holder = (ViewHolder)convertView.getTag();
			// update the position
			holder.position = position;
		}

		return holder;
	}

	public View getConvertView()
	{
		return convertView;
	}

	/**
	 * 根据Item的id获得对应的View
	 */
	public <T extends View> T getView(int viewId)
	{
		View view = views.get(viewId);
		if (view == null)
		{
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T)view;
	}

	public ViewHolder setText2(int viewId, String text)
	{
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	public ViewHolder setImageResource2(int viewId, int resId)
	{
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageByUrl(int viewId, String url)
	{
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(url, (ImageView)getView(viewId));
		return this;
	}

	public int getPosition()
	{
		return position;
	}
}
