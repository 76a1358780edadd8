/*
 * Shows one cargo item taken from the intent: name, price, description, favorite count and state,
 * and an image banner with indicator dots. Tapping the favorite area calls PogoApi.goodLove with
 * CargoDetailFavorCallback, and the buy area opens the item's url in WebActivity. On back, the
 * item is handed back under the "return" extra, the key the list screens read in onActivityResult
 * to patch their rows. fromSource, read from the "diff_from" extra, decides whether a result is
 * set at all.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.CargoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.person.WebActivity;
import com.fenrenix.pogo.ui.adapter.CargoBannerAdapter;
import com.fenrenix.pogo.ui.widget.ReserveGallery;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**商品详情页面*/
public class CargoDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView nameText;
	
	private ReserveGallery bannerGallery;
	CargoBannerAdapter bannerAdapter;
	
	private LinearLayout bannerDotsLayout;
	/**
	 * Reset to 0 by showBanners together with bannerPosition.
	 */
	int bannerIndex;
	
	private TextView priceText;
	private TextView describeText;
	TextView loveHeartIcon;
	TextView loveCountText;
	LinearLayout loveClickLayout;
	private LinearLayout toBuyLayout;
	
	/**
	 * Item shown on this screen; read from the "pass_detail" extra and sent back as the result on
	 * back press.
	 */
	CargoEntity cargo;
	TextView loveFontText;
	
	private List<String> imageUrls = new ArrayList<String>();
	List<ImageView> bannerDots = new ArrayList<ImageView>();
	int bannerPosition = 0;
	private int bannerCount = 0;
	
	/**
	 * Value of the "diff_from" extra, 0 when absent; only 1102, 1239 and 2354 make a back press
	 * set a result.
	 */
	int fromSource = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cargo_detail);
	}
	
	@Override
	protected void initTitle() {
		showLeftButton(new CargoDetailReturnListener(this));
		setTitle("淘尖货");
	}
	
	@Override
	protected void initViews() {
		nameText = (TextView) findViewById(R.id.tv_cargo_name);
		bannerGallery = (ReserveGallery) findViewById(R.id.rg_act_buy_banner);
		bannerDotsLayout = (LinearLayout) findViewById(R.id.act_cargo_detail_dotes);
		priceText = (TextView) findViewById(R.id.tv_cargo_unit_price);
		describeText = (TextView) findViewById(R.id.tv_cargo_describe);
		
		loveHeartIcon = (TextView) findViewById(R.id.tv_love_heart);
		loveCountText = (TextView) findViewById(R.id.tv_love_cargo_count);
		loveClickLayout = (LinearLayout) findViewById(R.id.ll_act_detail_click);
		
		toBuyLayout = (LinearLayout) findViewById(R.id.ll_cargo_toBuy);
		loveFontText = (TextView) findViewById(R.id.tv_buy_detail_love_font);
		
		// The adapter is attached to the gallery before showBanners feeds it the image urls.
		bannerAdapter = new CargoBannerAdapter(this);
		bannerGallery.setAdapter(bannerAdapter);
		
		Intent intent = getIntent();
		fromSource  = intent.getIntExtra("diff_from", 0);
		LogUtils.debug("temp_int000-----",fromSource+"");
		cargo = (CargoEntity) intent.getSerializableExtra("pass_detail");
		LogUtils.debug("传之后的gid,",cargo.gid);
		LogUtils.debug("传之后的isFAVOR,",cargo.isFavor);
		LogUtils.debug("传之后的numm",cargo.favor_num+"");
		
		// Fields are filled before the banner is built; showCargoInfo finishes the activity when
		// cargo counts as empty.
		showCargoInfo();
		
		showBanners(cargo);
		
	}
	
	/**
	 * Writes the item into the views, then styles the favorite area by isFavor: "1" gives the red
	 * heart and clicked colors, and any other value, including "0", gives the plain heart and grey
	 * colors.
	 */
	final void showCargoInfo(){
		
		if(!JsonUtil.isEmpty(cargo)){
			LogUtils.debug("淘宝链接",cargo.url);
			nameText.setText(cargo.name);
			priceText.setText(""+cargo.price);
			describeText.setText(cargo.detail);
			
			// The count is set before the branch, and both branches set it again together with its
			// color.
			loveCountText.setText(cargo.favor_num+"");
		
			LogUtils.debug("----favor_num",cargo.favor_num+"");
			LogUtils.debug("----isfavar",cargo.isFavor);
			
			if(cargo.isFavor.equals("1")){
				LogUtils.debug("----paas --isfvora",cargo.isFavor);
				LogUtils.debug("pass count",cargo.favor_num+"");
				loveHeartIcon.setBackgroundResource(R.drawable.act_findact_heart_red);
				loveFontText.setTextColor(getResources().getColor(R.color.act_live_clr_clicked));
				loveClickLayout.setBackgroundResource(R.drawable.textview_shape_frame);
				
				loveCountText.setTextColor(getResources().getColor(R.color.act_live_clr_clicked));
				loveCountText.setText(cargo.favor_num+"");
			}else{
				LogUtils.debug("----paas2 --isfavor",cargo.isFavor);
				LogUtils.debug("pass count2",cargo.favor_num+"");
				loveHeartIcon.setBackgroundResource(R.drawable.item_heart);
				loveCountText.setText(cargo.favor_num+"");
				loveCountText.setTextColor(getResources().getColor(R.color.item_main_tl_txt_time_font));
				loveClickLayout.setBackgroundResource(R.drawable.act_buy_nolove_bg);
				loveFontText.setTextColor(getResources().getColor(R.color.item_main_tl_txt_time_font));
			}
		}else{
			// An empty item shows a toast and closes the screen.
			ToastUtil.showToast("该商品详情数据为空");
			finish();
		}
	}
	
	/**
	 * Unlike the list screen, no timer is started here; only the adapter, its count and the dots
	 * are set from the item's images.
	 */
	private void showBanners(CargoEntity cargo){
		 //每次set之前先置banner的data值为0
		bannerPosition = 0;
		bannerIndex = 0;
		
		//避免banner的数量重复
		imageUrls.clear();
		bannerDots.clear();
		
		// The image list comes from cargo.imgs.
		imageUrls.addAll(cargo.imgs);
		
		LogUtils.debug("banners?null",imageUrls.size()+"");
		if(!JsonUtil.isEmpty(imageUrls)){
			bannerAdapter.setImageUrls(imageUrls);
			
			 bannerCount = bannerAdapter.getCount();
			 
			//动态构建指示点
			 buildBannerDots();
		}
	}
	
	/**
	 * One dot per image url; the first starts selected and every dot except the last gets a right
	 * gap of 10 scaled pixels.
	 */
	private void buildBannerDots(){
		bannerDotsLayout.removeAllViews();
		
		for(int i=0;i<imageUrls.size();i++){
			ImageView dotView = new ImageView(this);
			dotView.setImageResource(R.drawable.fra_home_banner_selector);
			ViewUtil.scaleView(dotView, NewPogo.screenWidthScale);
			if(i != imageUrls.size()-1){
				dotView.setPadding(0, 0, NumberUtils.roundToInt(10f*NewPogo.screenWidthScale), 0);
			}
			if(i==0){
				dotView.setSelected(true);
			}else{
				dotView.setSelected(false);
			}
			bannerDots.add(dotView);
			bannerDotsLayout.addView(dotView);
		}
	}
	
	@Override
	protected void initData() {
		loveClickLayout.setOnClickListener(this);
		toBuyLayout.setOnClickListener(this);
		
		// Banner selection changes go to CargoDetailBannerSelectListener, which keeps this
		// activity.
		bannerGallery.setOnItemSelectedListener(new CargoDetailBannerSelectListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_act_detail_click:
			requestFavorite();
			break;
		case R.id.ll_cargo_toBuy:
			openBuyPage();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens the item's url, titled with its name, in WebActivity; does nothing when the url is
	 * empty.
	 */
	private void openBuyPage(){
		if(!JsonUtil.isEmpty(cargo.url)){
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("web_url", cargo.url);
			intent.putExtra("web_title-name", cargo.name);
			startActivity(intent);
		}
	}

	/**
	 * Sends the item's gid to goodLove with the stored auth token; CargoDetailFavorCallback
	 * handles the reply.
	 */
	private void requestFavorite(){
		String gid = cargo.gid;
		LogUtils.debug("gid_detail",gid);
		PogoApi.getInstance().goodLove(this, PrefsUtils.get("key-user-auth", ""), gid, new CargoDetailFavorCallback(this));
	}

	/**
	 * Acts only on the first back event, with repeat count 0, and returns true so the default back
	 * handling does not run here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
			if(!JsonUtil.isEmpty(cargo)){
				// Every known source returns RESULT_OK to its caller.
				if(fromSource == 1102){
					
					// The intent only carries the result data; its target class has no effect on
					// setResult.
					Intent intent = new Intent(this,BuyCargoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("return", cargo);
					intent.putExtras(bundle);
					this.setResult(RESULT_OK, intent);
					this.finish();
					
				}else if(fromSource == 1239){
					Intent intent = new Intent(this,SearchCargoResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("return", cargo);
					intent.putExtras(bundle);
					this.setResult(RESULT_OK, intent);
					this.finish();
				}else if(fromSource == 2354){
					Intent intent = new Intent(this,BuyCargoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("return", cargo);
					intent.putExtras(bundle);
					this.setResult(RESULT_OK, intent);
					this.finish();
				}
			}
			
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
