/*
 * Hosts a WebView page opened through the static startActivity helper, which packs a page type and
 * a URL into the launch Intent. onCreate reads both extras back, styles the status bar by type,
 * applies the WebView settings, loads the URL and then attaches clients that log navigation and
 * copy page titles into the header. Tapping the header arrow, or pressing the back key when a URL
 * was given, steps back through the WebView history and closes the activity once no history is
 * left.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.freeds.tool.LogUtils;
import com.market.club.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys shared by startActivity and onCreate. Both sides must use these constants
     * for the values to round-trip.
     */
    public static final String key_type = "key_type";
    public static final String key_url = "key_url";
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebJumpType {
        String baidu_good = "1000";
        String customer_service = "1001";
        String about_us = "1002";
        String declaration = "1003";
        String privacy_policy = "1004";
        String user_agreement = "1005";
        String h5 = "1006";
    }
    public ImageView ivBack;
    public TextView tvTitle;
    public WebView webView;
    private String mUrl;
    private String mType;
    private static final String TAG = "WebViewActivity";
    /**
     * Any Activity can open a page this way. The type selects styling in dealDiffWebView; for
     * example, WebJumpType.h5 ("1006") switches the status bar to the main color.
     */
    public static void startActivity(@WebJumpType String type, String url, Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(key_type, type);
        intent.putExtra(key_url, url);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById();
        //获取链接跳转页面url及相关信息
        Intent intent = getIntent();
        mType = intent.getStringExtra(key_type);
        mUrl = intent.getStringExtra(key_url);
        Window window = getWindow();
        // A white status bar with dark icons is the default. dealDiffWebView may override the
        // color straight after, depending on the type.
        window.setStatusBarColor(getResources().getColor(R.color.color_white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        LogUtils.e("TAG","WebViewActivityWebViewActivity---onCreate---mType="+mType);
        LogUtils.e("TAG","WebViewActivityWebViewActivity---onCreate---mUrl="+mUrl);
        // Requires the type extra: mType must be non-null, because switching on a null String
        // throws NullPointerException.
        dealDiffWebView(mType);
        // Settings are applied before loadUrl, so the first page load already runs with JavaScript
        // and DOM storage enabled.
        setSettings(webView);
        webView.loadUrl(mUrl);
        setWebClient(webView);
        ivBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void onDestroy() {
        /*-----------webview销毁-----------*/
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView's internal resources after the activity's own teardown.
            webView.destroy();
        }
    }

    private void findViewById() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web);
    }
    @Override
    public void onBackPressed() {
        // The back key acts only when a URL was passed in. When mUrl is null, the press is
        // consumed and the screen stays open.
        if(mUrl!=null){
            canBackOrFinish();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            canBackOrFinish();
        }

    }
    private void setWebClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("TAG", "---shouldOverrideUrlLoading---mUrl=" + url);
                // The default implementation returns false, so the WebView loads every link itself
                // instead of handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }


        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titlex) {
                super.onReceivedTitle(view, titlex);
                LogUtils.e("---onJsAlert---" + titlex + "---");
                // Titles that contain "http", such as a page whose title is its own URL, are not
                // shown, and the header keeps its previous text.
                if((tvTitle!=null)&&!titlex.contains("http")){
                    // 不显示包含http的标题
                    tvTitle.setText(titlex);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtils.e("---onJsPrompt---" + message + "---");
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    private void setSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Appends a fixed suffix to the default user-agent string with no separator, so every
        // request from this WebView carries it.
        settings.setUserAgentString(settings.getUserAgentString().concat("zfzt"));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.getAllowFileAccessFromFileURLs();
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /*------------------判断是否可退回，否则退出------------------*/
    private void canBackOrFinish() {
        // Steps one entry back in the history whenever possible. Only an empty history finishes
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            webView.removeAllViews();
        } else {
            destoryActivity();
        }
    }

    private void destoryActivity() {
        /*------------------Activity销毁------------------*/
        finish();
    }

    private void dealDiffWebView(String type) {
        // Only the h5 type changes anything here; every other type keeps the white status bar set
        // in onCreate.
        switch (type) {
            case WebJumpType.h5:
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.color_main));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
        }
    }

}
