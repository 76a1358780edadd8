/*
 * Shows a paged list of past acts for the chosen city, filling it first from a local Db4o cache
 * and then from the act_list web service. onCreate wires up the list and makes the first getAct
 * call. getAct reads the cache on a background thread and then hands off through a Handler to
 * getNet, which decides whether to go to the network. getNetData parses the reply into the shared
 * acts list before setData pushes it to the adapter. isLoading and isLast are the flags the scroll
 * listener checks before it asks for another page.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.Library;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.NetWorkUtil;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.Db4oDao;
import com.fenrenix.pogo.entity.Act;
import com.fenrenix.pogo.ui.adapter.DateAdapter;
import com.fenrenix.pogo.ui.util.IndexableListView;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 见面-过去的活动列表
 */
public class DatePastActActivity extends BaseActivity {

    /**
     * Intent extra key for the starting date; when it is absent, -1 is used and the first call is
     * treated as a fresh load from the cache.
     */
    public static final String PAST_TIME = "past_time";

    /**
     * Footer loading row; made visible only when a next-page request is sent, and hidden again on
     * every reply path.
     */
    private LinearLayout layout_refresh_linear = null;
    private IndexableListView lv_date_past = null;
    private DateAdapter adapter;

    private TextView txt_info_dp = null;
    /**
     * Replaced wholesale on the cache thread and on a first-load reply, appended to for later
     * pages; setData always gives the adapter the whole list.
     */
    private List<Act> acts = new ArrayList<Act>();//显示数据集合
    String auth;

    private boolean isLast = false;//判断是不是最后一条数据了
    private boolean isLoading = false;//判断是否加载中
    private String cityChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_past);

        // Read once here and sent with every act_list request.
        auth = Pogo.preferences.getString("Member-Login-Auth", "");

        txt_info_dp = (TextView) findViewById(R.id.txt_info_dp);

        lv_date_past = (IndexableListView) findViewById(R.id.lv_date_past);
        lv_date_past.addHeaderView(new View(getApplicationContext()));//空的头部，点击时跳过位置0

        View footView = View.inflate(getApplicationContext(), R.layout.common_foot, null);
        layout_refresh_linear = (LinearLayout) footView.findViewById(R.id.layout_refresh_linear);
        RelayoutViewTool.relayoutViewWithScale(footView, Pogo.screenWidthScale);
        lv_date_past.addFooterView(footView);

        initHeader();

        adapter = new DateAdapter(getApplicationContext());
        lv_date_past.setAdapter(adapter);
        lv_date_past.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 is the empty header; a null tag or a type other than 0 opens nothing.
                if (arg2 == 0)
                    return;
                Act act = (Act) arg1.getTag();
                if (act != null && act.type == 0) {
                    Intent intent = new Intent(Library.context, PerformDetailsActivity.class);
                    intent.putExtra("act-data", act.aid);
                    startActivity(intent);
                }
            }
        });
        lv_date_past.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row, footer included, is on screen, e.g. first 5 + visible 10
                // == total 15.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    if (!isLast && !isLoading && acts != null && acts.size() > 0) {
                        // The st of the last loaded act is passed on as the date parameter of the
                        // next request.
                        getAct(acts.get(acts.size() - 1).st);
                    }
                }
            }
        });

        long time = getIntent().getLongExtra(PAST_TIME, -1l);
        getAct(time);
    }

    /**
     * 标题栏显示
     */
    private void initHeader() {
        showImageTitle(R.drawable.title_date, 197, 44);
        showLeftBackButton(R.drawable.title_btn_return, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Loads one page of past acts. select_time -1 means a first load: the cached rows for this
     * city are read first and shown, then the network is asked. Any other value is the st of the
     * last loaded act and asks for the next page. isLoading is set here and cleared in setData
     * or when a request fails.
     */
    public void getAct(final long select_time) {
        // Set before any work so onScroll skips new requests; cleared in setData, on a null reply
        // or on a non-200 code.
        isLoading = true;
        // The progress dialog is shown only for a first load; later pages use the footer row
        // instead.
        if (select_time == -1l)
            startProgressBar("加载数据...", new Thread(), true);
        cityChoose = PreferencesUtil.getPreferences("Member-city-choose", "");
        //先显示缓存数据、再显示网络数据
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cached rows are shown only on a first load; for later pages the list stays as it
                // is until the reply arrives.
                if (select_time == -1l && acts != null && acts.size() > 0)
                    setData();
                getNet(select_time);
            }
        };

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (select_time == -1l) {
                    // Old rows are dropped here, so a first load starts from the cached rows
                    // alone, or from an empty list.
                    acts = new ArrayList<Act>();
                    List<Act> _acts = Db4oDao.selectBySome(new String[]{
                            "sort", "withAct", "city"},
                            new String[]{"past", "1012", cityChoose}, Act.class);
                    if (_acts != null && _acts.size() > 0)
                        acts.addAll(_acts);
                }
                handler.sendMessage(Message.obtain());
            }
        }.start();
    }

    private void getNet(final long select_time) {
        if (NetWorkUtil.networkCanUse(getApplicationContext())) {
            if (select_time == -1l) {
                //获取缓存时间
                long lastTime = PreferencesUtil.getPreferences("act_list_date_time_past_" + cityChoose, 0l);
                // The cache counts as fresh if the last fetch was under 30 minutes ago (e.g.
                // 1,000,000 ms < 1,800,000 ms) and rows exist; the cached rows already shown then
                // stay and no request is made.
                if (((new Date()).getTime() - lastTime) < 1800000 && acts != null && acts.size() != 0) {
                    closeProgressBar(); //超时时间30分钟,如果不为刷新，有缓存数据则不请求网络
                } else {
                    // The Act passed to Db4oDao.delete carries the same sort, withAct and city
                    // values used for the cache query, and the refetch follows.
                    Act actDelete = new Act();
                    actDelete.withAct = "1012";
                    actDelete.sort = "past";
                    actDelete.city = cityChoose;
                    Db4oDao.delete(actDelete);
                    getNetData(select_time);
                }
            } else {
                layout_refresh_linear.setVisibility(View.VISIBLE);
                getNetData(select_time);
            }

        } else {
            // Without a network the progress dialog is closed and a hint is shown instead of the
            // list.
            closeProgressBar();
            txt_info_dp.setText("请检查网络设置！");
            txt_info_dp.setVisibility(View.VISIBLE);
        }
    }

    private void getNetData(final long select_time) {
        // Multipart request; date carries -1 for a first load or the last act's st for a later
        // page.
        Ion.with(getApplicationContext(), "https://mobile.app.example/api/act_list")
                .setMultipartParameter("auth", auth)
                .setMultipartParameter("city", cityChoose)
                .setMultipartParameter("sort", "past")
                .setMultipartParameter("date", select_time + "")
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                closeProgressBar();
                // On a failed request isLoading is cleared, so onScroll can request the page
                // again.
                if (result == null) {
                    layout_refresh_linear.setVisibility(View.INVISIBLE);
                    isLoading = false;
                    return;
                }
                int code = result.get("code").getAsInt();
                System.out.println("-----------------" + result.toString());
                if (code == 200) {
                    // A first-load reply replaces the cached list; later pages are appended to it.
                    if (select_time == -1l)
                        acts = new ArrayList<Act>();
                    // A msg that is not an array is read as the end of the data: isLast is set and
                    // the scroll listener stops asking for pages.
                    if (result.get("msg").isJsonArray()) {
                        if (select_time == -1l)
                            PreferencesUtil.putPreferences("act_list_date_time_past_" + cityChoose, (new Date()).getTime());
                        JsonArray array = result.get("msg").getAsJsonArray();
                        for (JsonElement element : array) {
                            Act act = gson.fromJson(element, Act.class);
                            // Each parsed act gets the same sort, city and withAct values that the
                            // cache query filters on.
                            act.sort = "past";
                            act.city = cityChoose;
                            act.withAct = "1012";
                            acts.add(act);
                        }
                        // Only a first-load list is saved, so the cache holds just the first page.
                        if (select_time == -1l)
                            Db4oDao.saveAll(acts);
                        setData();
                    } else {
                        layout_refresh_linear.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), "没有更多数据!", Toast.LENGTH_SHORT).show();
                        isLast = true;//最后一条数据=true
                    }
                } else {
                    layout_refresh_linear.setVisibility(View.INVISIBLE);
                    isLoading = false;
                }

            }
        });
    }

    /**
     * Ends a load: hides the footer, clears isLoading and hands the whole acts list to the
     * adapter, or shows the info text when acts is null.
     */
    private void setData() {
        layout_refresh_linear.setVisibility(View.INVISIBLE);
        isLoading = false;//加载完成
        if (acts == null) {
            txt_info_dp.setVisibility(View.VISIBLE);
        } else {
            adapter.resetData(acts);
            txt_info_dp.setVisibility(View.GONE);
        }
    }
}
