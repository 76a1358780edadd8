/*
 * Lists the bands of one show, taken from the "grade_act" extra, and lets the user rate them.
 * loadGrades fetches the bands with signActBands, and GradeShowCallback handles the reply. Row
 * taps go through GradeItemClickListener, and showGradeDialog opens GradeStarDialog with a
 * GradeStarCallback that holds the band id. submitGrade sends the grade and comment fields with
 * bandGrade, so those fields must be set before it runs.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.BandListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 给演出乐队评分
 * 
 */
public class GradeShowActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	BandListAdapter adapter;
	List<BandOrSiteDetailEntity> bandList = new ArrayList<BandOrSiteDetailEntity>();
	/**
	 * Show id sent with both requests; initViews replaces it with the extra, which can be null.
	 */
	private String gradeAct="";
	/**
	 * grade and comment are only read here, by submitGrade.
	 */
	float grade;
	String comment="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_grade_show);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new GradeBackClickListener(this));
		setTitle("演出乐队");
	}

	@Override
	protected void initViews() {
		gradeAct = getIntent().getStringExtra("grade_act");
		listView = (ListView) findViewById(R.id.lv_act_grade_show);
		adapter = new BandListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GradeItemClickListener(this));
	}

	@Override
	protected void initData() {
		loadGrades();
	}

	/**
	 * 评分对话框
	 * 
	 * @param bid
	 */
	final void showGradeDialog(final String bid) {
		// bid is not used here except to hand it to GradeStarCallback.
		GradeStarDialog.show(this,new DialogInfoEntity("给乐队评分：", ""),new GradeStarCallback(this, bid));
	}

	@Override
	public void onClick(View v) {

	}

	private void loadGrades() {
		PogoApi.getInstance().signActBands(this, PrefsUtils.get("key-user-auth", ""), gradeAct, new GradeShowCallback(this));
	}
	
	final void submitGrade(){
		// Sends the show id with the current comment and grade; GradeListCallback handles the
		// reply.
		PogoApi.getInstance().bandGrade(this, PrefsUtils.get("key-user-auth", ""), gradeAct, comment, grade, new GradeListCallback(this));
	}
}
