/*
 * Shows a splash image from the app's assets for about two seconds, then moves to the guide screen
 * on first start or the home screen otherwise. onStart starts a thread that sleeps 2000 ms and
 * posts a message to a main-thread Handler. If that thread is interrupted, it posts an error text
 * instead, which opens a dialog whose button closes the activity.
 */
package com.fenrenix.pogo.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.library.util.IOUtils;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.R;

import java.io.InputStream;

public class SplashActivity extends BaseActivity
{
	private static final String TAG = SplashActivity.class.getSimpleName();

	/**
	 * Codes the handler switches on: MESSAGE_WHAT_OK opens the next screen, and MESSAGE_WHAT
	 * carries a text in obj for the dialog.
	 */
	private final int MESSAGE_WHAT_OK = 100;
	private final int MESSAGE_WHAT = 101;

	private ImageView background;

	private Drawable image_splash = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		String splashPath_splash = "splash/splash.png";
		InputStream input = null;
		try
		{
			AssetManager manager = getAssets();
			input = manager.open(splashPath_splash);
			// A missing or unreadable asset is only logged. image_splash then stays null, and the
			// ImageView is given no image.
			image_splash = Drawable.createFromStream(input, "Splash");
		}
		catch (Exception e)
		{
			Log.e(TAG, "Load splash failed!", e);
		}
		finally
		{
			// Runs in finally, so the stream is closed whether or not decoding worked.
			IOUtils.closeQuietly(input);
		}
		background = (ImageView) findViewById(R.id.Splash);
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		background.setImageDrawable(image_splash);
	}

	@Override
	protected void onStart()
	{

		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// The 2000 ms wait happens on this thread, not the main thread, so the splash
					// keeps drawing while it lasts.
					Thread.sleep(2000);
					handler.sendMessage(Message.obtain(null, MESSAGE_WHAT_OK));
				}
				catch (InterruptedException e)
				{
					Message message = new Message();
					message.what = MESSAGE_WHAT;
					message.obj = "initialization failure";
					handler.sendMessage(message);
				}
			}
		}.start();
		super.onStart();
	}

	/**
	 * 执行UI操作的handler
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MESSAGE_WHAT_OK:
				loadMainUI();
				break;
			case MESSAGE_WHAT:
				String info = msg.obj.toString();
				showSetNetWorkDialog(info);
				break;
			}
		}
	};

	/**
	 * 进入引导页或主页
	 */
	private void loadMainUI()
	{
		toLoginActivity();
	}

	private void showSetNetWorkDialog(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
		builder.setTitle("Message");
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SplashActivity.this.finish();
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The first back press is consumed, so the splash cannot be left during the wait. Repeated
		// key events fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 首次启动进入引导页，否则进入主页
	 */
	public void toLoginActivity()
	{
		// The key defaults to true, so the guide screen is chosen until a false value is stored
		// for it. Both branches finish this activity, so back does not return here.
		if (PreferencesUtil.getPreferences("Key-IsFirst-Start", true))
		{
			Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
