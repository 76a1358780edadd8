/*
 * Shows a swipeable full-screen viewer for a list of timeline entries passed in the launching
 * intent, with bars for comment text, like count, saving, sending and liking. onCreate hands the
 * list to ShowPictrueTask, which drops text-only entries off the UI thread, stores the result in
 * the entities field and remaps currentIndex, then builds a PictureAdapter and selects the start
 * page. Page changes keep currentIndex and the bars in step, and saving and liking act on
 * entities.get(currentIndex). The GIF last started from a page's play button is remembered in
 * activity fields so scrolling or pausing can stop it and restore its still image.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.NetworkUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.StorageUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.MyPageImageView;
import com.fenrenix.pogo.ui.util.gifstitch.GifView;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片、GIF查看界面
 */
@SuppressWarnings("deprecation")
public class PictureOrGifActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private LinearLayout titleLayout;
	private RelativeLayout bottomLayout;
	private TextView commentText, sendFriendsText, saveText, zanNumText;
	private LinearLayout zanLayout;

	/**
	 * Filled only by ShowPictrueTask.loadEntries, so it stays null until that task has run;
	 * showEntity, saveImage and likeEntry all depend on it being set.
	 */
	List<MainTimeLineEntity> entities;
	/**
	 * Index of the visible page in entities; it starts as the intent's index into the unfiltered
	 * list and is remapped by filterEntries.
	 */
	int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both extras are read before super.onCreate; the list here is a local that shadows the
		// entities field, which is only set after filtering.
		Serializable intent = getIntent().getSerializableExtra("picture-gif-intent");
		List<MainTimeLineEntity> entities = (List<MainTimeLineEntity>) intent;
		this.currentIndex = getIntent().getIntExtra("picture-gif-intent-index", 0);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pictrue);

		// When JsonUtil.isEmpty reports the list empty, no task runs and the pager never gets an
		// adapter.
		if (!JsonUtil.isEmpty(entities)) {
			showLoadingDialog(R.string.progreessBar_wait, false, false, null);
			new ShowPictrueTask().execute(entities);
			// With hideBars false and isReverse false, both bars are shown; setBarsVisible
			// dereferences the layouts found in initViews, so those must already be assigned.
			setBarsVisible(false, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the remembered GIF so it does not keep animating while the activity is hidden.
		stopGifPlayback();
	}

	@Override
	protected void initTitle() {
		super.setTitleBackground(R.color.act_picture_bg);
		super.showLeftButton(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PictureOrGifActivity.this.finish();
			}
		});
	}

	@Override
	protected void initViews() {
		this.titleLayout = (LinearLayout) super.findViewById(R.id.common_title);

		this.viewPager = (ViewPager) super.findViewById(R.id.act_picture_viewpager);

		this.bottomLayout = (RelativeLayout) super.findViewById(R.id.act_picture_rlyou_bottom);
		this.commentText = (TextView) super.findViewById(R.id.act_picture_txt_comment);
		this.sendFriendsText = (TextView) super.findViewById(R.id.act_picture_txt_send_friends);
		this.saveText = (TextView) super.findViewById(R.id.act_picture_txt_save);
		this.zanLayout = (LinearLayout) super.findViewById(R.id.act_picture_llayout_zan);
		this.zanNumText = (TextView) super.findViewById(R.id.act_picture_txt_zan_num);
	}

	@Override
	protected void initData() {
		this.sendFriendsText.setOnClickListener(this);
		this.saveText.setOnClickListener(this);
		this.zanLayout.setOnClickListener(this);

		this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentItem) {
				PictureOrGifActivity.this.showEntity(currentItem);
			}

			@Override
			public void onPageScrolled(int currentItem, float arg1, int arg2) {
				// Fires repeatedly during every drag, so the playing GIF is stopped as soon as
				// paging starts, not only once a new page settles.
				PictureOrGifActivity.this.stopGifPlayback();
			}

			@Override
			public void onPageScrollStateChanged(int currentItem) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_picture_txt_send_friends:// 发送给PO友
			sendToFriends();
			break;
		case R.id.act_picture_txt_save:// 保存图片到本地
			saveImage();
			break;
		case R.id.act_picture_llayout_zan:// 点赞
			likeCurrent();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	void showEntity(int currentItem) {
        this.currentIndex = currentItem;
        MainTimeLineEntity currentEntity = this.entities.get(currentItem);
        this.commentText.setText(currentEntity.txt);
        this.zanNumText.setText(currentEntity.like_num + "");
        // ct is multiplied by 1000L, so the product is a long; a value such as 1400000000 becomes
        // 1400000000000 without int overflow.
        super.setTitle(DateUtil.format(currentEntity.ct * 1000L, DateUtil.FORMAT_DATE_TIME));
	}

	/**
	 * With isReverse true, each bar flips from its own current visibility and hideBars is ignored;
	 * otherwise both bars follow hideBars. Page taps and the menu key use the flip.
	 */
	private void setBarsVisible(boolean hideBars, boolean isReverse) {
		int visible = View.VISIBLE;
		int gone = View.GONE;
		if (isReverse) {
			this.titleLayout.setVisibility(this.titleLayout.getVisibility() == visible ? gone : visible);
			this.bottomLayout.setVisibility(this.bottomLayout.getVisibility() == visible ? gone : visible);
		} else {
			this.titleLayout.setVisibility(hideBars ? gone : visible);
			this.bottomLayout.setVisibility(hideBars ? gone : visible);
		}
	}

	private void sendToFriends() {
		ToastUtil.showDebugToast("发送给PO友");
	}

	private void saveImage() {
		if (StorageUtils.isSdCardMounted()) {
			// Saved images go under rootDir/jpg/, which is created on first use.
			File dir = new File(NewPogo.rootDir + "/jpg/");
			if (!dir.exists()) {
				dir.mkdirs();
			}

	        // The file name is the last path segment of the image URL, so two entries whose URLs
	        // end in the same name target the same file.
	        String fileName = new File(this.entities.get(this.currentIndex).img).getName();
	        // Ion downloads the image straight into that file; the empty progress callback reports
	        // nothing, and ImageSaveCallback runs once the write ends.
	        Ion.with(getApplicationContext(), this.entities.get(this.currentIndex).img)
	        	.progress(new ProgressCallback() {
					@Override
                    public void onProgress(int downloaded, int total) {
					}
				})
				.write(new File(NewPogo.rootDir + "/jpg/" + fileName))
				.setCallback(new ImageSaveCallback(fileName));
		} else {
			ToastUtil.showToast("SD卡异常，保存失败！");
		}
	}

	/**
	 * Broadcasts a media-scanner request for the file so the saved image is picked up by the media
	 * store.
	 */
	public void scanFile( String path) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path));
		scanIntent.setData(uri);
		sendBroadcast(scanIntent);
	}

    private void likeCurrent(){
    	this.likeEntry();
    }
    
    private GifView gifView;
    private Button gifPlayButton;
    private ImageView imageView;
    
	/**
	 * Stores the page's views in the activity fields before the network check, so stopGifPlayback
	 * targets this page even when no download starts. The GIF is written to rootDir/gif/ under the
	 * URL's last segment, and GifLoadCallback swaps the still image for the playing GIF.
	 */
	private void downloadGif(int position, GifView gifView, ImageView imageView, Button gifPlayButton) {
		this.gifView = gifView;
		this.imageView = imageView;
		this.gifPlayButton = gifPlayButton;
		
		if (!NetworkUtils.isNetworkAvailable(NewPogo.context)) {
			Toast.makeText(NewPogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
		} else {
	        String fileName = new File(this.entities.get(position).gif).getName();
	        File dir = new File(NewPogo.rootDir + "/gif/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// GifLoadCallback dismisses this dialog on both success and error.
			showLoadingDialog(R.string.progreessBar_wait, true, false, null);
			Ion.with(getApplicationContext(), this.entities.get(position).gif)
				.progress(new ProgressCallback() {
					@Override
					public void onProgress(final int downloaded, final int total) {
					}
				})
				.write(new File(NewPogo.rootDir + "/gif/" + fileName))
				.setCallback(new GifLoadCallback(gifPlayButton, imageView, gifView));
		}
	}

	/**
	 * Each page is one inflated item_picture view, and that view is also the page's key object.
	 * The three arrays hold each position's views for the play button listener; setEntries
	 * allocates them, so it must run before any page is built.
	 */
	class PictureAdapter extends PagerAdapter {

		List<MainTimeLineEntity> entries = new ArrayList<MainTimeLineEntity>();
		Button[] gifPlayButtons;
        GifView[] gifViews;
        ImageView[] imageViews;

		private PictureAdapter() {
		}

		public void setEntries(List<MainTimeLineEntity> entries) {
			this.entries.clear();
			this.entries.addAll(entries);

			this.gifPlayButtons = new Button[entries.size()];
			this.gifViews = new GifView[entries.size()];
			this.imageViews = new ImageView[entries.size()];

			this.notifyDataSetChanged();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public int getCount() {
			return this.entries.size();
		}

		@Override
		public void destroyItem(ViewGroup viewToBeRemoved, int position, Object view) {
			// Only detaches the view; the arrays keep the old references until instantiateItem
			// fills that position again.
			viewToBeRemoved.removeView((View) view);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup parent, int position) {

			View view = View.inflate(PictureOrGifActivity.this.getApplicationContext(), R.layout.item_picture, null);
			parent.addView(view);

			MyPageImageView imageView = (MyPageImageView) view.findViewById(R.id.item_picture_img);
			Button gifPlayButton = (Button) view.findViewById(R.id.item_picture_gif_play);
			GifView gifView = (GifView) view.findViewById(R.id.item_picture_gif);
			
			gifPlayButtons[position] = gifPlayButton;
	        gifViews[position] = gifView;
	        imageViews[position] = imageView;
	        
			// Reads the activity's entities rather than this adapter's copy; after showEntries
			// both hold the same entries in the same order.
			MainTimeLineEntity entity = PictureOrGifActivity.this.entities.get(position);
			
			// Every page first shows the still image; the play button is visible only for GIF
			// entries.
			Ion.with(PictureOrGifActivity.this).load(entity.img).withBitmap().intoImageView(imageView);
			gifPlayButton.setVisibility(entity.t == MainTimeLineEntity.TYPE_GIF ? View.VISIBLE : View.GONE);
			
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping either the still image or the GIF flips both bars.
					PictureOrGifActivity.this.setBarsVisible(false, true);
				}
			});
			gifView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PictureOrGifActivity.this.setBarsVisible(false, true);
				}
			});
			// The position travels as the button's tag, so the listener can look up this page's
			// views in the arrays.
			gifPlayButton.setTag(position);
			gifPlayButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    int j = ((Integer) v.getTag()).intValue() ;
                    downloadGif(j, gifViews[j], imageViews[j], gifPlayButtons[j]);
				}
			});
			
			return view;
		}
	}

	/**
	 * Filters the list in doInBackground and builds the pager in onPostExecute on the UI thread.
	 */
	private class ShowPictrueTask extends AsyncTask<List<MainTimeLineEntity>, Void, List<MainTimeLineEntity>> {

		@Override
		protected List<MainTimeLineEntity> doInBackground(List<MainTimeLineEntity>... params) {
			return this.loadEntries(params);
		}

		@Override
		protected void onPostExecute(List<MainTimeLineEntity> result) {
			this.showEntries(result);
		}

		protected List<MainTimeLineEntity> loadEntries(List<MainTimeLineEntity>... params) {
			List<MainTimeLineEntity> entries = params[0];
			// Passes the intent's index; filterEntries overwrites currentIndex with the matching
			// position in the filtered list.
			PictureOrGifActivity.this.entities = this.filterEntries(entries, currentIndex);
			return PictureOrGifActivity.this.entities;
		}

		protected void showEntries(List<MainTimeLineEntity> entries) {
			PictureOrGifActivity.this.dismissLoadingDialog();
			PictureAdapter adapter = new PictureAdapter();
			// With a limit of 1, the pager keeps only the pages next to the current one built.
			PictureOrGifActivity.this.viewPager.setOffscreenPageLimit(1);
			PictureOrGifActivity.this.viewPager.setAdapter(adapter);
			// Entries are set after the adapter is attached and before setCurrentItem, so the
			// target page exists when the pager jumps to it.
			adapter.setEntries(entries);
			PictureOrGifActivity.this.viewPager.setCurrentItem(PictureOrGifActivity.this.currentIndex);
			// Selecting the page that is already current, such as 0, reports no selection, so
			// showEntity is called directly here.
			PictureOrGifActivity.this.showEntity(currentIndex);
		}

		// Drops entries of type 301 and maps the start index onto the filtered list
		private List<MainTimeLineEntity> filterEntries(List<MainTimeLineEntity> entities, int currentEntityIndex) {
			// The start index is recorded as filtered.size() before the type test, so a selected
			// text entry maps to the next kept one: for [image, words, gif] with start 1,
			// currentIndex becomes 1, the gif. For [image, words] with start 1 nothing follows,
			// and the clamp below gives 0.
			List<MainTimeLineEntity> filtered = new ArrayList<MainTimeLineEntity>();
			for (int i = 0; i < entities.size(); i++) {
				MainTimeLineEntity entity = entities.get(i);
				if (i == currentEntityIndex) {
					PictureOrGifActivity.this.currentIndex = filtered.size();
				}
				if (entity.t == MainTimeLineEntity.TYPE_WORDS) {
					continue;
				}
				filtered.add(entity);
			}
			// Also covers a start index past the end, which never matches in the loop and leaves
			// the intent value in currentIndex.
			if (PictureOrGifActivity.this.currentIndex >= filtered.size()) {
				PictureOrGifActivity.this.currentIndex = Math.max(0, filtered.size() - 1);
			}
			return filtered;
		}
	}

	private void likeEntry() {
		// An isLike of "1" counts as already liked and only shows a toast; otherwise the request
		// carries the key-user-auth preference (empty when unset) and the entry's tid.
		if(this.entities.get(this.currentIndex).isLike.equals("1")){
			ToastUtil.showToast("已经赞过了");
		}else{
			PogoApi.getInstance().timelineLike(this, PrefsUtils.get("key-user-auth", ""), this.entities.get(this.currentIndex).tid, new LikeCallback(this));
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The menu key flips the bars and is consumed by returning true; every other key goes to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
            this.setBarsVisible(false, true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
	
	/**
	 * Holds the views of the page that started the download, so the result lands on that page even
	 * if the user has swiped away.
	 */
	class GifLoadCallback implements FutureCallback<File>{

		private Button gifPlayButton;
		private ImageView imageView;
		private GifView gifView;
		
		public GifLoadCallback(Button gifPlayButton, ImageView imageView, GifView gifView) {
			this.gifPlayButton = gifPlayButton;
			this.imageView = imageView;
			this.gifView = gifView;
		}

		@Override
		public void onCompleted(Exception e, File gifFile) {
			dismissLoadingDialog();
			// On error the still image and play button stay as they were, and nothing is reported.
			if (null != e) {
				return;
			}
			// Only a file that exists on disk is played; stopGifPlayback later brings the button
			// and still image back.
			if(null != gifFile && gifFile.isFile() && gifFile.exists()){
				this.gifPlayButton.setVisibility(View.GONE);
				this.imageView.setVisibility(View.GONE);
				this.gifView.setGifPath(gifFile.getAbsolutePath());
				this.gifView.play();
	    	}
		}
	}
	
	class ImageSaveCallback implements FutureCallback<File>{
		String fileName;
		ImageSaveCallback(String pictureName){
			this.fileName = pictureName;
		}
		@Override
		public void onCompleted(Exception e, File pictureFile) {
			// Saving counts as done only with no exception and a file; failures pass without any
			// message.
			if (null == e && null !=  pictureFile) {
				scanFile(pictureFile.getPath());
				ToastUtil.showToast("保存成功！");
			}
		}
	}
	
	/**
	 * Acts only on the views last stored by downloadGif, which sets all three together, so a
	 * non-null gifView means the button and image were set in the same call.
	 */
	public void stopGifPlayback(){
	    if(this.gifView != null){
	    	this.gifView.stop();
	        this.gifPlayButton.setVisibility(View.VISIBLE);
	        this.imageView.setVisibility(View.VISIBLE);
	    }
	}
	
}
