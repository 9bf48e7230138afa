/*
 * Sets the title from the extra when one is given, and otherwise from each page title the page
 * view reports. It then loads the url extra with JavaScript and DOM storage on. Back first walks
 * the page view's history and only then closes the screen, and the page view is destroyed along
 * with the screen.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;

/**
 * Shows the web page of an official activity: extras "url" and "title". Without a title the page's
 * own title is shown. Links open inside the page view; back goes back through the visited pages.
 */
public class jiangaiwebActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiangaiweb);
        TextUtil.setTitleColor(this);
        mTitle = findViewById(R.id.title);
        // Final so the title callback can read it; an empty or absent title lets the page titles
        // through.
        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        View left = findViewById(R.id.left_layout);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = findViewById(R.id.jiangai_web);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links loading in this view rather than handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    mTitle.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url the page view stays blank, and only the title is shown.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The page view is destroyed here and must not be used after this point.
        mWebView.destroy();
        super.onDestroy();
    }
}
