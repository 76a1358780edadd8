/*
 * Shows a web page for one video inside the video detail screen. newInstance stores the video id,
 * createView inflates the layout with the application context, initViews finds the WebView, and
 * initData configures it, shows the host activity's loading dialog and loads a page built from the
 * id. The chrome client dismisses that dialog once progress reaches 100. onPause and onResume
 * pause and resume the WebView through reflection and its timers directly.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;

import java.lang.reflect.InvocationTargetException;

public class VideoInfoFragment extends BasePogoActivity {


    private View rootView;
    private Context context;

    private WebView webView;

    /**
     * Set by newInstance and appended to the page address in initData.
     */
    public String videoId;


    public static VideoInfoFragment newInstance(String videoId) {
        VideoInfoFragment newFragment = new VideoInfoFragment();
        newFragment.videoId = videoId;
        return newFragment;
    }

    @Override
    public View createView() {
        context = getActivity().getApplicationContext();
        rootView = View.inflate(context, R.layout.fra_videoinfo, null);

        return rootView;
    }

    @Override
    public void initViews(View view) {
        // webView stays null until this runs, which callWebViewMethod checks for.
        webView = (WebView) view.findViewById(R.id.act_live_videowebview_wv_html);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {

        // JavaScript runs and may open windows on its own; caching is off, so every load goes to
        // the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new VideoWebViewClient());
        webView.setWebChromeClient(new VideoChromeClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Narrow-column layout, no scroll bars, no zoom, plugins on and overview mode so the page
        // fits the view width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Keeps the default user agent string and appends a fixed token to it.
        String newUa = webView.getSettings().getUserAgentString() + " Rong/2.0";
        webView.getSettings().setUserAgentString(newUa);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The dialog is skipped when the fragment is detached; otherwise the host must be a
        // VideodetailActivity for the cast to hold.
        if (getActivity() != null) {
            ((VideodetailActivity) getActivity()).showLoadingDialog(R.string.progreessBar_wait, true, false, null);
        }
        // The page address is built by appending videoId to a fixed query.
        webView.loadUrl("http://mobile.videosite.example/index/redirect?id=" + videoId);
    }

    /**
     * Setting a WebViewClient keeps link navigation inside this WebView; interception passes every
     * request to the default handling.
     */
    public class VideoWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {

            return super.shouldInterceptRequest(view, url);

        }

    }

    public class VideoChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only full progress closes the dialog, so 80 leaves it showing; the null check covers
            // a detached fragment.
            if (newProgress == 100 && getActivity() != null) {
                ((VideodetailActivity) getActivity()).dismissLoadingDialog();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.debug("======video=====", "onPause");
        // The WebView is paused by method name, then its JavaScript timers; pauseTimers affects
        // every WebView in the process, not just this one.
        callWebViewMethod("onPause");
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.debug("======video=====", "onResume");
        // Same sequence as onPause: the WebView resumes by method name, then the process-wide
        // timers restart.
        callWebViewMethod("onResume");
        webView.resumeTimers();
    }

    // 通过反射调用 WebView 的同名无参方法
    private void callWebViewMethod(String name) {
        // Does nothing before initViews has found the WebView.
        if (webView != null) {
            try {
                // Looks up a public no-argument method by name and invokes it; a missing method or
                // an exception inside it is only logged.
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
                Log.d("No such method: " + name + e, "");
            } catch (IllegalAccessException e) {
                Log.d("Illegal Access: " + name + e, "");
            } catch (InvocationTargetException e) {
                Log.d("Invocation Target Exception: " + name + e, "");
            }
        }
    }
}
