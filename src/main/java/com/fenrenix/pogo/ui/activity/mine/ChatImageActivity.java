/*
 * Full-screen pager that shows chat images sent to the same recipient as the image passed in the
 * "chatimage-intent" extra, with a position counter and a save button. onCreate reads that entity
 * and calls loadImages. loadImages queries Db4o, sorts the results by date, finds the start
 * position, and only then installs the adapter. Each page first tries a local file and falls back
 * to downloading the remote URL in content. ChatImagePageListener keeps currentIndex in step with
 * the pager, and the right button saves the image at currentIndex through FileDownloader and
 * ImageSaveCallback.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.fenrenix.library.Library;
import com.fenrenix.library.util.BitmapUtils;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.FileDownloader;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.photoview.HackyViewPager;
import com.fenrenix.pogo.ui.util.photoview.PhotoView;
import com.fenrenix.pogo.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 聊天图片查看
 * 
 */
public class ChatImageActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout leftButton;
	private TextView counterText;
	private TextView titleText;
	private TextView rightButton;
	private HackyViewPager gallery;

	private ChatInfoEntity currentImage;
	
	/**
	 * Written by ChatImagePageListener on each page change and read by onClick to choose which
	 * image to save.
	 */
	int currentIndex = 0;

	private List<ChatInfoEntity> images = new ArrayList<ChatInfoEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_image);
		currentImage = (ChatInfoEntity)getIntent().getSerializableExtra("chatimage-intent");
		// Without an image entity there is nothing to query by, so the activity closes at once.
		if(currentImage==null){
			setTitle("请传入图片地址");
			finish();
		}else{
			loadImages();
		}
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void initViews() {
		leftButton = (RelativeLayout) findViewById(R.id.activity_chat_image_title_left_btn);
		counterText = (TextView) findViewById(R.id.activity_chat_image_title_left_num);
		titleText = (TextView) findViewById(R.id.activity_chat_image_title);
		rightButton = (TextView) findViewById(R.id.activity_chat_image_title_right_btn);
		gallery = (HackyViewPager) findViewById(R.id.activity_chat_image_gallery);
	}

	@Override
	protected void initData() {		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		gallery.setOnPageChangeListener(new ChatImagePageListener(this));
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		/**
		 * Uses a local copy only when localImgPath is set and the file still exists, decoding it
		 * through BitmapUtils.decodeSampledFile with 600f; an empty path, a missing file or a
		 * failed decode all fall back to loading item.content.
		 */
		public View createPage(final ViewGroup container, final int position) {
			PhotoView view = new PhotoView(container.getContext());			
			ChatInfoEntity item = images.get(position);
			
			if(TextUtils.isEmpty(item.localImgPath)||!new File(item.localImgPath).exists()){
				loadImage(view, item.content, R.drawable.common_band_img,item.imgWidth,item.imgHeight);
			}else{
				Bitmap bitmap = BitmapUtils.decodeSampledFile(item.localImgPath, 600f);
				if(bitmap!=null){
					view.setImageBitmap(bitmap);
				}else{
					loadImage(view, item.content, R.drawable.common_band_img,item.imgWidth,item.imgHeight);
				}
			}
			// The page must be added to the container before it is returned, because
			// isViewFromObject matches pages by identity with the returned object.
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_chat_image_title_left_btn:
			finish();
			break;
		case R.id.activity_chat_image_title_right_btn:
			
			// A null list or an out-of-range currentIndex counts as a failed save, not as an
			// exception.
			ChatInfoEntity entity = (images == null || this.currentIndex < 0 || this.currentIndex >= images.size()) ? null : images.get(this.currentIndex);
			if(entity==null){
				ToastUtil.showToast("图片保存失败！");
				break;
			}
			
			// An entity that already has a local path is not downloaded again.
			if(!TextUtils.isEmpty(entity.localImgPath)){
				ToastUtil.showToast("图片已存在！");
				break;
			}
			
			if(TextUtils.isEmpty(entity.content)){
				ToastUtil.showToast("图片保存失败！");
				break;
			}
			
			// The file name uses the current time in milliseconds, so two saves made in the same
			// millisecond would target the same file.
			String fileName = NewPogo.photoDir + new Date().getTime() + ".jpg";
			FileDownloader.getInstance().download(getApplicationContext(), entity.content, fileName, new ImageSaveCallback(this,entity));
			break;
		}
	}

	private void loadImages() {
		// Matches entries whose type field equals 2, whose auth is the stored user auth value, and
		// whose uid_to equals the opened image's uid_to.
		images = Db4o.queryByFields(
				new String[] { "type", "auth", "uid_to" },
				new Object[] { 2, PrefsUtils.get("key-user-auth", ""), currentImage.uid_to },
				ChatInfoEntity.class);
		// With no matching entries the method returns before an adapter is set, so the pager stays
		// empty and the counter is not updated.
		if (images == null || images.size() == 0) {
			return;
		}

		// Sorting a copy keeps the list returned by the query unchanged; ChatImageDateComparator
		// orders entries by ascending date.
		List<ChatInfoEntity> sortedList = new ArrayList<ChatInfoEntity>(images);
		Collections.sort(sortedList, new ChatImageDateComparator(this));
		images = sortedList;
		
		int index = 0;
		// Matching compares toString() results and keeps the last match; if nothing matches, the
		// pager opens at index 0.
		for(int i=0;i<images.size();i++){
			if(images.get(i).toString().equals(currentImage.toString())){
				index = i;
			}
		}
		updateCounter(index);
		gallery.setAdapter(new PhotoPagerAdapter());
		gallery.setCurrentItem(index);
	}

	static void requestUpdateCounter(ChatImageActivity activity, int index) {
		activity.updateCounter(index);
	}

	/**
	 * 更新页数
	 * @param index 当前页索引（从0开始）
	 */
	private void updateCounter(int index){
		// Shows a one-based position, so index 2 in a list of 5 displays "3/5".
		counterText.setText(new StringBuilder().append(index + 1).append("/").append(images.size()).toString());
	}
	
	/**
	 * 图片大于10M就清理
	 */
	private void clearImageCacheIfLarge(){
		// Clears Picasso's whole cache once the size reported by PicassoTools.cacheSize exceeds
		// 10000000.
		if (PicassoTools.cacheSize(Picasso.with(Library.context)) > 10000000) {
			PicassoTools.clearCache(Picasso.with(Library.context));
		}
	}
	
	private void loadImage(ImageView imageView, String url, int defaultResId, int w, int h){
		clearImageCacheIfLarge();
		
		// An empty URL shows the placeholder resource; any other URL is loaded into the view by
		// Ion.
		if(JsonUtil.isEmpty(url)){
			imageView.setImageResource(defaultResId);
		}else{
			Ion.with(Library.context)
			.load(url)
			.intoImageView(imageView);
		}
	}
}
