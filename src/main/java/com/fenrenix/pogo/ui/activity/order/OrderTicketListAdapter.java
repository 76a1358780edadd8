/*
 * Builds one row for each ticket entry in a list. Each row shows the ticket name with a type icon,
 * a sale status worked out from ticket_status and the remaining count, the price coloured by that
 * status, and the sale start and end times. getView inflates a fresh row on each call and fills it
 * from entries.get(position). selectedPosition marks the row whose select box is ticked, and
 * TicketImageGetter turns the inline img tags into scaled icons.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.Library;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.OrderTicketListEntry;

import java.util.List;

public class OrderTicketListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	List<OrderTicketListEntry> entries;
	/**
	 * -1 matches no position, so no row is ticked unless the list holds exactly one entry.
	 */
	public int selectedPosition = -1;
	Context context;
	/**
	 * These fields are overwritten by each getView call and hold only the last row's values.
	 */
	private String startDate;
	private String endDate;
	private String displayName;
	private String residueCount;
	private View divider;
	
	public OrderTicketListAdapter(Context context, List<OrderTicketListEntry> entries){ 
		this.entries = entries;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		convertView = inflater.inflate(R.layout.order_select_type_b,null);

		ViewUtil.scaleView(convertView, Library.screenWidthScale);
		
		TextView tv_type_ticket = (TextView) convertView.findViewById(R.id.tv_type_ticket);
		
		TextView tv_price_ticket = (TextView) convertView.findViewById(R.id.tv_price_ticket);
		
		TextView tv_price_ticket_symbol = (TextView) convertView.findViewById(R.id.tv_price_ticket_symbol);
		
		TextView sale_state = (TextView) convertView.findViewById(R.id.sale_state);
		
		divider = (View) convertView.findViewById(R.id.v_line);
		
		TextView tv_booking_time_start = (TextView) convertView.findViewById(R.id.tv_booking_time_start);
		
		TextView tv_booking_time_end = (TextView) convertView.findViewById(R.id.tv_booking_time_end);
		
		LinearLayout rl_type_ticket = (LinearLayout) convertView.findViewById(R.id.rl_type_ticket);
		
		final TextView order_ticket_list_item_select = (TextView) convertView.findViewById(R.id.order_ticket_list_item_select);
		
		TextView tv_footer_price_ticket = (TextView) convertView.findViewById(R.id.tv_footer_price_ticket);
		
		// A list with exactly one entry always ticks that row, whatever selectedPosition holds.
		if((entries.size()-1) == 0){
			order_ticket_list_item_select.setSelected(true);
		}else{
			//如果page点击到本条目把选项框设置为true
			if(selectedPosition == position){
				order_ticket_list_item_select.setSelected(true);
			}
		}
		
		String result_s = "";
		
		OrderTicketListEntry entry = entries.get(position);
		switch (entry.getA_days()) {
		default:
			
		residueCount = Integer.toString(entry.getResidue_count());
		
		// Status 0 maps to not started, 2 to ended, 3 to paused and 4 to sold out. Status 1 means
		// on sale, or sold out when residue_count is 0. Any other value leaves the status text
		// empty.
		switch (entry.getTicket_status()) {
		case 0:
			
			result_s = "未开始";
			
			break;
		case 1:
			if(residueCount.equals("0")){
				
				result_s = "售罄";
				
			}else{
				
				result_s = "在售";
				
			}
			break;
		case 2:
			
			result_s = "已结束";
			
			break;
		case 3:
			
			result_s = "暂停售票";
			
			break;
		case 4:
			
			result_s = "售罄";
			
			break;

		default:
			
			break;
		}
		
		// Only an on-sale row uses the common_tilte_bg colour for its price, symbol and status.
		// Every other status, an empty one included, uses adp_findact_collect.
		if("在售".equals(result_s)){
			tv_price_ticket.setText(entry.getTicket_price() + "");
			sale_state.setText(result_s + "");
			tv_price_ticket_symbol.setTextColor(context.getResources().getColor(R.color.common_tilte_bg));
			tv_price_ticket.setTextColor(context.getResources().getColor(R.color.common_tilte_bg));
			sale_state.setTextColor(context.getResources().getColor(R.color.common_tilte_bg));
		}else{
			tv_price_ticket.setText(entry.getTicket_price() + "");
			sale_state.setText(result_s + "");
			tv_price_ticket_symbol.setTextColor(context.getResources().getColor(R.color.adp_findact_collect));
			tv_price_ticket.setTextColor(context.getResources().getColor(R.color.adp_findact_collect));
			sale_state.setTextColor(context.getResources().getColor(R.color.adp_findact_collect));
		}
		
		//返回0为实体票　返回１为电子票　返回２为身份证票
		int type_ticket = Integer.parseInt(entry.getTicket_type());
		
		// Names longer than 21 characters keep their first 21 and gain '...', so a 30-character
		// name shows as 24 characters.
		if(entry.getName().length() > 21){
			String name = entry.getName().substring(0, 21);
			displayName = name + "...";
		}else{
			displayName = entry.getName();
		}
		
		// The img src carries the drawable resource id as a decimal string, which
		// TicketImageGetter parses back with Integer.parseInt. A type outside 0 to 2 leaves the
		// name text as it was inflated.
		switch (type_ticket) {
		case 0:
			tv_type_ticket.setText(Html.fromHtml(displayName + "<img src='" + (R.drawable.order_entity_ticket_name) + "'/>",createImageGetter(),null));
			break;
		case 1:
			tv_type_ticket.setText(Html.fromHtml(displayName + "<img src='" + (R.drawable.order_electronic_ticket_name) + "'/>",createImageGetter(),null));
			break;
		case 2:
			tv_type_ticket.setText(Html.fromHtml(displayName + "<img src='" + (R.drawable.order_idcard_ticket_name) + "'/>",createImageGetter(),null));
			break;
		default:
			break;
		}
		// st and et are in seconds. Multiplying by the long 1000l turns them into milliseconds
		// using long arithmetic, so 1,500,000,000 s becomes 1,500,000,000,000 ms without int
		// overflow.
		startDate = DateUtil.format(entry.getSt() * 1000l, DateUtil.FORMAT_TIME);
		endDate = DateUtil.format(entry.getEt() * 1000l, DateUtil.FORMAT_TIME);
		tv_booking_time_start.setText("开售：" + startDate + "");
		tv_booking_time_end.setText("停售：" + endDate + "");
		
		
		break;
	}
		return convertView;
	}
	
	/**
	 * Each call creates a new TicketImageGetter bound to this adapter, which provides the context
	 * used to load and size the icons.
	 */
	private Html.ImageGetter createImageGetter() {
		return new TicketImageGetter(this);
    }
}
