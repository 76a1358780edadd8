/*
 * Renders a chat conversation in a list, with the user's own messages on the right and the other
 * person's on the left. setEntities copies the messages and sorts them by date with
 * DateComparator. getView points a set of shared view fields at one half of the recycled row, and
 * the show methods and bindActions write through those fields, so they work only right after
 * bindLeftViews or bindRightViews in the same getView call. Taps go through small listener classes
 * in this package to ChatActionListener, and audio results come back through AudioPlayCallback to
 * change a message's audioState.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.fenrenix.library.Library;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.ui.util.RoundProgressBar;
import com.fenrenix.pogo.util.TimestampFormatter;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private Context context;

    /**
     * These fields are reset on every getView call to the views of the row being bound; they carry
     * nothing from one row to the next.
     */
    private ImageView avatarView, failedIcon, msgImage, audioIcon;

    private TextView timeText, audioTime, msgText;

    /**
     * Package-private so AudioClickListener can reset every message's audio state; setEntities
     * replaces this list object after sorting rather than changing it in place.
     */
    List<ChatInfoEntity> entities = new ArrayList<ChatInfoEntity>();

    private LinearLayout audioLayout, imageBg;

    private RoundProgressBar sendProgress;

    private RelativeLayout imageLayout;

    private ProgressBar loadingBar;

    /**
     * Three animation frames indexed by audioState - 1, so audioState must stay between 1 and 3.
     */
    private final int leftAudioIcons[] = {
            R.drawable.adapter_chat_audio_one_left,
            R.drawable.adapter_chat_audio_two_left,
            R.drawable.adapter_chat_audio_three_left};

    private final int rightAudioIcons[] = {
            R.drawable.adapter_chat_audio_one_right,
            R.drawable.adapter_chat_audio_two_right,
            R.drawable.adapter_chat_audio_three_right};

    /**
     * Avatar URL for the other person, used on every left-side message.
     */
    private String otherUserImg = "";

    ChatActionListener listener;

    public ChatAdapter(final Context context, ChatActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }


    /**
     * A copy of the copied list is sorted and swapped in, so the order runs from oldest to newest
     * date. Messages with equal dates keep their input order because Collections.sort is stable.
     */
    public void setEntities(List<ChatInfoEntity> lstEntities, String otherUserImg) {  //聊天列表
        this.otherUserImg = otherUserImg;
        this.entities.clear();
        this.entities.addAll(lstEntities);
        DateComparator dateComparator = new DateComparator(this);
        List<ChatInfoEntity> result = new ArrayList<>(entities);
        Collections.sort(result, dateComparator);
        entities = result;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    public ChatInfoEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are inflated and scaled by the screen width factor only once; recycled rows are
        // bound again below without being scaled again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_chat, null);
            ViewUtil.scaleView(convertView, NewPogo.screenWidthScale);
        }
        ChatInfoEntity entity = getEntity(position);
        LinearLayout leftLayout = (LinearLayout) convertView
                .findViewById(R.id.adapter_chat_left_layout);
        LinearLayout rightLayout = (LinearLayout) convertView
                .findViewById(R.id.adapter_chat_right_layout);
        loadingBar = (ProgressBar) convertView.findViewById(R.id.adapter_chat_logining);
        failedIcon = (ImageView) convertView.findViewById(R.id.adapter_chat_failed);
        timeText = (TextView) convertView.findViewById(R.id.tv_msg_time);
        // Picking the side also decides which child views the shared fields point to, so this must
        // come before bindActions and the show methods.
        if (entity.isUser) {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            bindRightViews(convertView);
            // The user's own avatar URL comes from preferences under "user_img".
            ImageLoader.getInstance().displayOptional(avatarView, PrefsUtils.get("user_img", ""), R.drawable.common_user_icon, 90, true);
        } else {
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            bindLeftViews(convertView);
            ImageLoader.getInstance().displayOptional(avatarView, otherUserImg, R.drawable.common_user_icon, 90, true);
        }
        bindActions(entity, position);
        // For a type other than text, image or audio, no show method runs, so the content views
        // keep whatever state the recycled row last had.
        switch (entity.type) {
            case ChatInfoEntity.TYPE_ONLYTEXT:
                showText(entity);
                break;
            case ChatInfoEntity.TYPE_IMAGE:
                showImage(entity);
                break;
            case ChatInfoEntity.TYPE_AUDIO:
                showAudio(entity);
                break;
        }


        // sendState 4: waiting to be sent, 6: sending failed
        if (entity.sendState == ChatInfoEntity.STATE_SENDING && (entity.type == ChatInfoEntity.TYPE_ONLYTEXT || entity.type == ChatInfoEntity.TYPE_AUDIO)) {
            loadingBar.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.GONE);
        } else if (entity.sendState == ChatInfoEntity.STATE_SEND_ERROR) {
            loadingBar.setVisibility(View.GONE);
            failedIcon.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
            failedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void bindLeftViews(View container) {
        avatarView = (ImageView) container.findViewById(R.id.adapter_chat_icon_left);
        msgText = (TextView) container.findViewById(R.id.adapter_chat_msg_txt_left);
        audioLayout = (LinearLayout) container.findViewById(R.id.adapter_chat_msg_audio_layout_left);
        audioIcon = (ImageView) container.findViewById(R.id.adapter_chat_msg_audio_icon_left);
        audioTime = (TextView) container.findViewById(R.id.adapter_chat_msg_audio_time_left);
        imageLayout = (RelativeLayout) container.findViewById(R.id.adapter_chat_msg_image_layout_left);
        msgImage = (ImageView) container.findViewById(R.id.adapter_chat_msg_image_left);
        imageBg = (LinearLayout) container.findViewById(R.id.adapter_chat_msg_img_bg_left);
    }

    /**
     * Only the right side has an upload progress bar, which is why showImage touches sendProgress
     * only for the user's own messages.
     */
    private void bindRightViews(View container) {
        avatarView = (ImageView) container.findViewById(R.id.adapter_chat_icon_right);
        msgText = (TextView) container.findViewById(R.id.adapter_chat_msg_txt_right);
        audioLayout = (LinearLayout) container.findViewById(R.id.adapter_chat_msg_audio_layout_right);
        audioIcon = (ImageView) container.findViewById(R.id.adapter_chat_msg_audio_icon_right);
        audioTime = (TextView) container.findViewById(R.id.adapter_chat_msg_audio_time_right);
        imageLayout = (RelativeLayout) container.findViewById(R.id.adapter_chat_msg_image_layout_right);
        msgImage = (ImageView) container.findViewById(R.id.adapter_chat_msg_image_right);
        sendProgress = (RoundProgressBar) container.findViewById(R.id.adapter_chat_msg_progressbar_right);
        imageBg = (LinearLayout) container.findViewById(R.id.adapter_chat_msg_img_bg_right);
    }

    /**
     * The audio layout is tagged with the row position, which AudioClickListener parses; the other
     * views carry the entity itself. New listener objects are attached on every bind.
     */
    private void bindActions(ChatInfoEntity entity, int position) {
        audioLayout.setTag(position);
        imageLayout.setTag(entity);
        msgImage.setTag(entity);
        failedIcon.setTag(entity);
        avatarView.setTag(entity);
        avatarView.setOnClickListener(new AvatarClickListener(this));
        audioLayout.setOnClickListener(new AudioClickListener(this));
        imageLayout.setOnClickListener(new ImageClickListener2(this));
        failedIcon.setOnClickListener(new ResendClickListener(this));
    }

    private void showText(ChatInfoEntity entity) {    //文本聊天信息
        msgText.setVisibility(View.VISIBLE);
        audioLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);

        // Dates that TimestampFormatter.isNotBeforeToday accepts show an am/pm marker with 12-hour
        // time; other dates use DateUtil.FORMAT_TIME.
        if (TimestampFormatter.isNotBeforeToday(entity.date)) {
            timeText.setText(DateUtil.format(entity.date, new SimpleDateFormat("a hh:mm")));
        } else {
            timeText.setText(DateUtil.format(entity.date, DateUtil.FORMAT_TIME));
        }
        msgText.setText(entity.content);
    }

    /**
     * Decodes in two passes: the first reads only the image size, and the second decodes with a
     * sample size that brings the longer side near maxLength. A missing file or read error returns
     * null, and showImage then loads the content URL instead.
     */
    private static Bitmap decodeSampledBitmap(String file, float maxLength) {
        FileInputStream inputStream;
        Bitmap result = null;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, option);
            inputStream.close();
            int width = option.outWidth;
            int height = option.outHeight;
            int sampleSize = 1;
            // Very stretched images are not downsampled: the ratio check uses integer division, so
            // 2000x400 gives 5, which is above 4, and sampleSize stays 1.
            if (!(width / height > 4 || height / width > 4)) {
                if (width > maxLength || height > maxLength) {
                    if (width >= height) {
                        // For 1800x1200 with maxLength 900, width is the longer side, and 1800 /
                        // 900 = 2.0 is passed to NumberUtils.roundToInt to get the sample size.
                        sampleSize = NumberUtils.roundToInt(width / maxLength);
                    } else {
                        sampleSize = NumberUtils.roundToInt(height / maxLength);
                    }
                }
            }

            BitmapFactory.Options sampleOption = new BitmapFactory.Options();
            sampleOption.inSampleSize = sampleSize;
            inputStream = new FileInputStream(file);
            result = BitmapFactory.decodeStream(inputStream, null, sampleOption);
            inputStream.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return result;
    }

    private void showImage(ChatInfoEntity entity) {
        msgText.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);

        if (TimestampFormatter.isNotBeforeToday(entity.date)) {
            timeText.setText(DateUtil.format(entity.date, new SimpleDateFormat("a hh:mm")));
        } else {
            timeText.setText(DateUtil.format(entity.date, DateUtil.FORMAT_TIME));
        }

        if (entity.isUser) {
            // Progress of 99 or more hides the ring; below that, the ring shows the current
            // schedule value.
            if (entity.schedule >= 99) {
                sendProgress.setVisibility(View.GONE);
            } else {
                sendProgress.setVisibility(View.VISIBLE);
                sendProgress.setProgress(entity.schedule);
            }
        }

        if (TextUtils.isEmpty(entity.localImgPath)) {
            // Remote images carry their size as "width*height", split on a literal asterisk:
            // "640*480" gives 640 and 480. Both parts must be present and numeric.
            String[] scales = entity.scale.split("\\*");
            entity.imgWidth = Integer.valueOf(scales[0]);
            entity.imgHeight = Integer.valueOf(scales[1]);
            loadImage(msgImage, entity.content, R.drawable.common_band_img, entity.imgWidth, entity.imgHeight);
        } else {
            // A local file is decoded with its longer side near 900 pixels; if decoding returns
            // null, the remote content URL is used instead.
            Bitmap bitmap = decodeSampledBitmap(entity.localImgPath, 900.0F);
            if (bitmap != null) {
                msgImage.setImageBitmap(bitmap);
            } else {
                loadImage(msgImage, entity.content, R.drawable.common_band_img, entity.imgWidth, entity.imgHeight);
            }
        }
    }

    //清楚缓存
    private void trimPicassoCache() {
        // The whole cache is emptied once PicassoTools reports a size above 10000000.
        if (com.squareup.picasso.PicassoTools.cacheSize(Picasso.with(Library.context)) > 10000000) {
            com.squareup.picasso.PicassoTools.clearCache(Picasso.with(Library.context));
        }
    }

    //加载图片
    private void loadImage(ImageView imageView, String url, int defaultImageId, int width, int height) {
        // This runs before every image load, so the cache check happens on each bind of an image
        // message.
        trimPicassoCache();

        // An empty URL shows the default drawable and skips Ion.
        if (JsonUtil.isEmpty(url)) {
            imageView.setImageResource(defaultImageId);
        } else {
            Ion.with(context)
                    .load(url).intoImageView(imageView);
        }
    }

    private void showAudio(ChatInfoEntity entity) {
        msgText.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);

        if (TimestampFormatter.isNotBeforeToday(entity.date)) {
            timeText.setText(DateUtil.format(entity.date, new SimpleDateFormat("a hh:mm")));
        } else {
            timeText.setText(DateUtil.format(entity.date, DateUtil.FORMAT_TIME));
        }
        // The duration text is hidden for every audio message.
        audioTime.setVisibility(View.GONE);

        // Without a local file, the listener is asked to download on every bind of this row, not
        // only the first.
        if (TextUtils.isEmpty(entity.localAudioPath)) {
            listener.onAudioDownload(entity);
        }

        if (entity.isUser) {
            // audioState picks the frame: states 1, 2 and 3 map to indexes 0, 1 and 2 of that
            // side's icon array.
            audioIcon.setImageResource(rightAudioIcons[entity.audioState - 1]);
        } else {
            audioIcon.setImageResource(leftAudioIcons[entity.audioState - 1]);

        }
    }

    /**
     * Callbacks for taps and audio work; each tap callback gets the ChatInfoEntity from the tapped
     * view's tag, and onAudioPlay also gets a callback for reporting the result.
     */
    public interface ChatActionListener {

        void onAvatarClick(ChatInfoEntity info);

        void onResend(ChatInfoEntity info);

        void onImageClick(ChatInfoEntity info);

        void onAudioDownload(ChatInfoEntity info);

        void onAudioPlay(ChatInfoEntity info, AudioPlayCallback callback);
    }

    /**
     * Reports whether playback worked, plus a time length whose remainder by 3 picks the next
     * audioState in AudioPlayResultHandler.
     */
    public interface AudioPlayCallback {

        void onPlayResult(boolean successful, int timeLength);
    }
}
