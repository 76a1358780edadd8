/*
 * Shows the user agreement from a bundled HTML asset in a WebView with a transparent background,
 * under an image title and a back button that closes the screen.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fenrenix.pogo.R;

public class UserAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		WebView webView = (WebView) findViewById(R.id.activity_user_agreement_webview);
		// Colour 0 and background alpha 0 make the WebView see-through, so the layout behind it
		// shows.
		webView.setBackgroundColor(0); 
		webView.getBackground().setAlpha(0);				
		webView.loadUrl("file:///android_asset/AgreementInfo.html");
		
		showImageTitle(R.drawable.common_title_user_agreement_text, 198, 44);
		showLeftBackButton(R.drawable.common_left_back_bt, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
