/*
 * Shows a paged list of users under two tabs, hot users and nearby people, with a sex filter
 * chosen from a dialog. Every query goes through search, which sends the request to PogoApi with a
 * PeopleSearchCallback. That callback fills users, moves page forward, sets noMore and clears
 * loading. Tab switches and filter picks restart at page 1, and LoadMoreScrollListener is attached
 * to the list for scrolling. The state fields are package-visible so these helper classes can read
 * and write them directly.
 */
package com.fenrenix.pogo.ui.activity.searchpofriend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.CommonDialogSelectEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.UserAdapter;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import java.util.ArrayList;
import java.util.List;

public class SearchPoFriendActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout hotUserLayout;
    private TextView hotUserText;
    private TextView hotUserUnderline;
    private LinearLayout nearPeopleLayout;
    private TextView nearPeopleText;
    private TextView nearPeopleUnderline;

    ListView listView;
    LinearLayout emptyLayout;
    View footerView;

    UserAdapter adapter;

    List<UserEntity> users = new ArrayList<UserEntity>();
    /**
     * Next page to request; the callback sets it to one past the page just loaded when that page
     * had users.
     */
    int page = 1;
    /**
     * 1 for the hot-user tab and 2 for the nearby tab; the gender dialog reuses it to rerun the
     * current tab.
     */
    int searchType = 1;
    int sex = 0;
    /**
     * Null for the hot-user tab; for the nearby tab it holds a "longitude,latitude" string read
     * from preferences.
     */
    private String location;
    /**
     * True while a request is in flight; the callback clears it on every outcome.
     */
    boolean loading = false;
    /**
     * Set by the callback when a page comes back empty, and cleared before each fresh search from
     * page 1.
     */
    boolean noMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_searchpofriend);
    }

    @Override
    protected void initTitle() {
        this.showLeftButton(new BackClickListener(this));
        this.setTitle(this.getResources().getString(
                R.string.act_searchpofriend_str_title));

        //显示右侧2个按钮
        this.showRightButtons(R.drawable.common_title_right_search, R.drawable.common_title_right_select, new SearchClickListener(this), new SelectClickListener(this));
    }

    @Override
    protected void initViews() {
        hotUserLayout = (LinearLayout) this
                .findViewById(R.id.act_searchpofriend_ll_hotuser);
        hotUserText = (TextView) this
                .findViewById(R.id.act_searchpofriend_tv_hotuser);
        hotUserUnderline = (TextView) this
                .findViewById(R.id.act_searchpofriend_tv_hotuserunderline);
        nearPeopleLayout = (LinearLayout) this
                .findViewById(R.id.act_searchpofriend_ll_nearpeople);
        nearPeopleText = (TextView) this
                .findViewById(R.id.act_searchpofriend_tv_nearpeople);
        nearPeopleText = (TextView) this
                .findViewById(R.id.act_searchpofriend_tv_nearpeople);
        nearPeopleUnderline = (TextView) this
                .findViewById(R.id.act_searchpofriend_tv_nearpeopleunderline);
        listView = (ListView) this
                .findViewById(R.id.act_searchpofriend_lv_list);
        emptyLayout = (LinearLayout) this
                .findViewById(R.id.ll_common_noinfo_text);
        // The footer is added to the list before setAdapter, and search shows it only while a
        // later page loads.
        footerView = View.inflate(getApplicationContext(),
                R.layout.common_listview_footer, null);
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        adapter = new UserAdapter(this);
        listView.setAdapter(adapter);

        // Runs last because search and its callback use footerView, adapter and listView, which
        // must already exist.
        selectHotUser();
    }

    @Override
    protected void initData() {
        hotUserLayout.setOnClickListener(this);
        nearPeopleLayout.setOnClickListener(this);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

    }

    @Override
    public void onClick(View _view) {
        switch (_view.getId()) {
            case R.id.act_searchpofriend_ll_hotuser:
                selectHotUser();
                break;

            case R.id.act_searchpofriend_ll_nearpeople:
                selectNearPeople();
                break;

            default:
                break;
        }
    }

    private void selectHotUser() {
        hotUserText.setTextColor(getResources().getColor(
                R.color.act_searchpofriend_clr_clicked));
        hotUserUnderline.setVisibility(View.VISIBLE);
        nearPeopleText.setTextColor(getResources().getColor(
                R.color.act_searchpofriend_clr_unclicked));
        nearPeopleUnderline.setVisibility(View.INVISIBLE);

        location = null;
        noMore = false;

        search(1, 1, 2, true);
    }

    private void selectNearPeople() {
        hotUserText.setTextColor(getResources().getColor(
                R.color.act_searchpofriend_clr_unclicked));
        hotUserUnderline.setVisibility(View.INVISIBLE);
        nearPeopleText.setTextColor(getResources().getColor(
                R.color.act_searchpofriend_clr_clicked));
        nearPeopleUnderline.setVisibility(View.VISIBLE);
        // If either coordinate is missing from preferences the empty default is used, so the
        // string can be just ",".
        location = PrefsUtils.get("Location_Longitude", "")
                + "," + PrefsUtils.get("Location_Latitude", "");
        noMore = false;

        search(2, 1, 2, true);
    }

    final void showGenderDialog() {
        DialogHelper2.getInstance().showCommonSelectDialog(this, new CommonDialogSelectEntity(
                this.getResources().getString(
                        R.string.act_searchpofriend_str_male), this
                .getResources().getString(
                        R.string.act_searchpofriend_str_female), this
                .getResources().getString(
                        R.string.act_searchpofriend_str_all), this
                .getResources().getString(
                        R.string.act_searchpofriend_str_cancel)), new GenderDialogListener(this));
    }

    /**
     * _page above 1 means a load-more request, which is the only case that shows the footer as a
     * progress row. _type is stored in searchType, which GenderDialogListener reuses, and _sex is
     * stored in sex. The auth key comes from preferences, and _reload is passed to PogoApi
     * unchanged.
     */
    void search(int _type, int _page, int _sex, boolean _reload) {
        if (_page > 1) {
            footerView.setVisibility(View.VISIBLE);
        }

        sex = _sex;
        this.searchType = _type;
        this.loading = true;
        LogUtils.debug("=====search======", "_type: " + _type + " _page: " + _page + " _sex: " + _sex + "-gps-" + location);
        PogoApi.getInstance().shPoFriend(this, PrefsUtils.get("key-user-auth", ""), _type, _page, _sex, location, _reload, new PeopleSearchCallback(this, _page));
    }
}
