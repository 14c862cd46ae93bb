/*
 * Opens the store's detail page for a package, through one shared instance, by building a market
 * details URI and starting a view activity with FLAG_ACTIVITY_NEW_TASK, which lets a context that
 * is not an activity start it.
 */
package com.renrafen.lib.gpmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an app's page in the store, with the install referrer. */
public class DownloadAppManager {
    private static final DownloadAppManager INSTANCE = new DownloadAppManager();

    public static DownloadAppManager getInstance() {
        return INSTANCE;
    }

    public void downloadApp(Context context, String packageName, String referrer) {
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        // A null or empty referrer adds no referrer parameter, so the URI then holds only id.
        if (referrer != null && !referrer.isEmpty()) {
            uri.appendQueryParameter("referrer", referrer);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
