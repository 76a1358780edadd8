/*
 * Lists notification-style settings held in a local database through InfoSetupDao, shown by a
 * SetupListAdapter that is given the same DAO. onCreate creates the DAO before anything else,
 * because initData and loadSetupItems both need it. loadSetupItems then fills the adapter, seeding
 * the table with default entries when it is empty.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.InfoSetupDao;
import com.fenrenix.pogo.entity.InfoSetupEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.SetupListAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfosetupActivity extends BaseActivity {
    private ListView listView;

    private SetupListAdapter adapter;

    private List<InfoSetupEntity> setupItems = new ArrayList<>();

    private InfoSetupDao dao = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView and loadSetupItems, because every later step reads dao.
        dao = new InfoSetupDao(this);
        setContentView(R.layout.act_infosetup);
        loadSetupItems();
    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initTitle()
     */
    @Override
    protected void initTitle() {
        showLeftButton(new InfoSetupBackListener(this));
        setTitle(getResources().getString(R.string.act_infosetup_str_title));
    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.act_infosetup_lv_list);
    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initData()
     */
    @Override
    protected void initData() {
        adapter = new SetupListAdapter(this,dao);
        listView.setAdapter(adapter);
    }


    /**
     * Depends on adapter already being set, which only initData does. On an empty or absent table,
     * the defaults from InfoSetupEntity.getInfoSetupEntitys are written once and shown, so later
     * launches read the stored rows instead.
     */
    public void loadSetupItems() {
        List<InfoSetupEntity> items = dao.queryAll();
        if(JsonUtil.isEmpty(items)) {
            items = InfoSetupEntity.getInfoSetupEntitys();
            //初始化数据库
            dao.insertAll(items);
        }

        adapter.setItems(items);
    }

}
