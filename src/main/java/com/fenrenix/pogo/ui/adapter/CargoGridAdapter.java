/*
 * Lays out cargos two to a row: row index r covers cargo indexes 2×r and 2×r+1. bindView fills
 * both halves from the adapter's copied list and stores the cargo index in each clickable view's
 * tag. It then attaches small listener objects that parse that tag and call the CargoItemListener
 * with the cargo index for item or heart taps. setCargoList replaces the data and refreshes the
 * list.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.CargoEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CargoGridAdapter extends BaseListAdapter {

    private Context context;
    private List<CargoEntity> cargos = new ArrayList<CargoEntity>();

    /**
     * Read by the Left/Right item and love click listeners in this package.
     */
    CargoItemListener listener;

    public CargoGridAdapter(Context context, CargoItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The row count is the number of cargos halved and rounded up: 5 cargos give 5/2 + 5%2 = 2
        // + 1 = 3 rows.
        return cargos == null ? 0 : (cargos.size() / 2 + cargos.size() % 2);
    }

    @Override
    public Object getItem(int position) {
        return cargos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCargoList(List<CargoEntity> cargos) {
        LogUtils.debug("resData", "resData");
        this.cargos.clear();
        // The items are copied into the adapter's own list, so later additions or removals in the
        // caller's list do not show until this is called again.
        this.cargos.addAll(cargos);
        this.notifyDataSetChanged();
    }

    @Override
    public View newView() {
        View view;
        view = View.inflate(context, R.layout.item_cat_buy_new, null);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent) {
        LogUtils.debug("initData", "initData");
        RelativeLayout ll_act_buy_list1 = (RelativeLayout) view.findViewById(R.id.ll_act_buy_list1);
        RelativeLayout ll_act_buy_list2 = (RelativeLayout) view.findViewById(R.id.ll_act_buy_list2);
        ImageView iv_act_buy_item1 = (ImageView) view.findViewById(R.id.iv_act_buy_item1);
        ImageView iv_act_buy_item2 = (ImageView) view.findViewById(R.id.iv_act_buy_item2);
        ImageView iv_act_item_love = (ImageView) view.findViewById(R.id.iv_act_item_love);
        ImageView iv_act_item_love2 = (ImageView) view.findViewById(R.id.iv_act_item_love2);
        RelativeLayout rl_love_expand = (RelativeLayout) view.findViewById(R.id.rl_love_expand);
        RelativeLayout rl_love_expand2 = (RelativeLayout) view.findViewById(R.id.rl_love_expand2);
        TextView tv_buy_cargo_name = (TextView) view.findViewById(R.id.tv_buy_cargo_name);
        TextView tv_buy_cargo_name2 = (TextView) view.findViewById(R.id.tv_buy_cargo_name2);
        TextView tv_buy_money = (TextView) view.findViewById(R.id.tv_buy_money);
        TextView tv_buy_money2 = (TextView) view.findViewById(R.id.tv_buy_money2);
        // Prices get exactly two decimals and optional integer digits, so 12.5 shows as 12.50 and
        // 0.5 as .50.
        DecimalFormat df = new DecimalFormat("###.00");
        // 左边布局
        int left_position = position * 2;
        LogUtils.debug("错误日志", "shi " + left_position);
        CargoEntity l_bean = cargos.get(left_position);
        LogUtils.debug("left_data", l_bean.price + "");
        LogUtils.debug("pass_position_left", left_position + "");
        // Only the first image of each cargo is shown, so imgs must hold at least one entry.
        ImageLoader.getInstance().displayOptional(iv_act_buy_item1, l_bean.imgs.get(0),
                R.drawable.common_band_img, 290, false);
        tv_buy_cargo_name.setText(l_bean.name);
        tv_buy_money.setText("￥" + df.format(l_bean.price));
        // The tag holds the cargo index, not the row, so listeners report cargo positions: row 2's
        // left cell gets tag 4.
        ll_act_buy_list1.setTag(left_position);
        ll_act_buy_list1.setOnClickListener(new LeftItemClickListener(this));
        // An isFavor of "0" shows the grey heart; any other value shows the red one.
        if (l_bean.isFavor.equals("0")) {
            iv_act_item_love.setBackgroundResource(R.drawable.act_cargo_heart_grey);
        } else {
            iv_act_item_love.setBackgroundResource(R.drawable.act_cargo_heart_red);
        }
        rl_love_expand.setTag(left_position);
        rl_love_expand.setOnClickListener(new LeftLoveClickListener(this));
        // 右边布局
        int right_position = position * 2 + 1;
        // The last row of an odd-sized list has no right cargo: with 5 cargos, row 2 gives right
        // index 5, which is not below 5.
        if (right_position < cargos.size()) {
            ll_act_buy_list2.setVisibility(View.VISIBLE);
            CargoEntity rl_bean = cargos.get(right_position);
            LogUtils.debug("pass_position_right", right_position + "");
            ImageLoader.getInstance().displayOptional(iv_act_buy_item2, rl_bean.imgs.get(0),
                    R.drawable.common_band_img, 290, false);
            tv_buy_cargo_name2.setText(rl_bean.name);
            tv_buy_money2.setText("￥" + df.format(rl_bean.price));
            if (rl_bean.isFavor.equals("0")) {
                iv_act_item_love2.setBackgroundResource(R.drawable.act_cargo_heart_grey);
            } else {
                iv_act_item_love2.setBackgroundResource(R.drawable.act_cargo_heart_red);
            }
            rl_love_expand2.setTag(right_position);
            rl_love_expand2.setOnClickListener(new RightLoveClickListener(this));
            ll_act_buy_list2.setTag(right_position);
            ll_act_buy_list2.setOnClickListener(new RightItemClickListener(this));
        } else ll_act_buy_list2.setVisibility(View.INVISIBLE);
    }


    /**
     * Receives cargo indexes, not row indexes, from the cell click listeners.
     */
    public interface CargoItemListener {
        void onItemClick(int position);

        void onLoveClick(int position);
    }
}
