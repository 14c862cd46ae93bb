/*
 * Static pass-throughs to WebView and WebSettings platform calls: the current WebView package, a
 * view's chrome and web clients, and reading or setting safe browsing. Each method forwards its
 * argument unchanged and returns the platform result, and its nullability annotation states what
 * callers may expect.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class WebViewHelper {
    @NonNull
    public static PackageInfo getCurrentPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static boolean isSafeBrowsingEnabled(@NonNull WebSettings webSettings) {
        return webSettings.getSafeBrowsingEnabled();
    }

    @Nullable
    public static WebChromeClient getChromeClient(@NonNull WebView webView) {
        return webView.getWebChromeClient();
    }

    @Nullable
    public static WebViewClient getWebViewClient(@NonNull WebView webView) {
        return webView.getWebViewClient();
    }

    public static void setSafeBrowsingEnabled(@NonNull WebSettings webSettings, boolean enabled) {
        webSettings.setSafeBrowsingEnabled(enabled);
    }
}
