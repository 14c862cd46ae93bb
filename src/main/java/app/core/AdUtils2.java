/*
 * Static ad helpers: a connectivity check, link opening for web and market URLs, and choosing the
 * flow message that best fits the device language.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrafen.lib.gpmanager.DownloadAppManager;
import com.lanbelor.ads.data.FlowAdData;
import com.lanbelor.ads.data.FlowMsg;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AdUtils2 {
    public static final AtomicLong idCounter = new AtomicLong(1);

    /**
     * Returns false when the connectivity service or the active network is missing. A network that
     * is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void openLink(Context context, String url, String referrer) {
        // An empty url or a null context is logged and ignored rather than thrown.
        if (TextUtils.isEmpty(url) || context == null) {
            AdLogger.logConfig("点击跳转失败：广告跳转链接为空或context为空", null);
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Web links open through a VIEW intent. If starting it fails, the trace is printed and a
        // toast is shown instead of propagating the error.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Appends the referrer and package with '&', or '?' when there is no query. For
                // example, url "x?a=1", referrer "r" and package "p" give "x?a=1&referrer=r_p".
                uri = Uri.parse(url + (url.indexOf('?') < 0 ? '?' : '&') + "referrer=" + referrer + '_' + context.getPackageName());
                intent.setData(uri);
                intent.addFlags(268435456);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Error !", 1).show();
                return;
            }
        }
        // Market links pass their id query parameter and the referrer to the download manager. Any
        // other scheme does nothing.
        if ("market".equals(scheme)) {
            DownloadAppManager.getInstance().downloadApp(context, uri.getQueryParameter("id"), referrer);
        }
    }

    public static FlowMsg getLocalizedFlowMsg(FlowAdData flowAdData) {
        List<FlowMsg> flowMsgList = flowAdData.getFlowMsgList();
        if (flowMsgList == null) {
            return null;
        }
        // Order of preference: an exact language match, then an English entry, then the first
        // entry, then null for an empty list. With device language fr and entries de, en, ja, the
        // en entry is returned.
        String language = Locale.getDefault().getLanguage();
        FlowMsg flowMsg = null;
        for (FlowMsg candidate : flowMsgList) {
            String candidateLanguage = candidate.getLanguage();
            if (!TextUtils.isEmpty(candidateLanguage) && candidateLanguage.equals(language)) {
                return candidate;
            }
            // An English entry is remembered but the loop continues, so a later exact match still
            // wins. With several English entries the last one is kept.
            if ("en".equals(candidateLanguage)) {
                flowMsg = candidate;
            }
        }
        if (flowMsg != null) {
            return flowMsg;
        }
        if (flowMsgList.size() > 0) {
            return flowMsgList.get(0);
        }
        return null;
    }
}
