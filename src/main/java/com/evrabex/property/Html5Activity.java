package com.evrabex.property;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rx.mvp.base.BaseActivity;
import com.evrabex.property.bean.AndroidtoJsBean;

/**
 * A page of the H5 site, loaded from the "url" extra; its scripts reach the app through
 * AndroidtoJsBean, offered to them as "android".
 */
public class Html5Activity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_html5;
    }

    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // links the page follows stay in this screen
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidtoJsBean(this), "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
