/*
 * Screen listing one tour's shows. The tour id comes from the intent extra tour_id, a tourDetail
 * request fills the header and the list, and tapping a row opens that show's details. Shows are
 * held in three lists: future, past, and allShows, which holds the future shows followed by the
 * past ones. Every reload clears these lists before a new request, so rows are not added twice.
 * initListView needs listView and adapter already set by the initViews and initData overrides,
 * which this class does not call itself.
 */
package com.fenrenix.pogo.ui.activity.tour;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.ActTourEntity;
import com.fenrenix.pogo.entity.CommonDialogSelectEntity;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.ShowListAdapter3;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TourActivity extends BaseActivity implements View.OnClickListener {

	PullToRefreshListView listView;
	private String tourId;
	ImageView backgroundImage;
	private ImageView headerImage;
	private TextView headerName;
	String shareUrl;
	String tourName;
	String tourImgUrl;
	ShowListAdapter3 adapter;
	private String intentTourId = null;// 接收从哪传递过来的巡演id
	/**
	 * Set by TourInfoCallback from the detail response; it is null until the first reply arrives.
	 */
	ActTourEntity tourEntity;
	private List<ShowEntity> shows = new ArrayList<ShowEntity>();
	List<ShowEntity> allShows = new ArrayList<ShowEntity>();;// 所有数据
	List<ShowEntity> futureShows = new ArrayList<ShowEntity>();// 未来数据
	List<ShowEntity> lastShows = new ArrayList<ShowEntity>();// 过去数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_tourinfo);
		initListView();
	}

	private void initListView() {
		// listView and adapter must already be assigned by initViews and initData, or this throws
		// a NullPointerException.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TourItemClickListener(this));

		// TourInfoCallback appends to allShows, so reloading without this clear would repeat every
		// row.
		if (allShows.size() > 0) {
			lastShows.clear();
			futureShows.clear();
			allShows.clear();
		}
		loadTourInfo();
	}

	@Override
	protected void initTitle() {
		this.showLeftButton(new BackClickListener(this));
		this.setTitle("巡演");
		this.showRightButton(R.drawable.common_title_right_share, new ShareClickListener(this));

	}

	@Override
	protected void initViews() {
		// Null when the extra is missing; it is sent unchanged with every tourDetail request.
		this.intentTourId = getIntent().getStringExtra("tour_id");
		System.out.println("巡演id==============" + this.intentTourId);
		this.backgroundImage = (ImageView) findViewById(R.id.tv_tour_backgrourd);
		this.listView = (PullToRefreshListView) findViewById(R.id.ls_act_tour);
		AbsListView.LayoutParams mp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		View mView = getLayoutInflater().inflate(R.layout.act_tour_item_header, listView, false);
		mView.setLayoutParams(mp);
		ViewUtil.scaleView(mView, NewPogo.screenWidthScale);
		// This header shifts list positions relative to adapter rows, which is why
		// TourItemClickListener offsets clicked positions.
		listView.getRefreshableView().addHeaderView(mView);
		this.headerImage = (ImageView) mView.findViewById(R.id.iv_act_header_img);
		this.headerName = (TextView) mView.findViewById(R.id.tv_act_header_name);

	}

	@Override
	protected void initData() {
		// The adapter gets a FavorClickBridge, so favor taps in a row come back to requestFavor.
		this.adapter = new ShowListAdapter3(this, new FavorClickBridge(this));
		this.listView.setOnRefreshListener(new RefreshListener(this));
	}

	final void requestFavor(int position) {
		// position indexes the adapter's show list. The show's aid and et go into the request, and
		// the position is kept by the callback so it updates that same row.
		String id = this.adapter.getShow(position).aid;// 演出id
		long et = this.adapter.getShow(position).et;

		// The auth token is read from preferences and defaults to an empty string.
		PogoApi.getInstance().actFavor(this, PrefsUtils.get("key-user-auth", ""), id, et, new FavorRequestCallback(this, position));
	}

	@Override
	public void onClick(View v) {
	}

	final void loadTourInfo() {
		String auth = PrefsUtils.get("key-user-auth", "");
		// Sends the stored auth, the app version name and the intent's tour id. The reply goes to
		// TourInfoCallback, which fills the lists and the header.
		PogoApi.getInstance().tourDetail(this, true, auth, this.getVersionName(), this.intentTourId, new TourInfoCallback(this));
	}

	// reload everything when coming back from another screen
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any returning screen started here, including ActInfoActivity, whatever the
		// requestCode or resultCode.
		if (allShows.size() > 0) {
			lastShows.clear();
			futureShows.clear();
			allShows.clear();
		}
		loadTourInfo();
	}

	// 显示巡演信息
	final void bindTourInfo() {
		// Called by TourInfoCallback after tourEntity is set. It copies the share URL, id, name
		// and image into the fields that ShareDialogBridge reads.
		ImageLoader.getInstance().display(this.headerImage, this.tourEntity.img, R.drawable.common_act_tour_img, 170);
		this.headerName.setText(this.tourEntity.name);
		this.shareUrl = this.tourEntity.shareUrl;
		this.tourId = this.tourEntity.tourId;
		this.tourName = this.tourEntity.name;
		this.tourImgUrl = this.tourEntity.img;
	}

	final void showShareDialog() {
		// The four strings become dialog rows in order, and ShareDialogBridge's onItem1Click to
		// onItem4Click handle them in that same order.
		CommonDialogSelectEntity entity = new CommonDialogSelectEntity(this.getResources().getString(R.string.share_to_wx_platform), this
				.getResources().getString(R.string.share_to_wx_friends), this.getResources().getString(R.string.share_to_sns), this
				.getResources().getString(R.string.share_cancel));
		DialogHelper2.getInstance().showCommonSelectDialog(this, entity, new ShareDialogBridge(this));
	}

	private String getVersionName() {

		// If the package lookup throws, a toast is shown and an empty string is returned.
		String ver = "";
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			ver = info.versionName;// 版本名
			if (ver == null || ver.length() <= 0) {
				ver = R.string.version_txt + "";
			}
		} catch (Exception e) {
			ToastUtil.showToast("版本出错啦,请联系客服!");
		}
		return ver;

	}
}
