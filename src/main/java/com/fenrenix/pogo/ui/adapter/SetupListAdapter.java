/*
 * Shows setting rows, each with a name and a switch whose selected state follows isOpen. getView
 * sets the switch and writes the value to preferences through saveSetting. It also tags the switch
 * area with its position, so SetupClickListener can flip that entry later. The adapter and the
 * listener share the items list and the dao.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.InfoSetupDao;
import com.fenrenix.pogo.entity.InfoSetupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置Adapter<br/>
 * 常量值:isOpen 1:选中(开启)  0:未选中(关闭)) <br/>
 * 常量值:name 
 * 乐团动态:"seting-band";<br/>
 * 个人动态:"seting-user-timeline";<br/>
 * 活动现场:"seting-place";<br/>
 * 
 */
public class SetupListAdapter extends BaseAdapter{

	/**
	 * Package-private so SetupClickListener can read the entry at a clicked position.
	 */
	List<InfoSetupEntity> items = new ArrayList<InfoSetupEntity>();		
	private int layoutRes = R.layout.act_infosetup_listitem;
	/**
	 * Package-private so SetupClickListener can save a toggled entry.
	 */
	InfoSetupDao dao = null;
	private Context context;
	public SetupListAdapter(Context context,InfoSetupDao dao)
	{
		this.context = context;
		this.dao = dao;			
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
     public View getView(final int position, View cView, ViewGroup parent) {  
		if (cView == null) {
			cView = View.inflate(context, layoutRes, null);
			ViewUtil.scaleView(cView, NewPogo.screenWidthScale);
		}
		 
		TextView tvName = (TextView) cView.findViewById(R.id.act_infosetup_listitem_tv_name);

		 
		TextView tvImage = (TextView) cView.findViewById(R.id.act_infosetup_listitem_tv_image);
		LinearLayout llImage = (LinearLayout) cView.findViewById(R.id.act_infosetup_listitem_ll_image);
		
		View vLine = cView.findViewById(R.id.act_infosetup_listitem_v_line);
		
		InfoSetupEntity entity = items.get(position);
		

		if(entity.isOpen==1)
		{
			tvImage.setSelected(true);
		}else{
			tvImage.setSelected(false);
		}
		// Each bind writes the row's current value to preferences, so the stored values follow the
		// list as last shown.
		saveSetting(position, entity.isOpen);
		tvName.setText(entity.name);
 
		// The tag carries the position that SetupClickListener reads. A new listener is attached
		// on every bind.
		llImage.setTag(position);
		llImage.setOnClickListener(new SetupClickListener(this));
		return cView;  
     } 
	/**
	 * Maps a position to a preference key: 0 saves under "seting-band", 1 under "seting-place" and
	 * 2 under "seting-user-timeline", while any other position saves nothing. The list order must
	 * match this mapping; for example, isOpen 0 at position 1 stores 0 under "seting-place".
	 */
	final void saveSetting(int position, int isOpen) {
		String key=null;
		switch (position) {
		case 0:
			key="seting-band";
			break;
		case 1:
			key="seting-place";
			break;
		case 2:
			key="seting-user-timeline";
			break;
		}
		if (key != null) {
			PrefsUtils.put(key, isOpen);
		}
	}
	
	public void setItems(List<InfoSetupEntity> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}
}
