/*
 * Shows one web page in an XWebView. Both the on-screen back image and the hardware back key step
 * through the page history before leaving. A JavaScript bridge is exposed whose hello method hands
 * a URI to whichever installed app can view it.
 */
package com.example.myapplication;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {
    private XWebView xWebView;
    private ImageView imBack;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        xWebView = findViewById(R.id.web);
        imBack = findViewById(R.id.imBack);

        xWebView.loadUrl("https://app.example/");

        String userAgentString = xWebView.getSettings().getUserAgentString();
        // Appends to the existing user agent rather than replacing it, so the platform's own
        // tokens are kept.
        xWebView.getSettings().setUserAgentString(userAgentString + "appsss");

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back one page while history remains; the activity closes only when there is
                // no earlier page.
                if (xWebView.canGoBack()) {
                    xWebView.goBack();
                } else {
                    finish();
                }
            }
        });


        // Registered under the name test, so page scripts reach the bridge as test.hello(uri).
        xWebView.addJavascriptInterface(new JsInterface(), "test");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 按返回键操作并且能回退网页
            if (xWebView.canGoBack()) {
                // 后退
                xWebView.goBack();
                // 已处理
                return true;
            }
        }
        // Other keys, and back with no page history, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public class JsInterface {

        @JavascriptInterface
        public void hello(String msg) {
            Log.d(">>ceshi", msg);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component leaves the choice of handler to the system's intent
            // resolution.
            intent.setComponent(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app can handle the URI, the failure is only logged.
                Log.d(">>ceshi", "no app opens " + msg);
            }
        }
    }
}
