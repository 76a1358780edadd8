/*
 * Runs a one-to-one chat screen between the signed-in user and a single target user, showing text,
 * image and voice messages in a pull-to-refresh list. History comes from the local Db4o store a
 * page at a time through HistoryLoadTask, which merges each page into chatEntities, sorts it and
 * hands it to ChatAdapter. Outgoing messages are built from the text box, the camera, the gallery
 * or the hold-to-talk button, and all go through sendMessage. sendMessage calls updateSendState,
 * which moves the entity to the end of chatEntities, saves it and refreshes the adapter; text is
 * then pushed directly, while image and audio files are uploaded first. Voice recording pairs
 * startRecording and stopRecording around one touch gesture, with AudioLevelThread posting level
 * and time updates to uiHandler in between.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrenix.library.a.UploadManager;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.BitmapUtils;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.Md5Util;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.FileDownloader;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatHistoryEntity;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.FollowFanEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TackPhotoConfirmActivity;
import com.fenrenix.pogo.ui.adapter.ChatAdapter;
import com.fenrenix.pogo.ui.util.AppManager;
import com.fenrenix.pogo.ui.util.AudioRecorderUtil;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.ui.util.KeyboardListenRelativeLayout;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements OnClickListener, OnTouchListener {

    private final int refreshDelay = 3000;
    private PullToRefreshListView pullListView;

    private LinearLayout audioingLayout;
    private LinearLayout audioCancelLayout;
    private TextView audioHintText;
    private ImageView audioLevelImage;
    public int volumeInterval = 2000;
    /**
     * msgRecordTick and msgRecordStop are the what codes AudioLevelThread posts to uiHandler.
     * msgImageDone also serves as the request code of the pre-API-19 gallery picker and is matched
     * again in onActivityResult.
     */
    private final int msgRecordTick = 501;
    private final int msgRecordStop = 502;
    private final int msgImageDone = 503;
    private final int msgAudioDone = 504;
    private final int requestCodeCamera = 2014;
    private Dialog audioDialog;
    private AudioRecorderUtil audioRecorder;
    /**
     * 音频上限
     */
    private final int maxRecordSeconds = 60;
    private boolean recording = false;
    private boolean cancelRecord = false;
    /**
     * Seconds recorded so far. startRecording resets it to 0 and each AudioLevelThread tick adds
     * 0.2, so maxRecordSeconds of 60 is reached after about 300 ticks.
     */
    private double recordSeconds;
    /**
     * targetUid is static, so the last opened chat's uid is shared across instances; onResume
     * puts back this screen's own uid (chatTargetUid).
     */
    static String targetUid;
    /**
     * Instance copy of the uid this screen was opened for. It is used by sendChatContent and
     * restored into the static targetUid by onResume.
     */
    private String chatTargetUid;
    String targetNick;
    String targetHeadImg;
    /**
     * Timestamp name in the form yyyyMMddHHmmss for the last camera shot. takePhoto sets it and
     * the request 250 result reads it back. Being static, it is shared by every instance of this
     * screen.
     */
    protected static String photoFileName;

    private KeyboardListenRelativeLayout keyboardLayout;
    private Button sendTypeButton;
    ListView chatListView;
    EditText sendEditText;
    Button sendAddButton;
    Button sendOkButton;
    private Button sendAudioButton;

    private LinearLayout addLayout;
    private LinearLayout addCameraLayout;
    private LinearLayout addPictureLayout;
    private LinearLayout addCancelLayout;

    ChatInfoEntity chatInfo;
    ChatAdapter chatAdapter;
    String sendErrorMessage = "";
    String followStatus;
    private View titleRightPullView;
    TextView rightTitleText;

    MediaPlayer mediaPlayer;
    /**
     * Row callback that started the current playback. playAudio reports a stop to it through
     * onPlayResult.
     */
    ChatAdapter.AudioPlayCallback playingHolder;
    boolean playing = false;

    private String audioFileName;
    // 分页
    private final int pageSize = 10;
    /**
     * Passed with pageSize (10) to Db4o.getChatHistoryPage, together with the lastMessageTime
     * cutoff.
     */
    private int pageOffset = 0;
    private String tempImagePath;
    // 键盘是否显示
    boolean keyboardShown = false;
    // 最后一条消息发送的时间
    private long lastMessageTime = new Date().getTime();
    // 保存从数据库中取出来的会話内容
    List<ChatInfoEntity> chatEntities = new ArrayList<ChatInfoEntity>();
    /**
     * Must match the "/baozi/" folder used in takePhoto, because the request 250 result rebuilds
     * the photo path from this value and photoFileName.
     */
    private String savePath = "/baozi";
    private FollowFanEntity followFan = new FollowFanEntity();
    /**
     * The receiver and handler both receive this activity. The receiver is registered in onCreate
     * for the "chat-receiver" action and unregistered in onDestroy.
     */
    public BroadcastReceiver chatReceiver = new ChatIntentReceiver(this);
    private Handler uiHandler = new ChatMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_chat);

        AppManager.getInstance().addActivity(this);

        // initAdapter uses pullListView, which in this class is assigned only in initTitle, so
        // initTitle must have run by this point.
        initAdapter();
        // 把数据从上一个界面传过来进行UI的处理
        targetUid = this.getIntent().getStringExtra("chat-intent-uid");
        targetHeadImg = this.getIntent().getStringExtra("chat-intent-img");
        targetNick = this.getIntent().getStringExtra("chat-intent-nick");
        chatInfo = (ChatInfoEntity) this.getIntent().getSerializableExtra("chat-intent-entity");
        // A serialized ChatInfoEntity extra takes precedence over the separate uid, image and nick
        // extras.
        if (!JsonUtil.isEmpty(chatInfo)) {
            targetUid = chatInfo.uid_to;
            targetHeadImg = chatInfo.uimg;
            targetNick = chatInfo.nick;
        }
        // Keeps this screen's uid, because the static targetUid can be overwritten by another
        // instance of this screen.
        chatTargetUid = targetUid;
        this.setTitle(targetNick);

        initTitleBar();
        // Loads the first page of history off the UI thread. The list appears in onPostExecute.
        new HistoryLoadTask().execute();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("chat-receiver");
        this.registerReceiver(chatReceiver, filter);
        // 创建文件夹
        if (!new File(NewPogo.rootDir + "/session/").exists()) {
            new File(NewPogo.rootDir + "/session/").mkdirs();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Restores this screen's uid into the shared static field each time the screen comes back
        // to the front.
        targetUid = chatTargetUid;
        AppManager.getInstance().setCurrentActivity(this);
    }

    /**
     * 标题栏右边的文字按钮
     *
     * @param text     文本
     * @param listener 点击事件
     */
    @Override
    protected void showRightCityButton(String text, OnClickListener listener) {

        // Shows the right-hand title area and stores its text view in rightTitleText so the text
        // can be changed later.
        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.common_title_layout_right);
        rl.setVisibility(View.VISIBLE);
        rl.setOnClickListener(listener);

        rightTitleText = (TextView) this.findViewById(R.id.common_title_txt_right2);
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setText(text);
    }

    public void initTitleBar() {

        // 左边按钮
        this.showLeftButton(new FinishClickListener(this));// 返回
        // Must run after onCreate has set targetUid, because the relation query is made for that
        // uid.
        loadFollowStatus();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // That case is caught here so onDestroy can finish.
        try {
            this.unregisterReceiver(chatReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图片地址
     *
     * @param uri
     * @return
     */
    private String getImagePathFromUri(Uri uri) {

        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Looks up the file path of the picked image in the MediaStore DATA column.
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);

        // No path column or no row gives an empty path, which decodes to no image.
        String picturePath = "";
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        if (columnIndex >= 0 && cursor.moveToFirst())
            picturePath = cursor.getString(columnIndex);
        cursor.close();

        return picturePath;
    }

    /**
     * Decodes an image file scaled down so that its longer side is near maxLength. For 1240x930
     * with maxLength 310, both integer ratios (1 and 0) are at most 4, and 1240 exceeds 310, so
     * inSampleSize is NumberUtils.roundToInt(1240 / 310f = 4.0). For a 2000x400 image, 2000 / 400
     * = 5 exceeds 4, so inSampleSize is fixed at 2. A missing file or an I/O error returns null.
     */
    private static Bitmap decodeSampledBitmap(String img, float maxLength) {
        int inSampleSize = 1;
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads outWidth and outHeight and does not allocate pixels. The
            // stream is then reopened for the real decode.
            options.inJustDecodeBounds = true;
            FileInputStream fileInputStream = new FileInputStream(img);
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            int height = options.outHeight, width = options.outWidth;
            if (width / height <= 4 && height / width <= 4) {
                if (width > maxLength || height > maxLength) {
                    inSampleSize = width >= height ? NumberUtils.roundToInt(width / maxLength)
                            : NumberUtils.roundToInt(height / maxLength);
                }
            } else {
                // 长宽比过大的图片固定缩小一半
                inSampleSize = 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;
            fileInputStream = new FileInputStream(img);
            bitmap = BitmapFactory.decodeStream(fileInputStream, null, decodeOptions);
            fileInputStream.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored, but super.onActivityResult is still called for
        // every result.
        if (resultCode == RESULT_OK) {
            ChatInfoEntity chatInfo = new ChatInfoEntity();
            switch (requestCode) {
                case 250:// 拍完照之后返回
                    // Rebuilds the path of the photo that takePhoto asked the camera to write,
                    // using the static photoFileName.
                    File file = new File(Environment.getExternalStorageDirectory() + savePath + "/"
                            + photoFileName + ".jpg");
                    String path = file.getAbsolutePath();
                    Intent intent = new Intent(this, TackPhotoConfirmActivity.class);
                    intent.putExtra("from", "ChatActivity");
                    intent.putExtra("tackPhoto-intent", path);
                    intent.putExtra("worinidaye", "haha");
                    // The confirm screen reports back with request code 9999, which is handled
                    // below.
                    this.startActivityForResult(intent, 9999);// 跳转到照片确认界面

                    // Broadcasts a media scan so the new photo shows up in the device gallery.
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + savePath, photoFileName
                            + ".jpg"));
                    intent2.setData(uri);
                    this.sendBroadcast(intent2);
                    break;
                case msgImageDone:// 相册图片返回
                    // tempImagePath must be set before sendImageMessage, because that method
                    // writes the re-encoded JPEG to this path and sends it.
                    tempImagePath = NewPogo.rootDir + "/session/" + new Date().getTime() + ".jpg";
                    sendImageMessage(data, decodeSampledBitmap(getImagePathFromUri(data.getData()), 310));
                    break;

                case 2517:
                    // Android4.4及以上系统的相册图片返回
                    String path_img = "";// 图片地址
                    Uri uri1 = data.getData();
                    // A document URI whose path UriUtil can resolve gets a toast and is not sent.
                    // Any other URI, or a document URI that resolves to an empty path, is read
                    // through the MediaStore DATA column as for request 503.
                    boolean isDocumentUri = DocumentsContract.isDocumentUri(this, uri1);
                    if (isDocumentUri) {
                        path_img = com.fenrenix.pogo.util.UriUtil.getPath(this, uri1);
                    }
                    if (JsonUtil.isEmpty(path_img)) {
                        tempImagePath = NewPogo.rootDir + "/session/" + new Date().getTime() + ".jpg";
                        sendImageMessage(data, decodeSampledBitmap(getImagePathFromUri(data.getData()), 310));
                    } else {
                        ToastUtil.showToast("请使用本地相册...");
                    }
                    LogUtils.debug("返回的结果是", "==path_img==" + path_img + "==isDocumentUri==" + isDocumentUri);
                    break;

                case 9999:// 返回至Chat
                    LogUtils.debug("2222222222222,返回至Chat");
                    // The confirmed photo is decoded only to read its width and height. The file
                    // at path9999 itself is what gets uploaded, and the bitmap is recycled right
                    // after.
                    String path9999 = data.getStringExtra("pass_data");
                    Bitmap bitmap2 = BitmapUtils.decodeSampledFile(path9999, 310);

                    chatInfo = new ChatInfoEntity();
                    chatInfo.date = System.currentTimeMillis();
                    chatInfo.isUser = true;
                    chatInfo.sendState = ChatInfoEntity.STATE_SENDING;
                    chatInfo.isReaded = true;
                    chatInfo.imgWidth = bitmap2.getWidth();
                    chatInfo.imgHeight = bitmap2.getHeight();
                    chatInfo.type = ChatInfoEntity.TYPE_IMAGE;
                    chatInfo.localImgPath = path9999;
                    sendMessage(chatInfo);
                    bitmap2.recycle();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载关注状态
     */
    private void loadFollowStatus() {

        // Queries the relation to targetUid with the stored auth token. FollowStatusCallback
        // receives the result.
        PogoApi.getInstance().userRelation(this, true, PrefsUtils.get("key-user-auth", ""), targetUid,
                new FollowStatusCallback(this));
    }

    /**
     * A null bitmap, from a failed decode, sends nothing. Otherwise the bitmap is written as JPEG
     * quality 100 to tempImagePath, and that file is sent with the decoded bitmap's width and
     * height.
     */
    private void sendImageMessage(Intent data, Bitmap bitmap) {

        if (null != bitmap) {
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(tempImagePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed even if compress threw. In that case the
                // message is still sent with whatever was written to the file.
                if (fout != null) {
                    try {
                        fout.flush();
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            ChatInfoEntity chatInfo = new ChatInfoEntity();
            chatInfo.date = System.currentTimeMillis();
            chatInfo.isUser = true;
            chatInfo.sendState = ChatInfoEntity.STATE_SENDING;
            chatInfo.isReaded = true;
            chatInfo.imgWidth = bitmap.getWidth();
            chatInfo.imgHeight = bitmap.getHeight();
            chatInfo.type = ChatInfoEntity.TYPE_IMAGE;
            chatInfo.localImgPath = tempImagePath;
            sendMessage(chatInfo);
            // Recycled only after its width and height have been copied into the entity.
            bitmap.recycle();
        }

    }

    /**
     * 初始化布局元素
     */
    @Override
    public void initTitle() {

        // Binds the title and input-bar views that initViews and initAdapter depend on. The
        // pull-down view on the right of the title is hidden.
        titleRightPullView = findViewById(R.id.common_title_right_v_pull);
        titleRightPullView.setVisibility(View.GONE);
        keyboardLayout = (KeyboardListenRelativeLayout) this.findViewById(R.id.activity_chat_layout);
        pullListView = (PullToRefreshListView) this.findViewById(R.id.activity_chat_listview);
        sendTypeButton = (Button) this.findViewById(R.id.activity_chat_send_type_btn);
        sendAudioButton = (Button) this.findViewById(R.id.activity_chat_send_audio_btn);
        sendEditText = (EditText) this.findViewById(R.id.activity_chat_send_edit);
        sendAddButton = (Button) this.findViewById(R.id.activity_chat_send_add_btn);
        sendOkButton = (Button) this.findViewById(R.id.activity_chat_send_ok_btn);

        addLayout = (LinearLayout) this.findViewById(R.id.activity_chat_send_add_layout);
        addCameraLayout = (LinearLayout) this.findViewById(R.id.activity_chat_send_add_camera);
        addPictureLayout = (LinearLayout) this.findViewById(R.id.activity_chat_send_add_picture);
        addCancelLayout = (LinearLayout) this.findViewById(R.id.activity_chat_send_add_cancel);
    }

    /**
     * 发送，相册，取消的事件
     */
    @Override
    public void initViews() {

        sendTypeButton.setOnClickListener(this);
        sendAddButton.setOnClickListener(this);
        sendOkButton.setOnClickListener(this);

        addCameraLayout.setOnClickListener(this);
        addPictureLayout.setOnClickListener(this);
        addCancelLayout.setOnClickListener(this);

        sendAudioButton.setOnTouchListener(this);
        sendEditText.setOnTouchListener(this);
        sendEditText.addTextChangedListener(new SendEditTextWatcher(this));
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardVisibilityListener(this));
        // 点击非键盘或非输入框区域，键盘隐藏
        TextView textView = (TextView) this.findViewById(R.id.common_title_center_txt_title);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();

    }

    private boolean isKeyboardShown() {

        return keyboardShown;
    }

    /**
     * 设置adapter
     */
    private void initAdapter() {

        // Wires pull-to-refresh, the context menu, item clicks and long clicks on the inner
        // ListView. ChatItemListener handles avatar, audio, image and resend actions from the
        // rows.
        pullListView.setOnRefreshListener(new ChatRefreshListener(this));
        chatListView = pullListView.getRefreshableView();
        this.registerForContextMenu(chatListView);// 注册上下文
        chatAdapter = new ChatAdapter(this.getApplicationContext(), new ChatItemListener());
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnItemLongClickListener(new ChatItemLongClickListener(this));
    }

    /**
     * Trims the text before placing it on the clipboard, using the deprecated text
     * ClipboardManager.
     */
    @SuppressWarnings("deprecation")
    final void copyToClipboard(String content) {

        ((ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE)).setText(content.trim());
    }

    /**
     * 设置添加图片，拍照，取消是否显示
     *
     * @param isVisible
     */
    private void setAddLayoutVisible(boolean isVisible) {

        addLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 进入界面，清除此用户的消息未读为0
     */
    final void markChatRead() {

        // Subtracts this conversation's unread count from the global unread badge stored in
        // preferences, clamping at 0, then zeroes the count on the history record. For example, a
        // badge of 7 minus 3 unread gives 4, and a badge of 2 minus 5 gives 0. If there is no
        // history record, nothing changes.
        List<ChatHistoryEntity> chatHistory = Db4o.queryByField("uid", targetUid, ChatHistoryEntity.class);
        if (!JsonUtil.isEmpty(chatHistory)) {
            int pushMessageNum = PrefsUtils
                    .get(PushMessageReceiver.buildUserScopedKey("push-message-num"), 0);
            pushMessageNum -= chatHistory.get(0).unReadNum;
            pushMessageNum = pushMessageNum < 0 ? 0 : pushMessageNum;
            PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-message-num"), pushMessageNum);
            chatHistory.get(0).unReadNum = 0;
            Db4o.storeAll(chatHistory.get(0));
        }
    }

    void sendMessage(ChatInfoEntity entity) {
        // 文本直接发送，音频和图片先上传文件
        updateSendState(ChatInfoEntity.STATE_SENDING, entity);
        entity.auth = PrefsUtils.get("key-user-auth", "");
        entity.uimg = PrefsUtils.get("user_img", "");
        entity.uid_to = targetUid;
        if (entity.type == ChatInfoEntity.TYPE_ONLYTEXT) {
            sendChatContent(entity, entity.content);
        } else {
            String fileName = "";
            if (entity.type == ChatInfoEntity.TYPE_AUDIO) {
                fileName = entity.localAudioPath;
                sendErrorMessage = "音频上传失败";
            } else if (entity.type == ChatInfoEntity.TYPE_IMAGE) {
                fileName = entity.localImgPath;
                sendErrorMessage = "图片上传失败";
            }

            // The upload form carries only the auth token. The target file is the local audio or
            // image path chosen above, and ChatUploadCallback receives the outcome for this
            // entity.
            Map<String, String> formData = new HashMap<String, String>();
            formData.put("auth", PrefsUtils.get("key-user-auth", ""));
            UploadManager.getInstance().upload(getApplicationContext(), "https://mobile.example/api/upload", fileName,
                    formData, new ChatUploadCallback(this, entity));
        }
    }

    /**
     * 发送聊天内容
     *
     * @param content
     */
    void sendChatContent(ChatInfoEntity entity, String content) {

        PogoApi.getInstance().msgPush(this, entity, chatTargetUid, content, new ChatMessageCallback(this, entity));
    }

    void updateSendState(int sendState, ChatInfoEntity chatInfo) {

        // Reads the state before it is overwritten. A message that was in the error state, such as
        // one being resent, does not scroll the list to the end.
        boolean isScrollToEnd = chatInfo.sendState == ChatInfoEntity.STATE_SEND_ERROR ? false : true;
        // Removing and re-adding moves the entity to the end of chatEntities, so each state change
        // also reorders the list.
        chatEntities.remove(chatInfo);
        chatInfo.sendState = sendState;
        chatEntities.add(chatInfo);

        // Saves the entity on a new background thread, while the adapter is refreshed right away
        // on the calling thread.
        new Thread(new SaveChatEntityTask(this, chatInfo)).start();
        chatAdapter.setEntities(chatEntities, targetHeadImg);
        // Once a message is sent, the conversation summary for uid_to is created or updated. Audio
        // and image messages show a fixed label instead of their content.
        if (sendState == ChatInfoEntity.STATE_SENDED) {
            ChatHistoryEntity chatHistory = null;
            List<ChatHistoryEntity> chatHistorys = Db4o.queryByField("uid", chatInfo.uid_to, ChatHistoryEntity.class);
            if (JsonUtil.isEmpty(chatHistorys)) {
                chatHistory = new ChatHistoryEntity();
                chatHistory.auth = PrefsUtils.get("key-user-auth", "");
                chatHistory.uid = chatInfo.uid_to;
                chatHistory.nick = targetNick;
                chatHistory.uimg = targetHeadImg;
                chatHistory.content = chatInfo.content;
                if (chatInfo.type == ChatInfoEntity.TYPE_AUDIO) {
                    chatHistory.content = "音频";
                } else if (chatInfo.type == ChatInfoEntity.TYPE_IMAGE) {
                    chatHistory.content = "图片";
                }
                chatHistory.dateTime = chatInfo.date;
            } else {
                chatHistory = chatHistorys.get(0);
                chatHistory.nick = targetNick;
                chatHistory.uimg = targetHeadImg;
                chatHistory.content = chatInfo.content;
                if (chatInfo.type == ChatInfoEntity.TYPE_AUDIO) {
                    chatHistory.content = "音频";
                } else if (chatInfo.type == ChatInfoEntity.TYPE_IMAGE) {
                    chatHistory.content = "图片";
                }
                chatHistory.dateTime = chatInfo.date;
            }
            Db4o.storeAll(chatHistory);
        }

        if (isScrollToEnd) {
            // Selecting the position equal to the item count scrolls to the last row.
            chatListView.setSelection(chatAdapter.getCount());
        }
    }

    /**
     * Switches between voice input (hold button shown, keyboard hidden) and text input (edit box
     * shown and focused).
     */
    private void switchVoiceInput(boolean isSelected) {

        if (isSelected) {
            sendTypeButton.setSelected(true);
            sendAudioButton.setVisibility(View.VISIBLE);
            sendEditText.setVisibility(View.GONE);
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
        } else {
            sendTypeButton.setSelected(false);
            sendAudioButton.setVisibility(View.GONE);
            sendEditText.setVisibility(View.VISIBLE);
            sendEditText.requestFocus();
            // toggleSoftInput would close a keyboard that is already open, so it is called only
            // when keyboardShown is false.
            if (!isKeyboardShown()) {
                InputMethodManager imm = (InputMethodManager) sendEditText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_chat_send_type_btn:// 文字变语音
                setAddLayoutVisible(false);
                LogUtils.debug("activity_chat_send_type_btn.isSelected()=====>" + sendTypeButton.isSelected());
                switchVoiceInput(!sendTypeButton.isSelected());
                break;
            case R.id.activity_chat_send_add_btn:// 添加图片区域
                // Opening the panel hides the keyboard and switches back to text mode if voice
                // mode was on. Closing it refocuses the edit box and shows the keyboard.
                if (addLayout.getVisibility() == View.GONE) {// 显示
                    if (isKeyboardShown()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
                    }
                    if (sendEditText.getVisibility() == View.GONE) {
                        sendEditText.setVisibility(View.VISIBLE);
                        sendAudioButton.setVisibility(View.GONE);
                        sendTypeButton.setSelected(false);
                    }
                } else {
                    if (sendEditText.getVisibility() == View.VISIBLE) {
                        sendEditText.requestFocus();
                        if (!isKeyboardShown()) {
                            InputMethodManager imm = (InputMethodManager) sendEditText.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                // Flips the panel's visibility after the keyboard has been adjusted above.
                setAddLayoutVisible(addLayout.getVisibility() == View.GONE);
                break;
            case R.id.activity_chat_send_ok_btn:// 发送
                String content = sendEditText.getText().toString();
                // Only a zero-length text is rejected. Whitespace-only text is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入文字");
                    return;
                } else {
                    ChatInfoEntity entity = new ChatInfoEntity();
                    entity.auth = PrefsUtils.get("key-user-auth", "");
                    entity.uid_to = targetUid;
                    entity.date = System.currentTimeMillis();
                    entity.isUser = true;
                    entity.sendState = ChatInfoEntity.STATE_SENDING;
                    entity.isReaded = true;
                    entity.type = ChatInfoEntity.TYPE_ONLYTEXT;

                    entity.content = content;

                    sendMessage(entity);
                    // The box is cleared after sendMessage has captured the content in the entity.
                    sendEditText.setText("");
                }
                break;
            case R.id.activity_chat_send_add_camera:// 拍照
                takePhoto();
                break;
            case R.id.activity_chat_send_add_picture:// 相册
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // On API 19 and above the picker starts directly with request 2517. Older versions
                // use a chooser with request msgImageDone, and onActivityResult handles both
                // codes.
                if (Build.VERSION.SDK_INT >= 19) {
                    startActivityForResult(intent, 2517);
                    LogUtils.debug("SDK_INT", "shi");
                } else {
                    startActivityForResult(Intent.createChooser(intent, null), msgImageDone);
                }
                break;
            case R.id.activity_chat_send_add_cancel:// 取消
                setAddLayoutVisible(false);
                break;
        }
    }

    /**
     * 打开拍照功能
     */
    private void takePhoto() {

        // Asks the camera app to write the photo to a timestamp-named file under /baozi on
        // external storage. The result comes back as request 250.
        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        photoFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File tempFile = new File(Environment.getExternalStorageDirectory() + "/baozi/" + photoFileName + ".jpg");
        tempFile.getParentFile().mkdirs();
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(i, 250);
    }

    /**
     * 输入框触摸时隐藏添加区域；录音按钮按下开始录音，上滑取消，松开发送
     *
     * @param view
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Touching the edit box closes the add panel. Any other view handled here is treated as
        // the hold-to-talk button. Returning false lets the views keep their normal touch
        // handling.
        switch (view.getId()) {
            case R.id.activity_chat_send_edit:
                setAddLayoutVisible(false);
                break;
            default:
                // 计算按钮的范围
                int w_left[] = new int[2];
                // The button's window position and width define the area a finger may move within
                // without cancelling. The variable right holds the width, not a coordinate.
                sendAudioButton.getLocationInWindow(w_left);
                final int top = w_left[1];
                final int left = w_left[0];
                final int right = sendAudioButton.getWidth();
                // 手指上滑超过按钮顶部这个距离时取消发送
                final int yVal = NumberUtils.roundToInt(80 * NewPogo.screenWidthScale);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按住 说话
                        startRecording();
                        sendAudioButton.setSelected(false);
                        sendAudioButton.setText("松开 立即结束");
                        audioingLayout.setVisibility(View.VISIBLE);
                        audioCancelLayout.setVisibility(View.GONE);
                        audioHintText.setText("手指上滑，取消发送");
                        audioHintText.setBackgroundColor(8981271);

                        cancelRecord = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float mX = event.getRawX();
                        float mY = event.getRawY();
                        // Sliding left or right off the button, or more than yVal above its top,
                        // marks the recording for cancel. Moving back inside clears the mark.
                        if (mX < left || mX > (left + right) || mY < (top - yVal)) {
                            // 上滑 取消发送
                            audioingLayout.setVisibility(View.GONE);
                            audioCancelLayout.setVisibility(View.VISIBLE);
                            sendAudioButton.setText("松开手指，取消发送");
                            audioHintText.setText("松开手指，取消发送");
                            audioHintText.setBackgroundColor(-7795945);
                            cancelRecord = true;
                        } else {// 还原
                            audioingLayout.setVisibility(View.VISIBLE);
                            audioCancelLayout.setVisibility(View.GONE);
                            sendAudioButton.setText("松开 立即结束");
                            audioHintText.setText("手指上滑，取消发送");
                            audioHintText.setBackgroundColor(8981271);
                            cancelRecord = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // Lifting the finger or a cancelled gesture both end the recording.
                    case MotionEvent.ACTION_CANCEL:
                        sendAudioButton.setSelected(false);
                        sendAudioButton.setText("按住 说话");
                        audioingLayout.setVisibility(View.GONE);
                        audioCancelLayout.setVisibility(View.VISIBLE);
                        audioHintText.setText("手指上滑，取消发送");
                        audioHintText.setBackgroundColor(8981271);
                        stopRecording();
                        // The cancel flag from the last move decides the outcome. If it is not
                        // set, the file is sent as an audio message. If it is set, the recorded
                        // file is deleted.
                        if (!cancelRecord) {
                            ChatInfoEntity entity = new ChatInfoEntity();
                            entity.auth = PrefsUtils.get("key-user-auth", "");
                            entity.uid_to = targetUid;
                            entity.date = System.currentTimeMillis();
                            entity.isUser = true;
                            entity.sendState = ChatInfoEntity.STATE_SENDING;
                            entity.type = ChatInfoEntity.TYPE_AUDIO;
                            entity.localAudioPath = NewPogo.audioDir + audioFileName;

                            sendMessage(entity);
                        } else {
                            File audioFile = new File(NewPogo.audioDir + audioFileName);
                            if (audioFile.exists()) {
                                audioFile.delete();
                            }
                        }
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * Polls the recorder amplitude about every 200 ms while recording is true, and posts each
     * reading to uiHandler as msg.obj.
     */
    public class AudioLevelThread extends Thread {
        @Override
        public void run() {

            while (recording) {
                double level = audioRecorder.getAmplitude();
                try {
                    sleep(200);
                    recordSeconds += 0.2;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                // Before 60 seconds each message uses msgRecordStop (502). From 60 seconds on it
                // uses msgRecordTick (501), so uiHandler can tell the two cases apart by what.
                if (recordSeconds >= maxRecordSeconds) {
                    msg.what = msgRecordTick;
                } else {
                    msg.what = msgRecordStop;
                }
                msg.obj = level;
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Creates a recorder, resets the timer and starts writing a timestamp-named .wav file under
     * NewPogo.audioDir. It then shows the dialog and starts the level thread.
     */
    private void startRecording() {

        audioRecorder = AudioRecorderUtil.create(false);
        recordSeconds = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        audioFileName = DateUtil.format(date.getTime(), sdf) + ".wav";
        // Recording actually begins inside prepareRecordFile, which calls prepare and then start.
        prepareRecordFile(audioRecorder, NewPogo.audioDir, audioFileName);

        // recording must be true before the thread starts, or AudioLevelThread's loop would exit
        // at once.
        recording = true;
        showAudioDialog();
        new AudioLevelThread().start();
    }

    private void showAudioDialog() {

        // Builds a new full-screen dialog for each recording and rebinds the four dialog views
        // that onTouch and updateVolumeIcon use.
        audioDialog = new Dialog(this, R.style.DialogStyle);
        audioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        audioDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View dialogView = View.inflate(getApplicationContext(), R.layout.activity_chat_audio_dialog, null);
        ViewUtil.scaleView(dialogView, NewPogo.screenWidthScale);
        audioDialog.setContentView(dialogView);

        audioingLayout = (LinearLayout) audioDialog.findViewById(R.id.audio_dialog_audioing_layout);
        audioCancelLayout = (LinearLayout) audioDialog.findViewById(R.id.audio_dialog_cancel_layout);
        audioHintText = (TextView) audioDialog.findViewById(R.id.audio_dialog_txt);
        audioLevelImage = (ImageView) audioDialog.findViewById(R.id.audio_dialog_img);

        audioDialog.show();
    }

    /**
     * Maps the amplitude to one of seven icons using the bands 200, 800, 3200, 7000, 14000 and
     * 28000. For example, a level of 1000 falls between 800 and 3200 and shows audio_animate_03.
     */
    void updateVolumeIcon(double level) {

        if (level < 200.0) {
            audioLevelImage.setImageResource(R.drawable.audio_animate_01);
        } else if (level > 200.0 && level < 800.0) {
            audioLevelImage.setImageResource(R.drawable.audio_animate_02);
        } else if (level > 800.0 && level < 3200.0) {
            audioLevelImage.setImageResource(R.drawable.audio_animate_03);
        } else if (level > 3200.0 && level < 7000.0) {
            audioLevelImage.setImageResource(R.drawable.audio_animate_04);
        } else if (level > 7000.0 && level < 14000.0) {
            audioLevelImage.setImageResource(R.drawable.audio_animate_05);
        } else if (level > 14000.0 && level < 28000.0) {
            audioLevelImage.setImageResource(R.drawable.audio_animate_06);
        } else if (level > 28000.0) {
            audioLevelImage.setImageResource(R.drawable.audio_animate_07);
        }
    }

    /**
     * 返回音频文件
     *
     * @param mediaRecorder
     * @param dir
     * @param fileName
     * @return
     */
    public static File prepareRecordFile(AudioRecorderUtil mediaRecorder, String dir, String fileName) {

        // The directory is joined to the file name with no separator added, so dir must end with
        // one.
        File d = new File(dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        File file = new File(dir + fileName);
        mediaRecorder.setOutputFile(dir + fileName);
        mediaRecorder.prepare();
        mediaRecorder.start();
        return file;
    }

    /**
     * 录音结束，dialog消失
     */
    public void stopRecording() {
        // Stops and releases the recorder, clears recording so AudioLevelThread leaves its loop,
        // then dismisses the dialog if it is showing.
        audioRecorder.stop();
        audioRecorder.release();
        recording = false;
        if (audioDialog != null && audioDialog.isShowing()) {
            audioDialog.dismiss();
        }
    }

    /**
     * Does nothing when isAudioReady is already set. Otherwise it downloads the remote audio to a
     * .wav file under NewPogo.audioDir, named from Md5Util.encrypt of the content, so the same
     * content gives the same file name. AudioDownloadCallback receives isAutoPlay.
     */
    private void downloadAndPlayAudio(ChatInfoEntity chatInfo, boolean isAutoPlay) {
        if (!chatInfo.isAudioReady) {
            String fileName = Md5Util.encrypt(chatInfo.content);
            FileDownloader.getInstance().download(getApplicationContext(), chatInfo.content,
                    NewPogo.audioDir + fileName + ".wav", new AudioDownloadCallback(this, isAutoPlay, chatInfo));
        }
    }

    /**
     * 播放音频，正在播放时则停止播放
     *
     * @param localPath 本地音频路径
     */
    final void playAudio(String localPath) {

        // Works as a toggle. A call while something is playing stops and releases the player,
        // reports onPlayResult(false, 2) to playingHolder and returns without starting the new
        // path.
        try {
            if (playing) {
                playing = false;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (playingHolder != null) {
                    playingHolder.onPlayResult(false, 2);
                }
                return;
            }
            // The listeners are attached after start. If setDataSource or prepare throws, the
            // exception is printed and playing stays false.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
            mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
            mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress thread is started after the try block, whether or not playback started.
        PlaybackHandler playHandler = new PlaybackHandler(this);
        new PlaybackProgressThread(this, playHandler).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the add panel first. Only when the panel is hidden does the key reach the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && addLayout.getVisibility() == View.VISIBLE) {
            // 隐藏相册界面
            addLayout.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Sends a follow request for uid. FollowRequestCallback receives the same uid and source tag.
     */
    void requestFollow(String uid, String fromWhere) {

        PogoApi.getInstance().userFollow(this, PrefsUtils.get("key-user-auth", ""), uid, fromWhere,
                new FollowRequestCallback(this, uid, fromWhere));
    }

    final void confirmUnfollow() {

        // Status "1" asks for confirmation before ChatInputCallback acts. Status "0" follows right
        // away with an empty source tag. Any other value does nothing.
        if (followStatus.equals("1")) {
            DialogHelper2.getInstance().showDialogInfo(this,
                    new DialogInfoEntity("系统提示", "是否取消关注", "取消", "确认"), new ChatInputCallback(this));
        } else if (followStatus.equals("0")) {
            requestFollow(targetUid, "");
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Row actions from ChatAdapter, routed back into this activity.
     */
    class ChatItemListener implements ChatAdapter.ChatActionListener {
        final ChatActivity activity = ChatActivity.this;

        private ChatItemListener() {
        }

        @Override
        public void onAvatarClick(ChatInfoEntity chatInfoEntity) {

            // The user's own messages, and a missing entity, do not open a profile. Other messages
            // open the profile for uid_to.
            if(JsonUtil.isEmpty(chatInfoEntity) ||chatInfoEntity.isUser){
                return;
            }
            Intent intent=new Intent();
            intent.setClass(ChatActivity.this, OtherPersonActivity.class);
            LogUtils.debug("friendMessageDialog----entity.uid",chatInfoEntity.uid_to);
            intent.putExtra("other_id", chatInfoEntity.uid_to);
            ChatActivity.this.startActivity(intent);
        }

        @Override
        public void onAudioPlay(ChatInfoEntity entity, ChatAdapter.AudioPlayCallback callback) {

            // 记录开始播放和结束播放的View
            playingHolder = callback;
            // playingHolder is stored before anything else, so playAudio, or a later stop, can
            // report to this row. A message without a local file is downloaded with auto-play, and
            // one with a file is played directly.
            if (entity != null) {
                if (TextUtils.isEmpty(entity.localAudioPath)) {
                    downloadAndPlayAudio(entity, true);
                } else {
                    playAudio(entity.localAudioPath);
                }
            }

        }

        @Override
        public void onAudioDownload(ChatInfoEntity entity) {

            // Downloads without auto-play, so the file is fetched ahead of a tap.
            downloadAndPlayAudio(entity, false);
        }

        @Override
        public void onImageClick(ChatInfoEntity entity) {

            // Passes the whole entity, which must be Serializable, to the image viewer.
            Intent intent = new Intent(getApplicationContext(), ChatImageActivity.class);
            intent.putExtra("chatimage-intent", entity);
            startActivity(intent);
        }

        @Override
        public void onResend(ChatInfoEntity entity) {

            // ChatResendCallback receives the entity, so confirming the dialog can resend it.
            DialogHelper2.getInstance().showDialogInfo(ChatActivity.this, new DialogInfoEntity("提示", "确定重新发送吗？"),
                    new ChatResendCallback(this, entity));
        }

    }

    /**
     * Loads one page of history in the background, then merges, sorts and shows it on the UI
     * thread.
     */
    class HistoryLoadTask extends AsyncTask<Void, ChatInfoEntity, List<ChatInfoEntity>> {

        @Override
        protected List<ChatInfoEntity> doInBackground(Void... params) {

            // While the list is empty the cutoff stays at the creation time. After that it is the
            // date of the first entry in the sorted list.
            if (chatEntities.size() != 0) {
                lastMessageTime = chatEntities.get(0).date;
            }

            ChatInfoEntity info = new ChatInfoEntity();
            info.auth = PrefsUtils.get("key-user-auth", "");
            info.uid_to = targetUid;

            // Queries the stored messages between the current auth and targetUid, using the
            // cutoff, pageOffset and pageSize.
            List<ChatInfoEntity> chatList = Db4o.getChatHistoryPage(info, lastMessageTime, pageOffset, pageSize);
            return chatList;
        }

        @Override
        protected void onPostExecute(List<ChatInfoEntity> result) {

            List<ChatInfoEntity> chatList = result;
            // The new page is appended first, then the whole list is sorted by
            // ChatInfoDateComparator, so the page's order in the result does not matter.
            chatEntities.addAll(chatList);
            if (chatEntities != null) {
                ArrayList<ChatInfoEntity> data = new ArrayList<ChatInfoEntity>(chatEntities);
                // 按日期排序
                Collections.sort(data, new ChatInfoDateComparator(this));
                // The sorted copy replaces the field's reference, so other code holding the old
                // list does not see the change.
                chatEntities = data;
                chatAdapter.setEntities(chatEntities, targetHeadImg);
                // Each page load also clears the unread count, then scrolls to the last row.
                markChatRead();
                chatListView.setSelection(chatAdapter.getCount());
            }
            // Ends the pull-to-refresh spinner whether the page held any messages or none.
            pullListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

}
