/*
 * Shows the page at Glob.privacy_link in a WebView with JavaScript enabled. A custom WebViewClient
 * keeps http and https links inside the view and reports load errors as toasts. Back closes the
 * activity.
 */
package com.norvifen.threeDphotoFrames;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvifen.threeDphotoFrames.View.Glob;

public class WebviewActivity extends AppCompatActivity {

    private WebView webPrivacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webPrivacyPolicy = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webPrivacyPolicy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Along with JavaScript, this allows scripts on the page to open windows without a user
        // gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webPrivacyPolicy.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the error description as the toast text.
                Toast.makeText(WebviewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load web links itself.
                    return false;
                }
                // Any other scheme is passed to the system as a VIEW intent and kept out of the
                // WebView. When no app handles it, a toast says so.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebviewActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                // True is returned even when no app was found, so the WebView stays on its current
                // page either way.
                return true;

            }

        });
        webPrivacyPolicy.loadUrl(Glob.privacy_link);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so back never steps through pages visited inside the WebView.
        finish();
    }
}
