/*
 * Turns a list of OrderListEntity objects into order_detail rows for a ListView, reusing recycled
 * rows through a ViewHolder kept in each row's tag. For each row, getView maps the numeric ticket
 * type and order status to display labels, fills the text fields, loads the picture through
 * ImageLoader and decides whether the action label is shown. Paid electronic-ticket orders with
 * note numbers get a TwoDimensionalBarCodeClickListener on that label, which uses this adapter's
 * context to start the barcode screen.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.util.TimestampFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：订单信息列表适配器类
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The constructor replaces this with the caller's list and keeps that reference, so entries
     * appended to fragment.orderList by the load-more callback appear here after the list view
     * redraws.
     */
    private List<OrderListEntity> entities = new ArrayList<OrderListEntity>();
    private LayoutInflater inflater;
    /**
     * Package-visible so TwoDimensionalBarCodeClickListener can build and start its intent from
     * it.
     */
    Context context;

    public OrderListAdapter(Context context, List<OrderListEntity> entities) {
        this.entities = entities;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    /**
     * Returns the position rather than the entity; the click listeners read the order from the
     * backing list by position instead.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListEntity entity = entities.get(position);
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so order_detail is inflated once
        // and its child views are cached in the tag, letting later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_detail, null);
            holder.orderNumberView = (TextView) convertView.findViewById(R.id.tv_order_number_detail_new);
            holder.orderTypeView = (TextView) convertView.findViewById(R.id.order_type);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_order_status_detail);
            holder.ticketTypeView= (TextView) convertView.findViewById(R.id.tv_order_ticket_type_new);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_order_pictures);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_order_info_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_time_info_new);
            holder.placeView = (TextView) convertView.findViewById(R.id.tv_order_place_info_new);
            holder.ticketCountView = (TextView) convertView.findViewById(R.id.tv_order_ticket_count_new);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_order_money_info_new);
            holder.ticketNumView = (TextView) convertView.findViewById(R.id.tv_order_ticket_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden first because a recycled row may still show the label from a previous order; only
        // the unpaid case and the paid electronic-ticket case make it visible again.
        holder.ticketNumView.setVisibility(View.GONE);
        // These fields are scratch values shared by all getView calls; each is set or reset here
        // before use, so nothing carries over from the previous row.
        currentEntity = entities.get(position);
        statusText = "";
        orderStatus = Integer.valueOf(currentEntity.getOrder_status());
        ticketType = Integer.valueOf(currentEntity.getTicket_type());
        ticketTypeText="";
        // Ticket type 0, 1 and 2 map to physical, electronic and ID-card ticket labels; any other
        // value leaves the label empty.
        switch (ticketType) {
            case 0:
                ticketTypeText = "实体票";
                break;
            case 1:
                ticketTypeText = "电子票";
                break;
            case 2:
                ticketTypeText = "身份证票";
                break;
            default:
                break;
        }
        // Status 0 to 4 map to awaiting payment, paid, closed, consumed and refunded; any other
        // value leaves the status text empty.
        switch (orderStatus) {
            case 0:
                statusText = "待付款";
                // For unpaid orders the label reads pay now but is inert: any listener left by a
                // recycled paid row is removed and clicks are disabled.
                holder.ticketNumView.setOnClickListener(null);
                holder.ticketNumView.setClickable(false);
                holder.ticketNumView.setVisibility(View.VISIBLE);
                holder.ticketNumView.setText("立即支付");
                break;
            case 1:
                statusText = "已付款";
                // The barcode link appears only for paid electronic tickets (type 1) with a
                // non-empty note number list; otherwise the label stays hidden from the reset
                // above.
                if(ticketType==1&&!JsonUtil.isEmpty(currentEntity.getNote_num())){
                    holder.ticketNumView.setVisibility(View.VISIBLE);
                    holder.ticketNumView.setText("二维码");
                    // getNote_num must return an ArrayList at runtime or this cast throws
                    // ClassCastException.
                    final ArrayList noteNumbers=(ArrayList)currentEntity.getNote_num();
                    // setOnClickListener also makes the label clickable again after an unpaid row
                    // disabled it.
                    holder.ticketNumView.setOnClickListener(new TwoDimensionalBarCodeClickListener(this, noteNumbers));
                }
                break;
            case 2:
                statusText = "已关闭";
                break;
            case 3:
                statusText = "已消费";
                break;
            case 4:
                statusText = "已退款";
                break;
            default:
                break;
        }
        // Appending an empty string turns a null field into the text null instead of passing null
        // to setText.
        holder.orderNumberView.setText(currentEntity.getOrder_num()+"");
        holder.titleView.setText(currentEntity.getA_name()+"");
        String time = TimestampFormatter.formatTimestampDate(currentEntity.getA_st());
        holder.timeView.setText(time);
        holder.placeView.setText(currentEntity.getSite_name()+"");
        holder.ticketCountView.setText(currentEntity.getTicketCount()+"");
        holder.moneyView.setText(currentEntity.getTicketAmount() + "");
        holder.statusView.setText(statusText+"");
        holder.ticketTypeView.setText(currentEntity.ticket_name);
        holder.orderTypeView.setText(ticketTypeText);
        // Uses the entity fetched at the top of the method, with common_act_img1 passed as the
        // default drawable.
        ImageLoader.getInstance().display(holder.pictureView,entity.a_img,R.drawable.common_act_img1, 150);
        return convertView;
    }
    private String statusText;
    private OrderListEntity currentEntity;
    private int orderStatus;
    private int ticketType;
    private String ticketTypeText;


    @Override
    public void onClick(View v) {
    }



    /**
     * Holds one row's child views; built once per inflated row and retrieved through the row's tag
     * on reuse.
     */
    class ViewHolder {
        public TextView orderNumberView;
        public TextView orderTypeView;
        public TextView statusView;
        public TextView ticketTypeView;
        public ImageView pictureView;
        public TextView titleView;
        public TextView timeView;
        public TextView placeView;
        public TextView ticketCountView;
        public TextView moneyView;
        public TextView ticketNumView;

    }
}
