/*
 * Shows one band's details and its two performance lists, given the band id in the BAND_INFO
 * extra. onCreate finds the views, then getData shows any locally stored BandInfo at once. When
 * the network is up and this band's saved fetch time is over 30 minutes old, getData also reloads
 * the band from the server, stores it and redraws. Each time band data is shown, getNextAct
 * fetches upcoming acts; past acts are fetched on the first switch to that tab and then page by
 * page through the load-more button. initShowList rebuilds the list from whichever cached list it
 * is given, and the state field decides which tab switch is allowed next.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.Library;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.koushikdutta.ion.builder.Builders;
import com.library.util.DateUtil;
import com.library.util.NetWorkUtil;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.Db4oDao;
import com.fenrenix.pogo.entity.Act;
import com.fenrenix.pogo.entity.BandInfo;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BandDetailActivity extends BaseActivity implements View.OnClickListener{

	public static final String BAND_INFO = "band_info";
	
	private ScrollView activity_band_detail_scroll = null;
	
	private ImageView img_bd = null;
	private TextView txt_name = null;
	private TextView txt_intro =null;
	private TextView txt_more =null;
	
	private TextView txt_next = null;
	private TextView txt_last = null;
	private TextView txt_more_show = null;
	
	private LinearLayout layout_content = null;
	private LinearLayout layout_list_bd = null;
	
	public static final int NEXT = 1;
	public static final int LAST = 2;
	
	/**
	 * Set once a past-acts response has no array, after which the load-more button stays hidden.
	 */
	private boolean isLastAct = false;
	/**
	 * act_next is replaced whole on each fetch, but act_last only grows: each page is appended,
	 * and its last entry's st value becomes the cursor for the next page.
	 */
	private List<Act> act_next = new ArrayList<Act>();
	private List<Act> act_last = new ArrayList<Act>();
	
	private BandInfo bandInfo;
	/**
	 * Holds LAST while the upcoming list is shown and NEXT while the past list is shown.
	 * doLastShow acts only on LAST and doNextShow only on NEXT, so repeated taps on the active tab
	 * do nothing.
	 */
	public int state = LAST;
	
	/**
	 * Login token read in onCreate and sent with every act list request; it is empty when no login
	 * is stored.
	 */
	String auth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_detail);
		
		// 得到上个页面传递过来的参数
		String bandId = getIntent().getStringExtra(BAND_INFO);
		auth = Pogo.preferences.getString("Member-Login-Auth", "");
		state = LAST;
		
		initHeader();
		initWidget();
		regListener();
		// getData must come after initWidget and regListener, because it may call initData and the
		// list methods, which use the views at once.
		getData(bandId);
	}
	
	private void initHeader() {
		showImageTitle(R.drawable.title_band_detail, 196, 44);
		showLeftBackButton(R.drawable.title_btn_return, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initWidget(){

		activity_band_detail_scroll = (ScrollView) findViewById(R.id.activity_band_detail_scroll);
		img_bd = (ImageView) findViewById(R.id.img_bd);
		txt_name = (TextView) findViewById(R.id.txt_name_bd);
		txt_intro = (TextView) findViewById(R.id.txt_introduce_bd);
		txt_more = (TextView) findViewById(R.id.txt_more_bd);
		
		txt_next = (TextView) findViewById(R.id.txt_next_bd);
		txt_last = (TextView) findViewById(R.id.txt_last_bd);
		txt_more_show = (TextView) findViewById(R.id.txt_more_show_bd);
		// Hidden until the past-acts tab is opened, because the upcoming list has no paging.
		txt_more_show.setVisibility(View.GONE);
		
		layout_content = (LinearLayout) findViewById(R.id.layout_content_bd);
		
		layout_list_bd = (LinearLayout) findViewById(R.id.layout_list_bd);
	}

	//与数据层有关
	private void initData() {
		activity_band_detail_scroll.setVisibility(View.VISIBLE);
		String imgurl = bandInfo.timg;
		if(imgurl!=null && imgurl.length()>0){
			ImageDownLoad.downLoadImage(img_bd, imgurl, R.drawable.icon_band_detail,500);
		}
		txt_name.setText(bandInfo.name);
		txt_intro.setText(bandInfo.detail);
		
		// Posted so the line count is read after the text has been laid out. Over four lines, the
		// text is clamped and the more button kept; otherwise the button is hidden and the
		// background swapped.
		txt_intro.post(new Runnable() {
			
			@Override
			public void run() {
				if(txt_intro.getLineCount()>4){
					txt_intro.setSelected(false);
					txt_intro.setMaxLines(4);
				}else{
					layout_content.setBackgroundResource(R.drawable.activity_band_detail_bg2);
					txt_more.setVisibility(View.GONE);
				}
			}
		});
	}
	
	private void regListener() {
		txt_more.setOnClickListener(this);
		txt_next.setOnClickListener(this);
		txt_last.setOnClickListener(this);
		txt_more_show.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.txt_more_bd:
			doMore();
			break;
		case R.id.txt_next_bd:
			doNextShow();
			break;
		case R.id.txt_last_bd:
			doLastShow();
			break;
		case R.id.txt_more_show_bd:
			getLastAct();//得到更多往期演出
			break;
		default:
			break;
		}
	}
	
	/**
	 * The more button's selected flag doubles as the expanded state, so each tap toggles between a
	 * four-line clamp and 200 lines and switches the label to match.
	 */
	public void doMore(){
		if(txt_more.isSelected()){
			txt_more.setSelected(false);
			txt_more.setText("更多");
			txt_intro.setMaxLines(4);
		}
		else{
			txt_more.setSelected(true);
			txt_more.setText("收起");
			txt_intro.setMaxLines(200);
		}
	}
	
	public void doNextShow(){
		if(state == NEXT){
			state = LAST;
			txt_next.setBackgroundResource(R.drawable.activity_band_detail_btn);
			txt_last.setBackgroundResource(R.drawable.activity_band_detail_btn2);
			txt_more_show.setVisibility(View.GONE);
			
			initShowList(act_next,state);
		}
	}
	
	public void doLastShow(){
		if(state == LAST){
			state = NEXT;
			txt_last.setBackgroundResource(R.drawable.activity_band_detail_btn);
			txt_next.setBackgroundResource(R.drawable.activity_band_detail_btn2);
			if(isLastAct){
				txt_more_show.setVisibility(View.GONE);
			}else{
				txt_more_show.setVisibility(View.VISIBLE);
			}
			
			// The first switch with an empty past list triggers a fetch, whose callback draws the
			// list; later switches redraw from act_last without a request.
			if(act_last.size()==0){//如果还没有获取过往期演出,则获取
				getLastAct();
			}else{
				initShowList(act_last,state);
			}
			
		}
	}
	
	private void getData(String bandId) {
		// The stored record is shown before any request is made. If none is stored, the page stays
		// as laid out until the server answers.
		List<BandInfo> tmp = Db4oDao.selectBySome("id", bandId, BandInfo.class);
		if(tmp!=null && tmp.size()>0){
			bandInfo = tmp.get(0);
			getNextAct();//获取后面演出  
			initData();
		}
		
		if(NetWorkUtil.networkCanUse(getApplicationContext())){//判断网络是否可用
			// Fetch time is kept per band under BAND_INFO plus "_" plus the id. 1800000 ms is 30
			// minutes, so after a fetch at 10:00 a visit at 10:20 uses only the stored record,
			// while one at 10:31 reloads.
			long time = PreferencesUtil.getPreferences(BandFragment.BAND_INFO+"_"+bandId, 0l);
			long new_gettime = new Date().getTime()-time;
			if(new_gettime>1800000){
				BandInfo band=new BandInfo();
				band.id=bandId;
				// The stored record is dropped before the request is sent, so a failed request
				// leaves this band with nothing stored until a later reload succeeds.
				Db4oDao.delete(band);
				
				startProgressBar("加载数据...", new Thread(),true);
				Builders.Any.M M=(Builders.Any.M) Ion.with(getApplicationContext(), "http://mobile.service.example/api/band_info").setMultipartParameter("bandId", bandId);
				M.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
					@Override
					public void onCompleted(Exception e, JsonObject result) {
						closeProgressBar();
						// A null result, as on a failed request, only closes the progress bar.
						if(result != null){
							int code = result.get("code").getAsInt();
							System.out.println("-----"+result.toString());
							if(code == 200) {//成功
								if(result.get("msg").isJsonObject()) {
									// The time is stamped only when msg is an object. With any
									// other msg, the bandInfo already held, if any, is saved and
									// shown again.
									PreferencesUtil.putPreferences(BandFragment.BAND_INFO+"_"+bandId, new Date().getTime());
									bandInfo = gson.fromJson(result.get("msg").getAsJsonObject(), BandInfo.class);
									
								}
								if(bandInfo != null) {
									Db4oDao.save(bandInfo);
									getNextAct();//获取后面演出  
									initData();
								}
							}
						}
					}
				});
				
			}
		}else{
			Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}
	}

	public void getLastAct(){
		if(!NetWorkUtil.networkCanUse(getApplicationContext())){
			Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		startProgressBar("加载数据...", new Thread(),true);
		// type 2 asks for past acts. st is "0" for the first page, else the st of the last act
		// held: with 6 acts held and the last having st 1500, the next request sends "1500".
		Builders.Any.M M=(Builders.Any.M) Ion.with(getApplicationContext(), "https://mobile.service.example/api/act_list")
				.setMultipartParameter("auth", auth)
				.setMultipartParameter("bandId", bandInfo.id)
				.setMultipartParameter("type", "2")
				.setMultipartParameter("st", act_last.size()==0?"0":""+act_last.get(act_last.size()-1).st);
		M.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
			
			@Override
			public void onCompleted(Exception e, JsonObject result) {
				closeProgressBar();
				if(result != null){
					int code = result.get("code").getAsInt();
					System.out.println("-----------------"+result.toString());
					if(code == 200){//成功
						// A msg that is not an array is read as no more pages: the flag is set,
						// the button hidden and the list redrawn unchanged.
						if(result.get("msg").isJsonArray()){
							JsonArray array = result.get("msg").getAsJsonArray();
							for(JsonElement element:array){
								Act act = gson.fromJson(element, Act.class);
								act_last.add(act);
							}
						}else{
							isLastAct = true;
							txt_more_show.setVisibility(View.GONE);// 没有数据可以加载
						}
						initShowList(act_last,LAST);
					}
				}
			}
		});
	}
	
	public void getNextAct(){
		if(!NetWorkUtil.networkCanUse(getApplicationContext())){
			Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		startProgressBar("加载数据...", new Thread(),true);
		// type 1 asks for upcoming acts with no paging. It reads bandInfo.id, so it is only called
		// after bandInfo has been set.
		Builders.Any.M M=(Builders.Any.M) Ion.with(getApplicationContext(), "https://mobile.service.example/api/act_list")
				.setMultipartParameter("auth", auth)
				.setMultipartParameter("bandId", bandInfo.id)
				.setMultipartParameter("type", "1");
		M.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
			
			@Override
			public void onCompleted(Exception e, JsonObject result) {
				closeProgressBar();
				if(result != null){
					int code = result.get("code").getAsInt();
					System.out.println("-----------------"+result.toString());
					if(code == 200){//成功
						if(result.get("msg").isJsonArray()){
							JsonArray array = result.get("msg").getAsJsonArray();
							// Cleared only inside the array branch, so a response without an array
							// keeps the previous upcoming list.
							act_next.clear();
							for(JsonElement element:array){
								Act act = gson.fromJson(element, Act.class);
								act_next.add(act);
							}
							initShowList(act_next,NEXT);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Always rebuilds from scratch: earlier rows are removed, then one row per act is inflated and
	 * scaled to the screen width.
	 */
	public void initShowList(List<Act> acts,int perform){
		layout_list_bd.removeAllViews();
		
		// A past list of fewer than six acts hides load-more; for example, a list of 4 hides it,
		// while a list of 6 leaves it as it was.
		if(perform==LAST&&acts.size()<6){
			txt_more_show.setVisibility(View.GONE);
		}
		if(acts.size()>0){
			for(int i=0;i<acts.size();i++){
				View view = View.inflate(getApplicationContext(), R.layout.item_band_detail_show, null);
				RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
				
				ImageView imageView = (ImageView) view.findViewById(R.id.img_is);
				String imgurl = acts.get(i).simg;
				if(imgurl != null && imgurl.length()>0){
					ImageDownLoad.downLoadImage(imageView, imgurl, R.drawable.icon_band_adapter, 72, 72, 69, 8.0f);
				}
				
				TextView txt_content = (TextView) view.findViewById(R.id.txt_name_is);
				txt_content.setText(acts.get(i).name);
				
				TextView txt_changdi = (TextView) view.findViewById(R.id.txt_changdi);
				txt_changdi.setText(acts.get(i).site);
				
				TextView txt_time = (TextView) view.findViewById(R.id.txt_time_is);
				txt_time.setText(DateUtil.getYMDEHMStringFromLong(acts.get(i).et));
				
				RelativeLayout layout_is = (RelativeLayout) view.findViewById(R.id.layout_is);
				// The click handler reads the act back from this tag and sends its aid as the
				// act-data extra.
				layout_is.setTag(acts.get(i));
				
				layout_is.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(Library.context,PerformDetailsActivity.class);
						Act act = (Act) v.getTag();
						intent.putExtra("act-data",act.aid);
						startActivity(intent);
					}
				});
				layout_list_bd.addView(view);
			}
		}
	}
}
