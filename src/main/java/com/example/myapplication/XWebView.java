/*
 * WebView subclass, built from layout XML, that enables JavaScript at construction.
 */
package com.example.myapplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWebView extends WebView {

    /**
     * Silences the lint check against enabling JavaScript, which the constructor does
     * unconditionally.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // 链接在本控件内打开，才有可回退的历史
        setWebViewClient(new WebViewClient());
    }
}
