/*
 * Shows a web page inside the app with a header bar, a progress line, an overflow menu and support
 * for file uploads. The static launch helpers put a URL and options into intent extras, and
 * onCreate reads them, fills placeholders in the URL from UserPrefs, sets up the WebView and loads
 * the page through loadUrl. When the fenroza-web flag is on and the target host matches the start
 * page's host, loadUrl adds an auth_token query parameter. The WebViewClient sends each link back
 * through loadUrl, and the chrome client handles progress, titles and file-chooser requests, whose
 * results come back in onActivityResult under request code 100.
 */
package com.fenroza.app.common.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.drawer.BaseActivity;
import app.drawer.BrowserMenuListener;
import app.drawer.PopupDismissListener;
import app.core.main.web.js.JsHandlers;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.LineProgressBar;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeRelativeLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BrowserActivity extends BaseActivity implements View.OnClickListener {

    public ThemeTextView headerText;
    public ThemeImageView headerBackButton;
    public ThemeRelativeLayout headerBrowserView;
    public LinearLayout headerLayout;
    public TextView urlTitleView;
    public TextView urlDescView;
    public LineProgressBar progressBar;
    public WebView webView;
    /**
     * Address of the current page, replaced by onPageStarted and onPageFinished, so share and
     * retry use the page last navigated to rather than the launch URL.
     */
    public String url;
    public String title;
    /**
     * Title reported by the page and used as the share subject; while it is still null the share
     * intent carries no subject.
     */
    public String pageTitle;
    /**
     * Only "true" swaps the browser header for the themed header showing title; any other value
     * keeps the browser header.
     */
    public String customHeader;
    public LoadingPage loadingPage;
    public String TAG = "BrowserActivity";
    /**
     * "true" makes pages load from cache first, "false" clears the cache and form data after every
     * finished page, and any other value leaves the WebView defaults.
     */
    public String cachingMode;
    /**
     * Set true when a page finishes, and false in onCreate and in onBackPressed; while it is
     * false, links load in place even when the fenroza-web flag is on.
     */
    public boolean pageFinished = false;
    /**
     * Only "true", in any letter case, turns on token appending and opening links in new screens,
     * as checked by isFenrozaWebUrlEnabled.
     */
    public String fenrozaWebUrlFlag = "";
    /** Host of the app's own web page this screen was opened on; only its pages get the sign-in token. */
    public String fenrozaWebHost;

    /**
     * Callback of the pending file chooser, held until onActivityResult answers it; it is null
     * when no chooser is open.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Passes only the URL extra, so the new screen starts with the fenroza-web flag off and its
     * links load in place.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("keyWebUrl", url);
        context.startActivity(intent);
    }

    // Every member of the JSON object becomes a string extra of the intent.
    public static void launchWithExtras(Context context, String json) {
        Intent i = new Intent(context, BrowserActivity.class);
        // The string must parse to a JSON object, and a nested object as a value makes getAsString
        // throw; onCreate reads keys such as "url", "caching", "custom_header" and "title" from
        // these extras.
        JsonObject extras = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : extras.entrySet()) {
            i.putExtra(entry.getKey(), entry.getValue().getAsString());
        }
        context.startActivity(i);
    }

    /**
     * isFenrozaWebUrl is passed as a string, and only "true" in any case enables token handling;
     * customHeader must likewise be "true" to show the themed header.
     */
    public static void launchWithOptions(Context context, String url, String customHeader, String title, boolean isFromExternalLink, String isFenrozaWebUrl) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("keyWebUrl", url);
        intent.putExtra("custom_header", customHeader);
        intent.putExtra("title", title);
        intent.putExtra("is_From_External_Link", isFromExternalLink);
        intent.putExtra("is_fenroza_web_url", isFenrozaWebUrl);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 is the request code that onShowFileChooser starts the picker with.
        if (requestCode == 100) {
            if (filePathCallback == null) {
                return;
            }
            // parseResult turns the result code and the picked data into the Uri array the page is
            // waiting for; clearing the field afterwards stops a later result from answering a
            // callback that was already used.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Cleared so that links on the previous page load in place until that page has finished
        // loading again.
        pageFinished = false;
        try {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (RuntimeException e) {
            // If stepping back in the WebView throws, the default back handling is posted to the
            // WebView's queue instead of running inside this call.
            webView.post(BrowserActivity.super::onBackPressed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_menu:
                // The menu icon shows as selected while the popup is open, and
                // PopupDismissListener receives the icon for when the popup closes.
                ImageView headerMenuIcon = findViewById(R.id.header_menu_icon);
                headerMenuIcon.setImageResource(R.drawable.header_menu_selected);
                LayoutInflater inflater = (LayoutInflater) BrowserActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup_browser_menu, null);
                final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                BrowserMenuListener listener = new BrowserMenuListener(BrowserActivity.this, popupWindow);
                View forwardIcon = popupView.findViewById(R.id.forward_icon);
                View backIcon = popupView.findViewById(R.id.back_icon);
                // The back and forward entries are disabled and drawn at 30% opacity when the
                // WebView has no history in that direction.
                forwardIcon.setEnabled(webView.canGoForward());
                forwardIcon.setAlpha(webView.canGoForward() ? 1.0f : 0.3f);
                backIcon.setEnabled(webView.canGoBack());
                backIcon.setAlpha(webView.canGoBack() ? 1.0f : 0.3f);
                popupView.findViewById(R.id.browser_action_forward).setOnClickListener(listener);
                popupView.findViewById(R.id.browser_action_back).setOnClickListener(listener);
                popupView.findViewById(R.id.menu_copy_link).setOnClickListener(listener);
                popupView.findViewById(R.id.menu_open_in_browser).setOnClickListener(listener);
                popupView.setOnClickListener(listener);
                popupWindow.setOnDismissListener(new PopupDismissListener(BrowserActivity.this, headerMenuIcon));
                // Anchored top-right on the root view and lowered by one and a half header heights
                // minus the progress bar height; for example, a 100 px header and a 4 px bar give
                // a y offset of 146 px.
                popupWindow.showAtLocation((View) findViewById(R.id.rootView), Gravity.TOP | Gravity.RIGHT
                        , (int) getResources().getDimension(R.dimen.browser_menu_popup_margin_right)
                        , (int) (findViewById(R.id.header_layout).getHeight() * 1.5f) - (int) getResources().getDimension(R.dimen.browser_progress_bar_height));
                break;

            case R.id.share_link:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                if (pageTitle != null)
                    share.putExtra(Intent.EXTRA_SUBJECT, pageTitle);
                // Shares the current page URL as plain text, and shows the chooser only when some
                // app can receive the send intent.
                share.putExtra(Intent.EXTRA_TEXT, url);
                String title = getString(R.string.fenroza_content_share_title);
                if (share.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(share, title));
                }
                break;
            case R.id.close_browser:
                // Calls the superclass back handling directly, skipping the WebView history step
                // that this class's onBackPressed takes.
                super.onBackPressed();
                break;
            default:
                break;

        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        pageFinished = false;
        // The URL comes from "keyWebUrl", or from "url" when that is empty, which is the key a
        // JSON launch can use.
        url = getIntent().getExtras().getString("keyWebUrl", "");
        if (url == null || url.isEmpty()) {
            url = getIntent().getExtras().getString("url", "");
        }
        // These fields are null on a new instance, so each check reads its extra, with an empty
        // string as the default.
        if (cachingMode == null || cachingMode.isEmpty()) {
            cachingMode = getIntent().getExtras().getString("caching", "");
        }
        if (customHeader == null || customHeader.isEmpty()) {
            customHeader = getIntent().getExtras().getString("custom_header", "");
        }
        if (title == null || title.isEmpty()) {
            title = getIntent().getExtras().getString("title", "");
        }
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "bad request", Toast.LENGTH_SHORT).show();
            finish();
        }

        String webUrl = url;
        String token  = UserPrefs.prefs.getString("house_monk_token", "");
        if(token != ""){
            webUrl = webUrl.replace("<HOUSE_MONK_TOKEN>",UserPrefs.prefs.getString("house_monk_token", ""));
        }
        String api_key = UserPrefs.prefs.getString("house_monk_api_key", "");
        if(api_key != ""){
            webUrl = webUrl.replace("<HOUSE_MONK_API_KEY>",UserPrefs.prefs.getString("house_monk_api_key", ""));
        }
        String user_id = UserPrefs.prefs.getString("external_user_id", "");
        if(user_id != ""){
            webUrl = webUrl.replace("<EXTERNAL_USER_ID>",UserPrefs.prefs.getString("external_user_id", ""));
        }
        url = webUrl;

        isFromExternalLink = getIntent().getExtras().getBoolean("is_From_External_Link", false);
        fenrozaWebUrlFlag = getIntent().getExtras().getString("is_fenroza_web_url", "");
        // Host of the launch URL after substitution; loadUrl compares every later target against
        // it.
        fenrozaWebHost = Uri.parse(url).getHost();
        String enableShakeFlag = getIntent().getExtras().getString("enable_meetup_shake", "false");
        // The extra is a string, and only "true" in any case sets the flag.
        enableMeetupShake = enableShakeFlag.toLowerCase().equalsIgnoreCase("true");
        progressBar = findViewById(R.id.progress_bar);
        loadingPage = findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new LoadingPage.LoadingListener() {
            @Override
            public void onRetry() {
                // Retry loads the current url straight into the WebView, so this path adds no
                // auth_token.
                webView.loadUrl(url);
            }
        });
        headerText =  findViewById(R.id.header_text);
        headerBackButton = findViewById(R.id.header_back_button);
        headerBrowserView = findViewById(R.id.linearlayout_browser_header_view);
        headerLayout = findViewById(R.id.header_layout);
        urlTitleView = findViewById(R.id.url_title);
        urlDescView = findViewById(R.id.url_desc);
        webView = findViewById(R.id.webView);
        // JavaScript and DOM storage are turned on, and the page can reach the JsHandlers object,
        // with this activity attached, under the name appJsHandlers.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
	webView.getSettings().setDomStorageEnabled(true);
	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        JsHandlers jsHandlers = new JsHandlers();
        jsHandlers.activity = this;
        webView.addJavascriptInterface(jsHandlers, "appJsHandlers");
        // Cache-first mode keeps its application cache in the app's cache directory.
        if(cachingMode != null && cachingMode.equals("true")) {
            webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        findViewById(R.id.header_menu).setOnClickListener(this);
        findViewById(R.id.share_link).setOnClickListener(this);
        findViewById(R.id.close_browser).setOnClickListener(this);
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Kept in a variable because the chrome client set later replaces it and forwards its
        // progress and title calls to this one.
        final WebChromeClient progressClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress only moves forward within a load, so a lower report after a higher one
                // is ignored; onPageStarted resets it to 1.
                if (progressBar.getProgress() < newProgress) progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    pageTitle = title;
                    urlTitleView.setText(title);
                }
            }
        };
        webView.setWebChromeClient(progressClient);
        // The first load happens before the WebViewClient is set; later links go through
        // shouldOverrideUrlLoading.
        loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                pageFinished = true;
                // Takes the title and address from the finished page, then hides the progress line
                // and the loading overlay.
                pageTitle = view.getTitle();
                urlTitleView.setText(pageTitle);
                url = finishedUrl;
                urlDescView.setText(url);
                progressBar.setVisibility(View.GONE);
                loadingPage.hideLoading();
                if(cachingMode != null && cachingMode.equals("false")) {
                    webView.clearCache(true);
                    webView.clearFormData();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(1);
                BrowserActivity.this.url = url;
                urlDescView.setText(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links open a mail app through ACTION_SENDTO and never load in the
                // WebView.
                if (url.startsWith("mailto:")) {
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(BrowserActivity.this, "bad request", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (isFenrozaWebUrlEnabled() && pageFinished) {
                    BrowserActivity.launch(BrowserActivity.this, url);
                    return true;
                }
                // Returning true after loadUrl keeps every other link in this WebView while still
                // passing it through the token logic.
                loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                progressClient.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A chooser that is still open is answered with null first, so the page's earlier
                // request ends as cancelled before the new callback is stored.
                if (BrowserActivity.this.filePathCallback != null) {
                    BrowserActivity.this.filePathCallback.onReceiveValue(null);
                    BrowserActivity.this.filePathCallback = null;
                }
                BrowserActivity.this.filePathCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                fileChooserParams.getAcceptTypes();
                intent.putExtra(Intent.EXTRA_MIME_TYPES, getMimeTypes(fileChooserParams.getAcceptTypes()).toArray(new String[0]));
                try {
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    // When no picker app exists, the callback is dropped and returning false tells
                    // the WebView that no chooser was shown.
                    BrowserActivity.this.filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
        urlTitleView.setText("about|blank");
        urlDescView.setText(url);
        if (customHeader != null && customHeader.equals("true")) {
            headerLayout.setVisibility(View.GONE);
            headerBrowserView.setVisibility(View.VISIBLE);
            headerText.setText(title);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            headerBrowserView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The back key is handled here on key down, so it either steps back in history
                    // or finishes the screen without going through onBackPressed.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    // Accept types given as file extensions (".jpg") are turned into MIME types.
    private List<String> getMimeTypes(String[] accept) {
        ArrayList<String> mimeTypes = new ArrayList<>();
        // A single accept entry that contains commas is split, so {".jpg,image/png"} becomes
        // ".jpg" and "image/png"; several entries are used as they are.
        List<String> acceptType = (accept.length == 1) ? accept[0].contains(",") ? Arrays.asList(accept[0].split(",")) : Arrays.asList(accept) : Arrays.asList(accept);
        MimeTypeMap mtm = MimeTypeMap.getSingleton();
        for (String type : acceptType) {
            if (type != null && type.trim().startsWith(".")) {
                // Drops the leading dot and looks up the extension, so ".jpg" gives "image/jpeg";
                // unknown extensions are skipped and duplicate types are added once.
                String ext = type.trim().substring(1, type.trim().length());
                String mime = mtm.getMimeTypeFromExtension(ext);
                if (mime != null && !mimeTypes.contains(mime))
                    mimeTypes.add(mime);
            } else if (type != null && !type.trim().isEmpty() && !mimeTypes.contains(type.trim())) {
                mimeTypes.add(type.trim());
            }
        }
        if (mimeTypes.isEmpty()) {
            mimeTypes.add("*/*");
        }
        return mimeTypes;
    }

    public boolean isFenrozaWebUrlEnabled() {
        return !TextUtils.isEmpty(fenrozaWebUrlFlag) && fenrozaWebUrlFlag.equalsIgnoreCase("true") ? true : false;
    }

    public final void loadUrl(String url){
        // Token handling applies only when the flag is on and the target's host equals the start
        // page's host, ignoring case; a URL that already contains "auth_token" loads unchanged.
        if(isFenrozaWebUrlEnabled() && fenrozaWebHost != null && fenrozaWebHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
            String fenrozaWebUrl = url;
            if (!url.contains("auth_token")) {
                String fragment = "";
                int hash = url.indexOf('#');
                if (hash >= 0) {
                    fragment = url.substring(hash);
                    fenrozaWebUrl = url.substring(0, hash);
                }
                if (fenrozaWebUrl.contains("?")) {
                    fenrozaWebUrl += "&auth_token=";
                } else if (fenrozaWebUrl.endsWith("/")) {
                    fenrozaWebUrl += "?auth_token=";
                } else {
                    fenrozaWebUrl += "/?auth_token=";
                }
                fenrozaWebUrl += UserPrefs.getSocketIoToken() + fragment;
            }
            webView.loadUrl(fenrozaWebUrl);
        }else{
            webView.loadUrl(url);
        }
    }
}
