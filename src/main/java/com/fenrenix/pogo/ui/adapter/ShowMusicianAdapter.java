/*
 * Adapter that draws musician rows from a list of BankEntity: image, name, upcoming count, fan
 * count and a favour toggle whose taps go to the OnFavorClickListener given to the constructor.
 * Section labels are placed by position: hotPosition is the row that gets the 全部热门 label, and a
 * top label appears on row 0 whenever that row is not 0.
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
import com.fenrenix.pogo.entity.BankEntity;

import java.util.List;

public class ShowMusicianAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the owner makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<BankEntity> musicians;
    OnFavorClickListener listener;

    /**
     * Row index that receives the 全部热门 label.
     */
    private int hotPosition;

    private Context context;

    public ShowMusicianAdapter(Context context, List<BankEntity> musicians, int hotPosition, OnFavorClickListener listener) {
        this.context = context;
        this.musicians = musicians;
        this.hotPosition = hotPosition;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return musicians.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the BankEntity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and scaled on every call, so no view state from earlier rows has
        // to be reset.
        View item = View.inflate(context, R.layout.item_search_bank, null);
        ViewUtil.scaleView(item, Library.screenWidthScale);

        ImageView iv_bank = (ImageView) item.findViewById(R.id.iv_search_bank_img);

        TextView tv_top = (TextView) item.findViewById(R.id.tv_top);

        TextView tv_top_t = (TextView) item.findViewById(R.id.tv_top_two);

        RelativeLayout iv_top = (RelativeLayout) item.findViewById(R.id.rl_top);

        TextView tv_bank_name = (TextView) item.findViewById(R.id.tv_search_bank_name);

        TextView tv_bank_count = (TextView) item.findViewById(R.id.tv_search_bank_count);
        TextView heartText = (TextView) item.findViewById(R.id.tv_adp_act_heart);
        TextView collectNumText = (TextView) item.findViewById(R.id.tv_adp_collectnum);
        LinearLayout collectLayout = (LinearLayout) item.findViewById(R.id.ll_adp_act_collect);
        BankEntity musician = musicians.get(position);

        // With hotPosition=3, row 0 shows tv_top, row 3 shows 全部热门, and both hide rl_top; with
        // hotPosition=0, row 0 shows only 全部热门.
        if (position == 0 && hotPosition != 0) {
            tv_top.setVisibility(View.VISIBLE);
            iv_top.setVisibility(View.GONE);
        } else {
            tv_top.setVisibility(View.GONE);
        }

        if (position == hotPosition) {
            tv_top_t.setVisibility(View.VISIBLE);
            tv_top_t.setText("全部热门");
            iv_top.setVisibility(View.GONE);
        } else {
            tv_top_t.setVisibility(View.GONE);
        }

        tv_bank_name.setText(musician.name);

        ImageLoader.getInstance().display(iv_bank, musician.head,
                R.drawable.common_user_icon1, 110);
        tv_bank_name.setText(musician.name);
        tv_bank_count.setText(musician.future_act_num + "");
        collectNumText.setText(musician.fan + "");
        // A null or empty isFavor hides the favour area; 0 and 1 set the unselected and selected
        // look, and any other value keeps the layout's default state.
        if (!JsonUtil.isEmpty(musician.isFavor)) {
            collectLayout.setVisibility(View.VISIBLE);
            if (musician.isFavor.equals("0")) {
                collectLayout.setSelected(false);
                heartText.setSelected(false);
                collectNumText.setTextColor(this.context.getResources().getColor(R.color.act_findact_title_pressed));
            }
            if (musician.isFavor.equals("1")) {
                collectLayout.setSelected(true);
                heartText.setSelected(true);
                collectNumText.setTextColor(this.context.getResources().getColor(R.color.act_findact_title_pressed));
            }
        } else {
            collectLayout.setVisibility(View.GONE);
        }
        // This position tag is what FavorClickListener passes to onFavorClick.
        collectLayout.setTag(position);
        collectLayout.setOnClickListener(new FavorClickListener(this));

        return item;
    }


    /**
     * Callback for favour taps; it receives the row position, not the entity.
     */
    public interface OnFavorClickListener {
        public void onFavorClick(int position);
    }
}
