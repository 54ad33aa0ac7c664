/*
 * Shows the web page from the OPEN_URL extra in a full-screen WebView with JavaScript enabled.
 * initWebView sets up the window before setContentView, copies the HTTP client's session cookies
 * for the page's host into the WebView cookie store, starts the spinner and only then loads the
 * URL, so the first request already carries the session. The loading overlay is hidden through
 * hideLoading, and onClick clears the chrome client and closes the activity.
 */
package com.dallevel.arenahd;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dallevel.arenahd.request.BaseRequest;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.ui.LodingView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class GameEventActivity extends Activity {

    private ServerRequests gameSession;
    private LodingView loadingIndicator;
    private String openUrl;
    private WebView webView;
    private View loadingView;

    public void onClick(View view) {
        // The chrome client is detached before the activity finishes.
        webView.setWebChromeClient(null);
        finish();
    }

    private void initWebView() {
        // Full screen and, with feature 1, no title bar; the feature must be requested before
        // setContentView runs.
        getWindow().setFlags(1024, 1024);
        requestWindowFeature(1);

        gameSession = ServerRequests.getInstance();

        setContentView(R.layout.game_event_activity);
        ImageView closeView = (ImageView) findViewById(R.id.close);
        webView = (WebView) findViewById(R.id.webView);
        loadingView = findViewById(R.id.ll_loading);
        loadingIndicator = (LodingView) findViewById(R.id.flag);
        openUrl = getIntent().getStringExtra("OPEN_URL");

        webView = (WebView) findViewById(R.id.webView);

        webView.setBackgroundColor(-10066330);

        webView.setWebViewClient(new GameEventWebViewClient(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setUseWideViewPort(true);

        webView.setWebChromeClient(new GameEventChromeClient(this));

        // Cookies are copied before loadUrl so that they apply to the first page request.
        syncCookies(openUrl, BaseRequest.getCookieStore2());
        startLoading();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(openUrl);

        ViewHelper.setRelativeMargins(findViewById(R.id.close), 0, BitmapCache.size10, BitmapCache.size10, 0);
        ViewHelper.setScaledLinearMargins(findViewById(R.id.msg), 4, 0, 0, 0);
    }

    // Copies the HTTP client's session cookies that belong to the page's host into the WebView.
    private void syncCookies(String url, CookieStore store) {
        String domain = "http://" + url.replace("http://", "").split("/")[0] + "/";
        String host = Uri.parse(domain).getHost();
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        List cookies = store.getCookies();
        // Matching cookies are joined as name=value pairs separated by semicolons.
        StringBuffer sb = new StringBuffer();
        String oldCookies = cookieManager.getCookie(domain);
        boolean firstTime = true;
        for (Cookie cookie : (List<Cookie>) cookies) {
            if (!cookieMatchesHost(cookie, host)) {
                continue;
            }
            if (!firstTime) {
                sb.append(";");
            }
            sb.append(cookie.getName() + "=" + cookie.getValue());

            firstTime = false;
        }
        // The WebView cookie is written when none exists for the domain or when the existing
        // string does not already contain the joined pairs.
        if (oldCookies == null) {
            cookieManager.setCookie(domain, sb.toString());
        } else if (!oldCookies.contains(sb.toString())) {
            cookieManager.setCookie(domain, sb.toString());
        }
    }

    /**
     * Compares case-insensitively after dropping one leading dot from the cookie domain: the host
     * must equal the domain or end with a dot followed by it, so .b.c matches hosts b.c and a.b.c
     * but not xb.c. A null host or domain, or a domain that is empty after the dot is removed,
     * never matches.
     */
    private static boolean cookieMatchesHost(Cookie cookie, String host) {
        String cookieDomain = cookie.getDomain();
        if (host == null || cookieDomain == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = cookieDomain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return d.length() > 0 && (h.equals(d) || h.endsWith("." + d));
    }

    private void startLoading() {
        loadingIndicator.startSpin();
    }

    /**
     * Hides the loading overlay; it is package-visible and is not called inside this class.
     */
    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }
}
