/*
 * Opens either the conversation list or one private conversation in the conversation_fragment
 * container. The choice depends on the intent's data path, a DEMO_TARGETID extra or the URI's
 * targetId query parameter. For a conversation it also listens for ACTION_PORTRAIT_CLICK
 * broadcasts and asks PogoApi for the relation with the target, handing the target id to
 * FollowInfoCallback. Follow changes go through changeFollow, which gives the same follow and
 * unfollow ids to FollowStateCallback. followState and nickName start null, and onFollowClick
 * reads them when deciding whether to confirm an unfollow.
 */
package com.fenrenix.pogo.ui.activity.rong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 私聊会话界面：标题为对方昵称，标题栏右侧关注/取消关注对方（取消前确认），可打开我的黑名单。
 * 由融云的 rong://包名/conversation/private?targetId=&title= 打开，或带 DEMO_TARGETID 打开；
 * rong://包名/conversationlist 为会话列表。会话与列表都是融云的界面（fragment），放在本界面布局中。
 * 会话中点击头像（ACTION_PORTRAIT_CLICK 广播）打开该用户。
 */
public class RongActivity extends BaseActivity {

    /** 会话中点击头像的广播及其用户id */
    public static final String ACTION_PORTRAIT_CLICK = "rong-portrait-click";
    public static final String EXTRA_USER_ID = "rong-user-id";

    /** "1" 已关注 */
    String followState;
    String nickName;
    TextView followButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new CloseClickListener(this));
    }

    @Override
    protected void initViews() {
        followButton = (TextView) findViewById(R.id.common_title_txt_right2);
        findViewById(R.id.conversation_blacklist).setOnClickListener(new BlackListClickListener(this));
    }

    @Override
    protected void initData() {
        // The extra wins; the URI's targetId and title are read only when this comes back empty
        // and the intent has data.
        String targetId = getIntentExtra("DEMO_TARGETID", "");
        Uri data = getIntent().getData();
        // The list case is checked first and returns early, so it never registers the portrait
        // receiver or sends the relation query.
        if (data != null && "/conversationlist".equals(data.getPath())) {
            // 会话列表（rong://包名/conversationlist）：没有对方，不查关注
            showTitle(getString(R.string.act_privatechat_str_title));
            getFragmentManager().beginTransaction().add(R.id.conversation_fragment, new ConversationListFragment()).commit();
            return;
        }
        // When the target comes from DEMO_TARGETID, this branch is skipped and initData sets no
        // title.
        if (JsonUtil.isEmpty(targetId) && data != null) {
            targetId = data.getQueryParameter("targetId");
            showTitle(data.getQueryParameter("title"));
        }
        ConversationFragment fragment = new ConversationFragment();
        fragment.setUri(data != null ? data : Uri.parse("rong://" + getPackageName() + "/conversation/private?targetId=" + targetId));
        getFragmentManager().beginTransaction().add(R.id.conversation_fragment, fragment).commit();
        registerReceiverAction(ACTION_PORTRAIT_CLICK);
        // The stored auth defaults to "" when absent, and the callback keeps the same targetId the
        // fragment was opened with.
        PogoApi.getInstance().userRelation(this, false, PrefsUtils.get("key-user-auth", ""), targetId,
                new FollowInfoCallback(this, targetId));
    }

    /**
     * 会话中点击的头像：自己的打开我的时光轴，他人的打开其个人页
     */
    @Override
    protected void onReceiveBroadcast(Intent intent) {
        String userId = intent.getStringExtra(EXTRA_USER_ID);
        Intent open;
        // A broadcast without EXTRA_USER_ID gives null, which never equals the stored id, so it
        // opens OtherPersonActivity with a null other_id.
        if (PrefsUtils.get("user_id", "").equals(userId)) {
            open = new Intent(this, TimeLineActivity.class);
            open.putExtra("timeline-intent", userId);
        } else {
            open = new Intent(this, OtherPersonActivity.class);
            open.putExtra("other_id", userId);
        }
        startActivity(open);
    }

    void showTitle(String title) {
        setTitle(title);
    }

    void showRightButton(String text, View.OnClickListener listener) {
        showRightTextButton(text, listener);
    }

    /**
     * 已关注时先确认再取消关注，否则直接关注
     */
    void onFollowClick(String targetId) {
        // Only the exact string "1" counts as followed; null or any other value follows directly
        // without asking.
        if ("1".equals(followState)) {
            DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("提示", "确定取消关注" + nickName + "吗？"),
                    new InputCallback(this, targetId));
        } else {
            // Following sends the target as the follow id with an empty unfollow id.
            changeFollow(targetId, "");
        }
    }

    /**
     * FollowStateCallback gets both ids as sent, so it can tell which change the reply belongs to.
     */
    void changeFollow(String follow, String unfollow) {
        PogoApi.getInstance().userFollow(this, PrefsUtils.get("key-user-auth", ""), follow, unfollow,
                new FollowStateCallback(this, follow, unfollow));
    }
}
