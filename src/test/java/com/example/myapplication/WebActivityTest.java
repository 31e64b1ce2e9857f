/*
 * Drives WebActivity under Robolectric and inspects its WebView through ShadowWebView. The tests
 * cover the initial load and settings, and check that both the back arrow and the back key step
 * back once through two history entries and then finish the activity. They also check that the
 * JavaScript bridge opens links in a browser.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private WebActivity activity;
    private WebView web;

    @Before
    public void startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the launcher activity from the launch intent, and asSubclass throws unless that
        // activity is a WebActivity.
        Class<?> launched = Class.forName(launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(launched.asSubclass(WebActivity.class), launch).setup().get();
        web = activity.findViewById(R.id.web);
    }

    @Test
    public void startLoadsTheSite() {
        assertEquals("https://app.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getWebViewClient());
        // The activity's user agent must end with this suffix.
        assertTrue(web.getSettings().getUserAgentString().endsWith("appsss"));
    }

    @Test
    public void backArrowGoesBackThenCloses() {
        ShadowWebView shadow = shadowOf(web);
        // Two entries mean exactly one step back is possible.
        shadow.pushEntryToHistory("http://app.example/");
        shadow.pushEntryToHistory("http://app.example/a");
        activity.findViewById(R.id.imBack).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.imBack).performClick();
        // The count stays at one because, with no earlier entry, the second press finishes the
        // activity instead of going back.
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackThenCloses() {
        ShadowWebView shadow = shadowOf(web);
        shadow.pushEntryToHistory("http://app.example/");
        shadow.pushEntryToHistory("http://app.example/a");
        pressBack();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        pressBack();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    private void pressBack() {
        // Sends both halves of the key press, since back handling may act on either the down or
        // the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void bridgeOpensLinkInBrowser() {
        String url = "https://example.org/page";
        // The bridge is registered under the JavaScript name "test", and the cast fails unless it
        // is a WebActivity.JsInterface.
        WebActivity.JsInterface bridge = (WebActivity.JsInterface) shadowOf(web).getJavascriptInterface("test");
        bridge.hello(url);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(url), opened.getData());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Makes Robolectric resolve started intents against known activities, so an intent that
        // nothing can handle is refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge.hello("nosuchscheme:x");
        // No activity is recorded for the unhandled scheme, and hello must not let that failure
        // escape as an exception.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
