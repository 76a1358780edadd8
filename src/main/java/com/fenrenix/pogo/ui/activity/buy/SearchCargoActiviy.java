/*
 * Search entry screen: it focuses the keyword box and shows the soft keyboard. Tapping search
 * opens SearchCargoResultActivity with the typed text in the "list_result" extra, or shows a toast
 * when the text is empty.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.ToastUtil;

/**搜索页面*/
public class SearchCargoActiviy extends BaseActivity implements View.OnClickListener {
	
	private EditText keywordEdit;
	private TextView searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_cargo);
	}
	
	@Override
	protected void initTitle() {}

	@Override
	protected void initViews() {
		keywordEdit = (EditText) findViewById(R.id.et_act_search_cargo);
		searchButton = (TextView) findViewById(R.id.tv_act_search_cargo);
	}
	
	@Override
	protected void initData() {
		searchButton.setOnClickListener(this);
		
		keywordEdit.requestFocus();
		// Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard as soon as the screen appears, so
		// the user can type right away.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_act_search_cargo:
			String keyword = keywordEdit.getText().toString();
			// JsonUtil.isEmpty decides whether the text counts as a keyword; only then is the
			// result screen opened.
			if(!JsonUtil.isEmpty(keyword)){
				Intent intent = new Intent(this,SearchCargoResultActivity.class);
				intent.putExtra("list_result", keyword);
				startActivity(intent);
			}else{
				ToastUtil.showToast("请在搜索框中输入您要搜索的淘尖货名称");
			}
			break;
		default:
			break;
		}
	}
	
}
