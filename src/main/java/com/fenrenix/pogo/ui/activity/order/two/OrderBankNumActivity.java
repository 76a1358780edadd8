/*
 * Shows an order's ticket numbers in a grid. initData reads a count and that many numbered extras
 * from the launching intent, wraps each number in a one-key map and binds the list through a
 * SimpleAdapter to a text view in each grid cell.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderBankNumActivity extends BaseActivity {
	
	private GridView ticketGrid;
	private String orderOne, orderTwo, orderThree, orderFour, orderFive, orderSix;
	private ArrayList<String> ticketNumbers;
	private int ticketCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_bank_num);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new BankNumBackClickListener(this));
		setTitle("票号");
	}

	@Override
	protected void initViews() {
		ticketGrid = (GridView) findViewById(R.id.gridView_all);
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		orderOne = intent.getStringExtra("new_order_one");
		orderTwo = intent.getStringExtra("new_order_two");
		orderThree = intent.getStringExtra("new_order_three");
		orderFour = intent.getStringExtra("order_four");
		orderFive = intent.getStringExtra("order_five");
		orderSix = intent.getStringExtra("order_six");
		// With no "size" extra the count defaults to 1, so one cell is still built from
		// "new_order0"; a size of 3 reads "new_order0", "new_order1" and "new_order2".
		ticketCount = intent.getIntExtra("size", 1);
		
		ticketNumbers = new ArrayList<String>();
		for (int i = 0; i < ticketCount; i++) {
			ticketNumbers.add(intent.getStringExtra("new_order" + i));
		}
		
		// Concatenating with "" turns a missing extra into the text "null", so no entry of this
		// array is null.
		String[] str = {orderOne+"", orderTwo+"", orderThree+"", orderFour+"", orderFive+"", orderSix+""};
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// The index goes over ticketNumbers but also reads str, which has six entries, so str is
		// only read while the index is below its length.
		for(int i = 0 ; i< ticketNumbers.size();i++){
			Map<String, String> map = new HashMap<String, String>();
			// Because str has no null entries, this condition holds for every index and each
			// ticket number gets a grid cell.
			if(i >= str.length || str[i]!=null){
				map.put("text", ticketNumbers.get(i));
				list.add(map);
			}
		}
	
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.order_bank_all_item, new String[] { "text" },
				new int[] { R.id.online_tv });
		ticketGrid.setAdapter(adapter);
	}
}
