/*
 * Shows the page named by the "webURL" extra in a WebView with JavaScript and DOM storage enabled,
 * and puts the "title" extra, or an empty string, in the header. The optional back button routes
 * to onBackPressed.
 */
package com.fenroza.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ff21.community.R;
import app.drawer.BaseActivity;

public class WebViewActivity extends BaseActivity {

    public String webUrl;
    public String pageTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("webURL")) {
                webUrl = bundle.getString("webURL");
            }

            if (bundle.containsKey("title")) {
                pageTitle = bundle.getString("title");
            }
        }

        // finish() only schedules the close; the rest of onCreate still runs.
        if (webUrl == null) {
            finish();
        }

        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(webUrl);

        ((TextView) findViewById(R.id.headerTextView)).setText(pageTitle);

        View backButton = findViewById(R.id.back_button);
        // The back button is optional, so a layout without it is skipped.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
