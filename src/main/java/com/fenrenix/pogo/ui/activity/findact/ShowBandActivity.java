/*
 * Shows the bands of one activity, whose id comes from the aid extra, as a paged list with follow
 * buttons. initViews builds the footer, adapter and listeners, and initData attaches the adapter
 * and fetches the current page. requestData and onLoadFinished bracket each request through the
 * loading flag. toggleFavor sends a follow change for one row, and onActivityResult copies changes
 * made on a band's detail screen back into bankList.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.BankAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowBandActivity extends BaseActivity {

    /*** Adapter **/
    BankAdapter adapter;

    // 分页参数
    int page = 1;
    int defaultPageSize = 15;
    private int pageSize = 2;

    private boolean isFirstPage;

    View footerView = null;

    private ListView listView;
    LinearLayout emptyLayout;

    /**
     * Backing list for the adapter; toggleFavor and onActivityResult use row positions as direct
     * indexes into it.
     */
    List<BankEntity> bankList = new ArrayList<BankEntity>();

    boolean loading = false;
    int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_showband);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new ShowBandCloseListener(this));
        setTitle(this.getResources().getString(R.string.act_showband));
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_act_showband);
        emptyLayout = (LinearLayout) this.findViewById(R.id.ll_common_noinfo_text);

        footerView = View.inflate(this.getApplicationContext(), R.layout.common_listview_footer, null);
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);
        // The footer is added here, before initData calls setAdapter, as older ListView versions
        // require.
        listView.addFooterView(footerView);

        // 初始化Adapter
        adapter = new BankAdapter(this, new ShowBandFavorClickListener(this));

        listView.setOnItemClickListener(new ShowBandItemClickListener(this));
        listView.setOnScrollListener(new ShowBandScrollListener(this));
    }

    /**
     * 数据加载
     */
    @Override
    protected void initData() {
        listView.setAdapter(adapter);
        requestData();

    }

    /**
     * 隐藏加载条
     */
    final void onLoadFinished() {

        loading = false;
        footerView.setVisibility(View.GONE);
    }

    /**
     * 请求数据
     */
    final void requestData() {

        loading = true;
        // isFirstPage follows page: only page 1 counts as the first page.
        if (page == 1) {
            isFirstPage = true;
        } else {
            isFirstPage = false;
        }

        PogoApi.getInstance().actBands(this, PrefsUtils.get("key-user-auth", ""),
                this.getIntent().getStringExtra("aid"), page, new ShowBandLoadCallback(this));
    }

    /**
     * 加关注，取消关注
     *
     * @param position
     *            位置
     * @param favorType
     *            点赞类型
     */
    void toggleFavor(int position, int favorType) {
        // The callback receives the row position along with the request, and the band id is read
        // from bankList at call time.
        PogoApi.getInstance().followHand(this, true, PrefsUtils.get("key-user-auth", ""), favorType,
                bankList.get(position).bid, new ShowBandFavorCallback(this, position));
    }

    /**
     * Row whose detail screen was opened last. onActivityResult writes into this index, so it must
     * be set before that screen starts.
     */
    int selectedIndex;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 20002 for request 50001 is handled, and a result with this pair must carry
        // an Intent; any other result leaves the list alone.
        if (resultCode == 20002 && requestCode == 50001) {

            String isFavor = data.getStringExtra("band_favor");
            int fans = data.getIntExtra("band_fans", 0);
            boolean flag = data.getBooleanExtra("band_state", false);
            LogUtils.debug("onActivityResult", isFavor + ";结果是;fans++==" + fans + ";state;" + flag + ";where;"
                    + selectedIndex);
            // band_state false means nothing changed, so the row keeps its current values.
            if (flag) {
                BankEntity tmpBank = bankList.get(selectedIndex);
                tmpBank.fan = fans;
                tmpBank.isFavor = isFavor;
                bankList.set(selectedIndex, tmpBank);
                // The adapter gets the whole list again so the updated row redraws.
                adapter.setBanks(bankList);
            }
        }

    }
}
