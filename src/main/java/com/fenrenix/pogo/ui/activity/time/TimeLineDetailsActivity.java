/*
 * Shows one timeline post in detail: author, text, image, the row of likers' avatars and the reply
 * list, with actions to like, reply, report, delete or open a chat. onCreate binds an entity
 * passed in the intent at once, or shows the no-info layout when only a tid was given. Either way
 * it calls loadDetail, so the post is always fetched by tid. A matching notice broadcast or a
 * successful login reloads the same tid. detailEntity, bindEntity, replyToUid and deleteReply are
 * package-visible, and every listener and request object built here receives this activity.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.HeaderEntity;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeLineDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the position extra; -1 when the extra is absent.
     */
    private int position = -1;
    private String tid;//通过tid加载详情
    /**
     * Stays null when only a tid was passed. While it is null, onClick ignores every view except
     * the login button, and onKeyDown returns it to the caller as it is.
     */
    MainTimeLineEntity detailEntity;//通过实体加载详情
    private KeyboardListenLinearLayout keyboardLayout;
    /************** layout **************/
    private LinearLayout mainLayout;//整一个item布局
    private RelativeLayout imageOrGifLayout;
    LinearLayout likeNumLayout;
    LinearLayout headerListLayout;
    private LinearLayout replyListLayout;
    private LinearLayout bottomLayout;
    private TextView commentNoLoginText;//评论未登录
    private TextView replySizeText;//多少条评论
    private LinearLayout noInfoLayout;
    private LinearLayout replySizeLayout;

    /************** views **************/
    private TextView sendText;
    TextView zanNumText;
    private ImageView contentImage;
    private TextView contentText;
    private TextView nameText;
    private ImageView headerImage;
    private ImageView zanIconBottom;
    ImageView zanImage;
    EditText replyEdit;
    private Button actionButton;
    private LinearLayout reportLayout;
    private LinearLayout commentLayout;
    private LinearLayout zanLayout;
    private View replyLine;
    private View poLine;
    /************** params **************/
    String replyToUid;
    String replyToNick;
    /**
     * Read by the comment button so that an open keyboard is not toggled closed.
     */
    boolean keyboardVisible = false;
    public String placeholder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; setContentView runs initViews and initData,
        // which need nothing from them, but the layout has to exist before bindEntity runs below.
        position = getIntent().getIntExtra("position", -1);
        detailEntity = (MainTimeLineEntity) getIntent().getSerializableExtra("pass_data_details");
        tid = getIntent().getStringExtra("pass_data_tid");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_details);

        // With neither an entity nor a tid there is nothing to load, so the screen closes.
        if (detailEntity == null && JsonUtil.isEmpty(tid)) {
            finish();
            return;
        }
        // A passed entity is shown at once, and its tid replaces the intent's, so loadDetail below
        // refreshes that same post. Without an entity, only the no-info layout shows and the
        // bottom views stay hidden.
        if (detailEntity != null) {
            noInfoLayout.setVisibility(View.GONE);
            setBottomVisible(true);
            bindEntity(detailEntity);
            tid = detailEntity.tid;
        } else {
            noInfoLayout.setVisibility(View.VISIBLE);
            setBottomVisible(false);
        }
        // Runs in both branches, so a passed entity is still fetched again by tid.
        loadDetail(tid);
        // Reached only when the screen stays open, because the early return above skips it;
        // onReceiveBroadcast handles this action.
        registerReceiverAction("notice-receiver");
    }

    @Override
    protected void onReceiveBroadcast(Intent intent) {
        //接收到通知，判断当前页面是否有通知中的tid
        String receriverData = intent.getStringExtra("notice-receiver");

        // Reloads only for a notice naming this post; an empty extra or a different tid is
        // ignored.
        if (!JsonUtil.isEmpty(receriverData)
                && receriverData.equals(tid)) {
            loadDetail(tid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1111 is the request code the login button uses. A successful login hides the
                // prompt and calls loadDetail, which reads the auth token from prefs again.
                case 1111:
                    // A RESULT_OK for 1111 must come with a data Intent. A false or missing
                    // login-result-intent flag keeps the login prompt visible.
                    if (data.getBooleanExtra("login-result-intent", false)) {
                        commentNoLoginText.setVisibility(View.GONE);
                        loadDetail(tid);
                    } else {
                        commentNoLoginText.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Toggles the action button, bottom bar, avatar and image area together. bindEntity may hide
     * bottomLayout again afterwards when there are no likes or comments.
     */
    private void setBottomVisible(boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        headerImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageOrGifLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new DetailsBackListener(this));
        setTitle("PO圈详情");
    }

    @Override
    protected void initViews() {
        commentNoLoginText = (TextView) findViewById(R.id.comment_no_login_btn);
        commentNoLoginText.setText("登录后才能查看时光流详情\n\n点击登录");
        keyboardLayout = (KeyboardListenLinearLayout) findViewById(R.id.act_details_keboard_layout);
        mainLayout = (LinearLayout) findViewById(R.id.act_details_llayout_main);
        headerImage = (ImageView) findViewById(R.id.act_details_img_header);
        zanImage = (ImageView) findViewById(R.id.zan);
        nameText = (TextView) findViewById(R.id.act_details_txt_name);
        // zanImage and zanIconBottom both look up R.id.zan, so they refer to the same view and
        // bindEntity sets its background twice.
        zanIconBottom = (ImageView) findViewById(R.id.zan);
        contentText = (TextView) findViewById(R.id.act_details_txt_content);
        contentImage = (ImageView) findViewById(R.id.act_details_img);
        replyLine = findViewById(R.id.item_reply3_line);
        poLine = findViewById(R.id.po_line);
        commentLayout = (LinearLayout) findViewById(R.id.act_details_dialog_llayout_comment);
        zanLayout = (LinearLayout) findViewById(R.id.act_details_dialog_llayout_zan);
        zanNumText = (TextView) findViewById(R.id.act_details_txt_zan_num);
        headerListLayout = (LinearLayout) findViewById(R.id.act_details_llayout_header_list);
        replyListLayout = (LinearLayout) findViewById(R.id.act_details_llayout_reply_list);
        replyEdit = (EditText) findViewById(R.id.act_details_et_reply);
        sendText = (TextView) findViewById(R.id.act_details_txt_send);
        bottomLayout = (LinearLayout) findViewById(R.id.act_details_llayout_bottom);
        likeNumLayout = (LinearLayout) findViewById(R.id.act_details_like_num);
        imageOrGifLayout = (RelativeLayout) findViewById(R.id.act_details_tl_rlayout_imgorgif);
        actionButton = (Button) findViewById(R.id.act_angry_btn);
        noInfoLayout = (LinearLayout) findViewById(R.id.ll_common_noinfo_text);
        reportLayout = (LinearLayout) findViewById(R.id.report);
        replySizeLayout = (LinearLayout) findViewById(R.id.act_details_llayout_reply_size);
        replySizeText = (TextView) findViewById(R.id.act_details_tv_reply_size);
    }

    @Override
    protected void initData() {
        // Giving the name text focus at start keeps initial focus off the reply EditText.
        nameText.setFocusable(true);
        nameText.setFocusableInTouchMode(true);
        nameText.requestFocus();

        commentNoLoginText.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        contentImage.setOnClickListener(this);
        sendText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        // The root layout reports keyboard show and hide events to a KeyboardStateListener that
        // holds this activity.
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
    }

    @Override
    public void onClick(View view) {
        // Most branches below dereference detailEntity, so while it is null only the login button,
        // which does not need it, gets through.
        if (detailEntity == null && view.getId() != R.id.comment_no_login_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_details_img_header://详情条目：头像
                openUserPageFromHeader();
                break;
            case R.id.act_angry_btn:
                // The same button deletes for the author and chats for anyone else. bindEntity
                // picks its icon with the same user_id comparison.
                if (PrefsUtils.get("user_id", "").equals(detailEntity.uid)) {
                    showDeleteDialog();
                } else {
                    // Opens a private RongIM conversation keyed by the author's uid and titled
                    // with their nick.
                    RongIM.getInstance().startConversation(TimeLineDetailsActivity.this,
                            Conversation.ConversationType.PRIVATE, detailEntity.uid, detailEntity.nick);
                }
                break;
            case R.id.act_details_txt_name://详情条目：名字
                openUserPageFromName();
                break;
            case R.id.act_details_img://详情条目：图片
                openPictureViewer();
                break;
            case R.id.act_details_dialog_llayout_zan: {
                //赞
                likeTimeLine(detailEntity.tid);

                break;
            }
            case R.id.act_details_dialog_llayout_comment: {
                //评论
                //弹出评论框
                replyEdit.setHint("写留言");
                replyEdit.requestFocus();
                // Clearing replyToUid makes the next send a plain comment on the post instead of a
                // reply to another comment.
                replyToUid = "";
                // toggleSoftInput flips the keyboard, so it is called only when keyboardVisible
                // says the keyboard is closed. Otherwise an open keyboard would be hidden.
                if (!keyboardVisible) {
                    InputMethodManager im = (InputMethodManager) replyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            }
            case R.id.report:
                //举报
                report();
                break;
            case R.id.act_details_txt_send:
                //点击发送评论
                sendReply();
                break;
            case R.id.comment_no_login_btn:
                // onActivityResult matches request code 1111.
                startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class), 1111);
                break;
        }
    }

    public void report() {
        // Reports the shown post with the stored auth token; ReportRequest receives this activity
        // and handles the response.
        PogoApi.getInstance().timelineReport(TimeLineDetailsActivity.this, true, PrefsUtils.get("key-user-auth", ""), detailEntity.tid, new ReportRequest(this));
    }

    private void showDeleteDialog() {
        // Asks for confirmation first; DeleteTimeLineDialogCallback handles the chosen button.
        DialogHelper2.getInstance().showDialogInfo(TimeLineDetailsActivity.this, new DialogInfoEntity("系统提示", "确定删除该条内容？", "取消", "确定"), new DeleteTimeLineDialogCallback(this));
    }

    /**
     * Your own avatar opens TimeLineActivity with your uid under timeline-intent; anyone else's
     * opens OtherPersonActivity with other_id. openUserPageFromName applies the same rule to the
     * name.
     */
    private void openUserPageFromHeader() {
        if (PrefsUtils.get("user_id", "").equals(detailEntity.uid)) {//跳转到自己的页面
            Intent intentTimeLine = new Intent(getApplicationContext(), TimeLineActivity.class);
            intentTimeLine.putExtra("timeline-intent", detailEntity.uid);
            startActivity(intentTimeLine);
        } else {//跳转到其他人的人页
            Intent otherIntent = new Intent();
            otherIntent.setClass(TimeLineDetailsActivity.this, OtherPersonActivity.class);
            otherIntent.putExtra("other_id", detailEntity.uid);
            startActivity(otherIntent);
        }
    }

    private void openUserPageFromName() {
        if (PrefsUtils.get("user_id", "").equals(detailEntity.uid)) {//跳转到自己的页面
            Intent intentTimeLine = new Intent(getApplicationContext(), TimeLineActivity.class);
            intentTimeLine.putExtra("timeline-intent", detailEntity.uid);
            startActivity(intentTimeLine);
        } else {//跳转到其他人的人页
            Intent otherIntent = new Intent();
            otherIntent.setClass(TimeLineDetailsActivity.this, OtherPersonActivity.class);
            otherIntent.putExtra("other_id", detailEntity.uid);
            startActivity(otherIntent);
        }
    }

    /**
     * PictureOrGifActivity takes a list and a start index, so the single post is wrapped in a
     * one-item list and opened at index 0.
     */
    private void openPictureViewer() {
        ArrayList<MainTimeLineEntity> entities = new ArrayList<>();
        entities.add(detailEntity);
        Intent intent = new Intent(getApplicationContext(), PictureOrGifActivity.class);
        intent.putExtra("picture-gif-intent", entities);
        intent.putExtra("picture-gif-intent-index", 0);
        startActivity(intent);
    }

    /**
     * 绑定数据
     *
     * @param detailEntity 实体数据
     */
    void bindEntity(MainTimeLineEntity detailEntity) {
        // The parameter shadows the field, so every read below uses the argument; onCreate passes
        // the field itself.
        if (JsonUtil.isEmpty(detailEntity)) {
            noInfoLayout.setVisibility(View.VISIBLE);
            setBottomVisible(false);
        } else {
            noInfoLayout.setVisibility(View.GONE);
            setBottomVisible(true);


            // isLike must be non-null because equals is called on it. "1" picks the follow
            // drawable and any other value picks un_follow.
            if (detailEntity.isLike.equals("1")) {
                zanIconBottom.setBackgroundResource(R.drawable.follow);
            } else {
                zanIconBottom.setBackgroundResource(R.drawable.un_follow);
            }

            if (detailEntity.isLike.equals("1")) {
                zanImage.setBackgroundResource(R.drawable.follow);
            } else {
                zanImage.setBackgroundResource(R.drawable.un_follow);
            }

            nameText.setText(detailEntity.nick);
            contentText.setText(detailEntity.txt);
            zanNumText.setText("" + detailEntity.like_num + "人");
            // A like_num of 0 hides the like count and avatar rows. Nothing in this method makes
            // them visible again for a later non-zero count.
            if (detailEntity.like_num == 0) {
                likeNumLayout.setVisibility(View.GONE);
                headerListLayout.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayOptional(headerImage, detailEntity.uimg, R.drawable.common_user_icon_round, 100, true);
            // Ion loads the post image only when img is non-empty; otherwise contentImage keeps
            // whatever it already shows.
            if (!JsonUtil.isEmpty(detailEntity.img)) {

                Ion.with(this)
                        .load(detailEntity.img)
                        .intoImageView(contentImage);

            }
            actionButton.setBackgroundResource(PrefsUtils.get("user_id", "").equals(detailEntity.uid) ? R.drawable.delete_new : R.drawable.item_mine_chat);//只有自己可以删除时光流
            // Example: 0 likes and 2 comments keep the bar and show 2条评论, while 0 and 0 hide it,
            // overriding setBottomVisible(true) above.
            if(detailEntity.like_num <= 0 && detailEntity.cmt_num <= 0){
                bottomLayout.setVisibility(View.GONE);
            }else{
                bottomLayout.setVisibility(View.VISIBLE);
                replySizeText.setText("" + detailEntity.cmt_num + "条评论");
            }


            // bindHeaders reads like_num from the detailEntity field, not from this argument, so
            // the field must hold the same entity.
            bindHeaders(detailEntity.like);
            bindReplies(detailEntity.cmt);

            // TYPE_WORDS hides the content image, and TYPE_IMG and TYPE_GIF show the image area.
            // Any other value changes neither.
            switch (detailEntity.t) {//根据类型显示
                case MainTimeLineEntity.TYPE_WORDS:
                    contentImage.setVisibility(View.GONE);
                    break;
                case MainTimeLineEntity.TYPE_IMG:
                    imageOrGifLayout.setVisibility(View.VISIBLE);
                    break;
                case MainTimeLineEntity.TYPE_GIF:
                    imageOrGifLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * dateCreated is in milliseconds. The gap to now is cut down to whole days, hours, minutes or
     * seconds by integer division.
     */
    private void setRelativeTime(TextView timeText, long dateCreated) {
        Date date = new Date();
        long currentTime = date.getTime();
        // The checks run from the largest unit to the smallest, and each later match overwrites
        // the text, so the finest unit that fits wins. Example: a gap of 90,000 ms first sets
        // 0小时前, then the minute check sets 1分前, and the seconds check does not match.
        if (currentTime - dateCreated >= 24 * 60 * 60 * 1000) {//一天
            timeText.setText(((currentTime - dateCreated) / (24 * 60 * 60 * 1000)) + "天前");
        }
        if (currentTime - dateCreated < 24 * 60 * 60 * 1000) {//一天
            timeText.setText(((currentTime - dateCreated) / (60 * 60 * 1000)) + "小时前");
        }
        if (currentTime - dateCreated < 60 * 60 * 1000) {
            timeText.setText(((currentTime - dateCreated) / (60 * 1000)) + "分前");
        }
        if (currentTime - dateCreated < 60 * 1000) {
            // A gap of zero or less is treated as 1 ms, which divides down to 0秒前.
            timeText.setText(((currentTime - dateCreated) <= 0 ? 1 : (currentTime - dateCreated)) / 1000 + "秒前");
        }
    }

    /**
     * 绑定回复列表
     *
     * @param entities 回复列表实体数据
     */
    private void bindReplies(final List<ReplyEntity> entities) {
        if (!JsonUtil.isEmpty(entities)) {
            replyListLayout.setVisibility(View.VISIBLE);
            // Old rows are removed first, so binding again after a reload does not duplicate them.
            replyListLayout.removeAllViews();
            for (int index = 0; index < entities.size(); index++) {
                View view = View.inflate(this, R.layout.item_reply2, null);
                // Each row is scaled by NewPogo.screenWidthScale, so its sizes follow the screen
                // width.
                ViewUtil.scaleView(view, NewPogo.screenWidthScale);
                View vIcon = view.findViewById(R.id.item_reply2_v_icon);
                ImageView headerImage = (ImageView) view.findViewById(R.id.item_reply2_img_header);
                TextView fromuserText = (TextView) view.findViewById(R.id.item_reply2_txt_from_user);
                TextView fromuserTouText = (TextView) view.findViewById(R.id.item_reply2_txt_from_user_huitu);
                TextView fromuserToText = (TextView) view.findViewById(R.id.item_reply2_txt_from_user_to);
                TextView contentText = (TextView) view.findViewById(R.id.item_reply2_txt_content);
                TextView timeText = (TextView) view.findViewById(R.id.item_reply2_txt_time);
                View line = view.findViewById(R.id.item_reply2_line);

                ImageLoader.getInstance().displayOptional(headerImage, entities.get(index).img, R.drawable.common_user_icon_round, 100, true);
                // Only the last row hides its divider.
                if (index == entities.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                ReplyEntity reply = entities.get(index);
                if (JsonUtil.isEmpty(reply.uid_to)) {//只显示评论者
                    fromuserTouText.setVisibility(View.GONE);
                    fromuserToText.setVisibility(View.GONE);
                    fromuserText.setText(reply.nick + ":");
                } else {//拼出自己和其他人
                    // With uid_to set, the row reads nick, then the huitu label, then nick_to
                    // followed by the colon. Without it, the colon follows nick.
                    fromuserTouText.setVisibility(View.VISIBLE);
                    fromuserToText.setVisibility(View.VISIBLE);
                    fromuserText.setText(reply.nick);
                    fromuserToText.setText(reply.nick_to + ":");
                }
                contentText.setText(reply.txt);
                // ct is in seconds, as sendReply stores currentTimeMillis()/1000. The cast to long
                // happens before the multiplication by 1000.
                setRelativeTime(timeText, ((long) reply.ct) * 1000);
                // Only the first row shows the leading icon.
                if (index == 0) {
                    vIcon.setVisibility(View.VISIBLE);
                } else {
                    vIcon.setVisibility(View.GONE);
                }

                //点击评论跳转
                view.setTag(index);
                // Each listener gets the whole list, and the view's tag holds the index of the row
                // it stands for.
                view.setOnClickListener(new ReplyItemClickListener(this, entities));


                // Avatar, author name and target name carry the same index tag but each uses its
                // own listener class.
                headerImage.setTag(index);
                headerImage.setOnClickListener(new ReplyAuthorClickListener(this, entities));//跳转到自己或者其他人
                fromuserText.setTag(index);
                fromuserText.setOnClickListener(new ReplyAuthorClickListener2(this, entities));
                fromuserToText.setTag(index);
                fromuserToText.setOnClickListener(new ReplyTargetClickListener(this, entities));//点击跳转到其他人的人页


                replyListLayout.addView(view);
            }
        } else {
            // Without replies, the list, the reply count and both divider lines are hidden.
            replyListLayout.setVisibility(View.GONE);
            replySizeLayout.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
            poLine.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定头像列表
     *
     * @param likes 赞的人员
     */
    private void bindHeaders(List<HeaderEntity> likes) {
        // When JsonUtil.isEmpty(likes) holds, the avatar row is left untouched.
        if (!JsonUtil.isEmpty(likes)) {
            headerListLayout.removeAllViews();
            // With exactly five likers returned but a like_num above five, a blank HeaderEntity is
            // appended as a sixth slot. This changes the caller's list, which is detailEntity.like
            // when called from bindEntity. Example: 5 entries and a like_num of 8 give 6 entries,
            // and the sixth shows the large icon.
            if (likes.size() == 5) {
                if (detailEntity.like_num > 5) {
                    likes.add(new HeaderEntity());
                }
            }
            for (int index = 0; index < likes.size(); index++) {
                View viewHeader = View.inflate(this, R.layout.item_header, null);
                ViewUtil.scaleView(viewHeader, NewPogo.screenWidthScale);
                // Each item is added before its visibility is set, so every inflated item, the
                // sixth included, stays in the row.
                headerListLayout.addView(viewHeader);
                ImageView headerIcon = (ImageView) viewHeader.findViewById(R.id.item_header_img_header);
                ImageView headerIconLarge = (ImageView) viewHeader.findViewById(R.id.iv_item_header_img_header);
                // Entries with an empty img, such as the blank sixth one, keep the layout's
                // default icon.
                if (!JsonUtil.isEmpty(likes.get(index).img)) {
                    ImageLoader.getInstance().displayOptional(headerIcon, likes.get(index).img, R.drawable.common_user_icon_round, 100, true);
                }
                headerIcon.setTag(index);
                headerIcon.setOnClickListener(new HeaderAuthorClickListener(this, likes));
                // The large icon's listener is attached to every item, but only the sixth item
                // shows that icon.
                headerIconLarge.setOnClickListener(new DetailsZanListener(this));
                // Index 5 is the sixth item: its small icon is hidden, the large one shown, and
                // the loop stops. At most six items are added, however long the list is.
                if (index > 4) {
                    headerIcon.setVisibility(View.GONE);
                    headerIconLarge.setVisibility(View.VISIBLE);
                    break;
                } else {
                    headerIcon.setVisibility(View.VISIBLE);
                    headerIconLarge.setVisibility(View.GONE);
                }
            }

        }
    }

    //请求时光流详情
    private void loadDetail(String tid) {
        // The auth token is read from prefs on each call, and DetailsRequest receives this
        // activity to handle the result.
        PogoApi.getInstance().timelineDetail(TimeLineDetailsActivity.this, PrefsUtils.get("key-user-auth", ""), tid, new DetailsRequest(this));
    }

    //提交评论
    private void sendReply() {
        String reply = replyEdit.getText().toString();
        // Blank input only shows a toast, and no request is sent.
        if (JsonUtil.isEmpty(reply)) {
            ToastUtil.showToast("请输入要发表的内容！");
        } else {
            // The entity carries the sender's stored nick and avatar and a ct in seconds, matching
            // how bindReplies renders rows.
            ReplyEntity replyEntity = new ReplyEntity();
            replyEntity.nick = PrefsUtils.get("user_nick", "");//昵称
            replyEntity.img = PrefsUtils.get("user_img", "");//头像
            replyEntity.txt = reply;
            replyEntity.ct = System.currentTimeMillis() / 1000;
            //判断是否进行了评论回复
            if (!JsonUtil.isEmpty(replyToUid)) {
                // uid_to and nick_to are filled only for a reply to a comment; otherwise they stay
                // unset and the row shows just the sender.
                replyEntity.uid_to = replyToUid;
                replyEntity.nick_to = replyToNick;
            }
            // Posts to the shown post's tid with the stored auth token; ReplySubmitRequest
            // receives this activity for the response.
            PogoApi.getInstance().timelineComment(TimeLineDetailsActivity.this, PrefsUtils.get("key-user-auth", ""), detailEntity.tid, replyEntity, new ReplySubmitRequest(this));
        }
    }

    final void loadLikes(String tid) {
        // Calls timelineDel for the given tid, with DeleteTimeLineRequest handling the response,
        // so calling this deletes that post.
        PogoApi.getInstance().timelineDel(TimeLineDetailsActivity.this, PrefsUtils.get("key-user-auth", ""), tid, new DeleteTimeLineRequest(this));
    }

    //删除评论
    void deleteReply(ReplyEntity reply) {
        // Deletes by the reply's cid; DeleteReplyRequest receives the reply object as well as this
        // activity.
        PogoApi.getInstance().timelineCmtDel(TimeLineDetailsActivity.this, PrefsUtils.get("key-user-auth", ""), reply.cid, new DeleteReplyRequest(this, reply));
    }

    //赞时光流
    private void likeTimeLine(String tid) {
        // LikeRequest receives both this activity and the liked tid.
        PogoApi.getInstance().timelineLike(TimeLineDetailsActivity.this, PrefsUtils.get("key-user-auth", ""), tid, new LikeRequest(this, tid));
    }

    //取消赞
    final void unlikeTimeLine(String tid) {
        // Calls zanList for the tid, with LikeListRequest handling the response.
        PogoApi.getInstance().zanList(TimeLineDetailsActivity.this, PrefsUtils.get("key-user-auth", ""), tid, new LikeListRequest(this));
    }

    /**
     * Both branches make the same toggleSoftInput call, which flips the keyboard. They differ only
     * in the isActive() guard: the open branch calls it only when isActive() is false, and the
     * close branch only when it is true.
     */
    public void toggleKeyboard(boolean keyboardVisibility) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (keyboardVisibility) {//打开键盘
            if (!inputMethodManager.isActive()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            if (inputMethodManager.isActive()) {//隐藏键盘
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键或者后退键

            // The caller receives the current detailEntity under detail-back with RESULT_OK. It is
            // null when no entity was passed and none has been set since.
            Intent back = new Intent();
            back.putExtra("detail-back", detailEntity);
            setResult(RESULT_OK, back);
            finish();

            // The back key is consumed here, so super.onKeyDown never sees it.
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }

        return isExit;
    }

}
