/*
 * Shows one venue's details and two lists of its acts: upcoming acts (type 1, kept in act_next)
 * and past acts (type 2, kept in act_last). Venue data is read first from the Db4o cache and shown
 * at once. It is fetched from the server only when the per-site timestamp in preferences is older
 * than 30 minutes. The past list is paged: each request sends the st of the last act already held
 * and appends the reply. The state field decides which tab button responds, so the cached lists
 * can be redrawn without refetching.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.library.util.DateUtil;
import com.library.util.NetWorkUtil;
import com.library.util.PreferencesUtil;
import com.library.util.StringUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.Db4oDao;
import com.fenrenix.pogo.entity.Act;
import com.fenrenix.pogo.entity.SpaceEntityInfo;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpaceDetailActivity extends BaseActivity implements android.view.View.OnClickListener{
	/**
	 * Intent extra key whose value is the site id passed to getData.
	 */
	public static final String SPACE_DETAIL="space_info";

	private ScrollView activity_space_detail_scroll=null;

    private ImageView img_bd=null;
    private TextView txt_name=null;
    private TextView txt_address=null;
    private TextView txt_phone=null;
    private TextView txt_intro=null;
    private TextView txt_more=null;

    private TextView txt_next=null;
    private TextView txt_last=null;
    private TextView txt_more_show=null;
    private LinearLayout layout_content=null;
    private LinearLayout layout_list_bd=null;

    private SpaceEntityInfo spaceEntityInfo;

    String auth;

    /**
     * Set to true when the server answers a past-act request with a non-array msg. After that the
     * load-more button stays hidden.
     */
    private boolean isLastAct=false;
    private List<Act> act_next=new ArrayList<Act>();
    private List<Act> act_last=new ArrayList<Act>();

    /**
     * NEXT and LAST are also the perform values passed to initShowList. The callbacks pass them as
     * the literals 1 and 2.
     */
    public static final int NEXT=0x01;
    public static final int LAST=0x02;
    /**
     * Holds the tab whose button will respond next, not the tab on screen. It starts as LAST
     * because the upcoming list is shown first.
     */
    private int state=LAST;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_detail);
        String siteId=getIntent().getStringExtra(SPACE_DETAIL);

        auth=Pogo.preferences.getString("Member-Login-Auth", "");
        state=LAST;

        initHeader();
        initWidget();
        regListener();

        // Must run after initWidget, because initData and initShowList write into the views found
        // there.
        getData(siteId);
	}
	/**
	 * 初始化Header部分
	 */
	private void initHeader() {
		showImageTitle(R.drawable.title_space_detail,197,44);
		showLeftBackButton(R.drawable.title_btn_return, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 初始化组件
	 */
	private void initWidget() {
		activity_space_detail_scroll=(ScrollView)findViewById(R.id.activity_space_detail_scroll);

		img_bd=(ImageView)findViewById(R.id.img_sd);
		txt_name=(TextView)findViewById(R.id.txt_name_sd);
		txt_address=(TextView)findViewById(R.id.txt_address_sd);
		txt_phone=(TextView)findViewById(R.id.txt_phone_sd);
		txt_intro=(TextView)findViewById(R.id.txt_introduce_sd);
		txt_more=(TextView)findViewById(R.id.txt_more_sd);
		txt_next=(TextView)findViewById(R.id.txt_next_sd);
		txt_last=(TextView)findViewById(R.id.txt_last_sd);
		txt_more_show=(TextView)findViewById(R.id.txt_more_show_sd);
        txt_more_show.setVisibility(View.GONE);
		layout_content=(LinearLayout)findViewById(R.id.layout_content_sd);
		layout_list_bd=(LinearLayout)findViewById(R.id.layout_list_sd);
	}
    
    /**
     * Requires spaceEntityInfo to be non-null. Both callers set it first.
     */
    private void initData(){
        activity_space_detail_scroll.setVisibility(View.VISIBLE);
        String imgurl=spaceEntityInfo.timg;
        if(imgurl!=null&&imgurl.length()>0)
            ImageDownLoad.downLoadImage(img_bd, imgurl, R.drawable.icon_space_detail, 400);
        txt_name.setText(spaceEntityInfo.name);
        txt_phone.setText(spaceEntityInfo.phone);
        txt_intro.setText(spaceEntityInfo.detail);
        txt_address.setText(spaceEntityInfo.loc);
        // Posting defers the check until after layout, since getLineCount returns 0 before the
        // text has been laid out.
        txt_address.post(new Runnable() {
			@Override
			public void run() {
				 // Introductions longer than 4 lines collapse to 4 with the toggle kept. Shorter
				 // ones hide the toggle and use the alternate background.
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
	/**
	 * 组件的事件注册
	 */
	private void regListener() {
		txt_more.setOnClickListener(this);
		txt_next.setOnClickListener(this);
		txt_last.setOnClickListener(this);
		txt_address.setOnClickListener(this);
		txt_phone.setOnClickListener(this);
		txt_more_show.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.txt_address_sd:
			doNavigation(txt_address.getText().toString().trim());
			break;
		case R.id.txt_phone_sd:
			doCall();
			break;
		case R.id.txt_more_sd:
			doMore();
			break;
		case R.id.txt_next_sd:
			doNextShow();
			break;
		case R.id.txt_last_sd:
			doLastShow();
			break;
		case R.id.txt_more_show_sd:
			getLastAct();
			break;
		default:
			break;
		}
	}

	public void doNavigation(String addressStr){
        // Opens a chooser for a map direction URL. The origin comes from the stored "key-address"
        // preference and the destination is the raw address text, with driving mode.
        startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?" + "origin="
                                +(String)PreferencesUtil.getPreferences("key-address", "")
                                + "&destination=" + addressStr + "&mode=driving" + "&region=mars&output=html")),
                "请选择导航应用"));
	}

	/**
	 * ACTION_DIAL only fills in the dialer and does not place the call. An empty phone field shows
	 * a toast instead.
	 */
	public void doCall(){
		String phone=txt_phone.getText().toString().trim();
		if(StringUtil.isEmpty(phone)){
			showToast("呼叫失败", 0);
		}else{
			Uri uri = Uri.parse("tel:"+phone);  
		    Intent it = new Intent(Intent.ACTION_DIAL,uri);  
		    startActivity(it);
		}
	}
    /**
     * The selected state of txt_more is the expanded flag. 200 lines serves as the expanded limit
     * and 4 as the collapsed one.
     */
    public void doMore(){
        if(txt_more.isSelected()){
            txt_more.setSelected(false);
            txt_more.setText("更多");
            txt_intro.setMaxLines(4);
        }else{
            txt_more.setSelected(true);
            txt_more.setText("收起");
            txt_intro.setMaxLines(200);
        }
    }
    /**
     * Responds only while the past list is on screen. It redraws the cached act_next without a
     * request, then hands control back to the past button.
     */
    public void doNextShow(){
        if(state==NEXT) {
            txt_next.setBackgroundResource(R.drawable.activity_band_detail_btn);
            txt_last.setBackgroundResource(R.drawable.activity_band_detail_btn2);
            txt_more_show.setVisibility(View.GONE);
            initShowList(act_next,state);
            state = LAST;
        }
    }
    /**
     * Responds only while the upcoming list is on screen. The past list is fetched on first use
     * and redrawn from act_last afterwards. The load-more button is shown unless the end has
     * already been reached.
     */
    public void doLastShow(){
        if(state==LAST) {
            txt_last.setBackgroundResource(R.drawable.activity_band_detail_btn);
            txt_next.setBackgroundResource(R.drawable.activity_band_detail_btn2);
            if(isLastAct){
                txt_more_show.setVisibility(View.GONE);
            }else {
                txt_more_show.setVisibility(View.VISIBLE);
            }
            if(act_last.size()==0){
                getLastAct();
            }else {
                initShowList(act_last, state);
            }
            // Flipped right after the request starts, not when it completes, so a second tap does
            // not send another request.
            state = NEXT;
        }
    }
    /**
     * Rebuilds the whole list from acts each time, so appending a page redraws every loaded item.
     */
    public void initShowList(List<Act> acts,int perform){
        layout_list_bd.removeAllViews();
        // Applies only to the past list. With fewer than 6 acts held in total, for example a first
        // page of 4, there is taken to be no more to load.
        if(perform==LAST&&acts.size()<6){
            txt_more_show.setVisibility(View.GONE);
        }
        if(acts.size()>0) {
            for (int i = 0; i < acts.size(); i++) {
                View view= View.inflate(getApplicationContext(),R.layout.item_band_detail_show,null);

                // Scales the inflated row by the screen width ratio before its views are filled
                // in.
                RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);

                ImageView imageView=(ImageView)view.findViewById(R.id.img_is);
                String imgurl=acts.get(i).simg;
                if(imgurl!=null&&imgurl.length()>0)
                    ImageDownLoad.downLoadImage(imageView, imgurl, R.drawable.icon_band_adapter, 72, 72, 69, 8.0f);
                TextView txt_content=(TextView)view.findViewById(R.id.txt_name_is);
                txt_content.setText(acts.get(i).name);
                TextView txt_changdi=(TextView)view.findViewById(R.id.txt_changdi);
                txt_changdi.setText(acts.get(i).site);
                TextView txt_time=(TextView)view.findViewById(R.id.txt_time_is);
                txt_time.setText(DateUtil.getYMDEHMStringFromLong(acts.get(i).et));

                RelativeLayout layout_is=(RelativeLayout)view.findViewById(R.id.layout_is);
                // The Act is stored as the row's tag so the shared click listener can read its
                // aid.
                layout_is.setTag(acts.get(i));
                layout_is.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(Library.context, PerformDetailsActivity.class);
						intent.putExtra("act-data",((Act)v.getTag()).aid);
						startActivity(intent);
					}
				});

                layout_list_bd.addView(view);
            }
        }
    }
    /**
     * A cache hit renders immediately and loads the upcoming acts. The network check and refresh
     * run whether or not the cache hit.
     */
    private void getData(final String siteId)
    {
        List<SpaceEntityInfo> spaceEntityInfoList=Db4oDao.selectBySome("id", siteId, SpaceEntityInfo.class);

        if(spaceEntityInfoList!=null&&spaceEntityInfoList.size()>0)
        {
            spaceEntityInfo=spaceEntityInfoList.get(0);
            initData();
            getNextAct();
        }
        if(!NetWorkUtil.networkCanUse(getApplicationContext())){
            closeProgressBar();
            Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
        }
        else {
            // The default of 0 makes the first visit to a site always refresh.
            long lastTime=(Long)PreferencesUtil.getPreferences("site_info_time_"+siteId,0l);
            // Refresh cached site info after 30 minutes
            if(new Date().getTime()-lastTime>1800000L)
            {
                // Deletes by a probe object that has only its id set, matching the cached entry
                // for this site.
                SpaceEntityInfo spaceEntityInfoDelete=new SpaceEntityInfo();
                spaceEntityInfoDelete.id=siteId;
                Db4oDao.delete(spaceEntityInfoDelete);

                startProgressBar("加载数据...", new Thread(), true);
                Ion.with(getApplicationContext(), "http://mobile.service.example/api/site_info")
                        .setMultipartParameter("siteId", siteId)
                        .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(final Exception e, JsonObject result) {
                        closeProgressBar();
                        if (result != null) {
                            int code = result.get("code").getAsInt();
                            System.out.println("-----" + result.toString());
                            if (code == 200) {
                                if(result.get("msg").isJsonObject()){
                                    // The timestamp is saved only when msg is an object, so a
                                    // reply without one is retried on the next visit.
                                    PreferencesUtil.putPreferences("site_info_time_" + siteId, new Date().getTime());
                                    spaceEntityInfo = gson.fromJson(result.get("msg").getAsJsonObject(), SpaceEntityInfo.class);
                                }
                                // If msg was not an object, spaceEntityInfo keeps any entity
                                // loaded from the cache earlier, and that entity is saved back and
                                // shown again.
                                if (spaceEntityInfo != null) {
                                    Db4oDao.save(spaceEntityInfo);
                                    getNextAct();
                                    initData();
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Uses spaceEntityInfo.id, so it runs only after the entity is set. The reply replaces
     * act_next entirely rather than appending.
     */
    public void getNextAct(){
        if(!NetWorkUtil.networkCanUse(getApplicationContext())){
            Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
        }else {
            startProgressBar("加载数据...", new Thread(), true);
            Ion.with(getApplicationContext(), "http://mobile.service.example/api/act_list")
                    .setMultipartParameter("auth", auth)
                    .setMultipartParameter("siteId", spaceEntityInfo.id)
                    .setMultipartParameter("type", "1")
                    .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(final Exception e, JsonObject result) {
                    closeProgressBar();
                    if (result != null) {
                        int code = result.get("code").getAsInt();
                        System.out.println("-----"+result.toString());
                        if (code == 200) {
                            if(result.get("msg").isJsonArray()){
                                JsonArray array=result.get("msg").getAsJsonArray();
                                act_next.clear();
                                for (JsonElement element:array) {
                                    Act act=gson.fromJson(element, Act.class);
                                    act_next.add(act);
                                }
                                initShowList(act_next, 1);
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Each call loads one further page and appends it to act_last.
     */
    public void getLastAct(){
        if(!NetWorkUtil.networkCanUse(getApplicationContext())){
            Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
        }else {
            startProgressBar("加载数据...", new Thread(), true);
            Ion.with(getApplicationContext(), "http://mobile.service.example/api/act_list")
                    .setMultipartParameter("auth", auth)
                    .setMultipartParameter("siteId", spaceEntityInfo.id)
                    .setMultipartParameter("type", "2")
                    .setMultipartParameter("st",act_last.size()==0? "0":(act_last.get(act_last.size() - 1).st + ""))
                    .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(final Exception e, JsonObject result) {
                    closeProgressBar();
                    if (result != null) {
                        int code = result.get("code").getAsInt();
                        System.out.println("-----------------"+result.toString());
                        if (code == 200) {
                            if(result.get("msg").isJsonArray()){
                                JsonArray array=result.get("msg").getAsJsonArray();
                                for (JsonElement element:array) {
                                    Act act=gson.fromJson(element, Act.class);
                                    act_last.add(act);
                                }
                            }else {
                                isLastAct=true;
                                txt_more_show.setVisibility(View.GONE);
                            }
                            initShowList(act_last, 2);
                        }
                    }
                }
            });
        }
    }
}
