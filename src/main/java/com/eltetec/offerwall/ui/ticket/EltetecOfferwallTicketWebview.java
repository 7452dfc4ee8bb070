/*
 * Shows one web page inside the ticket screens, under a header in the theme color. onCreate reads
 * the title, url and UserInfo from saved state or the launching intent, and finishes with a toast
 * unless all three are present; otherwise initWebView loads the page with JavaScript enabled.
 * PageEventClient shows a progress indicator while each page loads and routes every navigation
 * through handleCloseUrl, which closes the screen when the page navigates to the close URL.
 */
package com.eltetec.offerwall.ui.ticket;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.StandardActivity;
import com.eltetec.offerwall.logging.Logger;

public class EltetecOfferwallTicketWebview extends StandardActivity {
    private static final String logTag = EltetecOfferwallTicketWebview.class.getSimpleName();
    private UserInfo userInfo;
    private String title;
    private String url;

    private boolean handleCloseUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.equals("privacyokay://")) {
            setResult(-1);
            finish();
            return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setupTicketHeader(userInfo.getThemeInfo().getMainColor(), title);
        WebView webView = (WebView) findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageEventClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = null;
        this.url = null;
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                title = intent.getStringExtra("title");
                url = intent.getStringExtra("url");
                userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
            }
        }

        // TextUtils.isEmpty treats null and an empty string alike, so a missing or blank title or
        // url ends the screen just as a missing UserInfo does.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && userInfo != null) {
            setContentView(getResources().getIdentifier("activity_eltetec_ticket_webview", "layout", getPackageName()));
            initWebView();
        } else {
            showToastResource(getResources().getIdentifier("eltetec_user_info_null", "string", getPackageName()), 0);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Title and url are written even when null, mirroring how onCreate reads them back.
        outState.putString("title", title);
        outState.putString("url", url);
        if (userInfo != null) {
            outState.putSerializable("userInfo", userInfo);
        }
    }

    private class PageEventClient extends WebViewClient {
        PageEventClient() {
        }

        /**
         * This overload serves devices before API 24; newer ones call the WebResourceRequest
         * overload, and both defer to handleCloseUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug(logTag, "shouldOverrideUrlLoading(N>) : " + url);
            return handleCloseUrl(url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.logDebug(logTag, "shouldOverrideUrlLoading(N) : " + request.getUrl().toString());
            return handleCloseUrl(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgress();
        }
    }
}
