/*
 * Backs a settings list of plain strings. setItems copies a caller's list into the adapter's own
 * list and redraws. getView fills each row's name and adds the cache text on row 0 only. The cache
 * text lives in a static field that the constructor writes, so every instance shows the value
 * passed to the most recently built adapter.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;

import java.util.ArrayList;
import java.util.List;

public class CacheSetupAdapter extends BaseAdapter {

	private Context     		context;
	/**
	 * Owned list. setItems clears it and copies the caller's elements in, so later changes to the
	 * caller's list are not seen until setItems runs again.
	 */
	private List<String>		items 		= new ArrayList<String>();
	private int  				layoutId 	= R.layout.act_setup_listitem;
	public static String		cacheInfo;

	public CacheSetupAdapter(Context context,String cacheInfo) {
		CacheSetupAdapter.cacheInfo=cacheInfo;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		// A recycled convertView is reused as is; only newly inflated rows go through
		// ViewUtil.scaleView.
		if (itemView == null) {
			itemView = View.inflate(context, layoutId, null);
			ViewUtil.scaleView(itemView, NewPogo.screenWidthScale);
		}
		TextView textView=(TextView)itemView.findViewById(R.id.act_setup_listitem_tv_name)	;
		TextView cacheView=(TextView)itemView.findViewById(R.id.act_setup_listitem_tv_cache);
		textView.setText(items.get(position));
		if(position==0){
			cacheView.setVisibility(View.VISIBLE);
			cacheView.setText(cacheInfo);
		}
		return itemView;
	}
	
	public void setItems(List<String> items){
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
}
