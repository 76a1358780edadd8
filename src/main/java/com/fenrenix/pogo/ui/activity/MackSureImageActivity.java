/*
 * Shows a picture from the path passed in the intent and lets the user rotate it left or right by
 * 90 degrees. On confirm it saves the image as a JPEG under Pogo.PICTURE_FILE_HOME with the given
 * picture name. It then broadcasts user-data_activity with the name and the source path, and
 * finishes. The bitmap field always holds the current rotated image, which is what gets saved.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.library.util.ImageUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MackSureImageActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * These are the intent extra keys. MACKSURE_NAME is the file name to save under, and
	 * MACKSURE_FILE is the path of the source image.
	 */
	public static final String MACKSURE_NAME = "macksure-name";
	public static final String MACKSURE_FILE = "macksure-file";
	
	private ImageView activity_mack_sure_image_image;
	private Button activity_mack_sure_image_left;
	private Button activity_mack_sure_image_right;
	private Matrix matrix = new Matrix();
	
	private Bitmap bitmap;
	private String pictureName; // 图片文件名
	private String fileName; // 图片文件路径

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mack_sure_image);
		initHeader();
		
		pictureName = getIntent().getStringExtra( MACKSURE_NAME );
		fileName = getIntent().getStringExtra( MACKSURE_FILE );
		
		activity_mack_sure_image_image = (ImageView)findViewById(R.id.activity_mack_sure_image_image);
		activity_mack_sure_image_left = (Button)findViewById(R.id.activity_mack_sure_image_left);
		activity_mack_sure_image_right = (Button)findViewById(R.id.activity_mack_sure_image_right);
		
		activity_mack_sure_image_left.setOnClickListener(this);
		activity_mack_sure_image_right.setOnClickListener(this);
		
		// The image is decoded once here with the argument 800. Every later rotation and the save
		// work on this bitmap, not on the file.
		bitmap = ImageUtil.convertBitmap(fileName, 800);
		activity_mack_sure_image_image.setImageBitmap(bitmap);
	}
	
	private void initHeader()
	{
		showImageTitle(R.drawable.common_macksure_camera_text, 194, 44);
		
		showLeftBackButton ( R.drawable.common_left_back_bt  ,new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}} );
		
		showRightButton(R.drawable.common_right_ok_bt_up, new View.OnClickListener(){
			public void onClick(View v) {
				saveBitmap();
				// 发送图片广播
				Intent intent = new Intent( "user-data_activity" );
				intent.putExtra( "pictureName", pictureName );
				intent.putExtra( "fileName", fileName );
				MackSureImageActivity.this.sendBroadcast( intent );
				// 结束当前页
				finish();
			}});
	}

	@Override
	public void onClick(View v)
	{
		// Only the two rotate buttons use this listener, so degrees is always -90 or 90 when
		// setRotate runs.
		int degrees = 0;
		switch( v.getId() )
		{
			case R.id.activity_mack_sure_image_left:// 左旋转
				degrees = -90;
				break;
			case R.id.activity_mack_sure_image_right:// 右旋转
				degrees = 90;
				break;
		}
		setRotate( degrees );
	}
	
	// 设置图片旋转方向
	public void setRotate( int degrees )
	{
		// setRotate resets the matrix rather than adding to it. Because each call replaces bitmap
		// with the rotated copy, turns still add up: right then right gives 180, and left after
		// right returns to the start.
		matrix.setRotate( degrees );
		bitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true );
		activity_mack_sure_image_image.setImageBitmap( bitmap );
	}
	
	// 保存图片 
	private void saveBitmap()
	{
		File dir = new File( Pogo.PICTURE_FILE_HOME );
		dir.mkdirs();
		// This local fileName shadows the field. The image is written to the picture directory
		// under pictureName, while the field still holds the source path that the broadcast sends.
		String fileName = Pogo.PICTURE_FILE_HOME + "/" + pictureName;
		
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream( fileName );
			// The image is written as JPEG at quality 100. If the file cannot be opened, the error
			// is only printed and the broadcast still goes out.
			bitmap.compress( Bitmap.CompressFormat.JPEG, 100, out );
		}
		catch( FileNotFoundException e )
		{
			e.printStackTrace();
		}
		finally
		{
			if( out != null )
			{
				try
				{
					out.flush();
					out.close();
				}
				catch( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
	}
}
