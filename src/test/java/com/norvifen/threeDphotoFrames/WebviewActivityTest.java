/*
 * Checks WebviewActivity's WebView. It loads Glob.privacy_link, which points into the app's
 * assets. Its WebViewClient keeps web links in the view and hands other schemes to the system as
 * ACTION_VIEW intents, showing a message when no app can take them. A load error shows the error's
 * description as a message, and Back finishes the screen.
 */
package com.norvifen.threeDphotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norvifen.threeDphotoFrames.View.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void loadsTheShippedPrivacyPage() throws Exception {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(Glob.privacy_link, shadowOf(webView).getLastLoadedUrl());
        String asset = Glob.privacy_link.substring("file:///android_asset/".length());
        try (InputStream in = activity.getAssets().open(asset)) {
            // Only checks that the page mentions "photos"; readAllBytes needs Java 9 or later.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("photos"));
        }
    }

    @Test
    public void webLinksStayAndOtherLinksGoToTheSystem() {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // false lets the WebView itself load the https page.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("mailto:someone@example.org", sent.getDataString());

        // With no app for the scheme, the screen stays and says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
        assertFalse(activity.isFinishing());
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadErrorShowsToastAndBackCloses() {
        ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class).setup();
        WebviewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        // The message shows the description argument, not the code.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_FAILED", Glob.privacy_link);
        assertEquals("net::ERR_FAILED", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
