/*
 * Content provider used only for its startup hook, since every data method ignores its input.
 * onCreate registers ActivityTracker for activity lifecycle callbacks, guarded by its isRegistered
 * flag so registration happens once. It then schedules an IdentifierReport to run 30 seconds
 * later.
 */
package com.lanbelor.ads.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import app.core.ActivityTracker
import app.core.IdentifierReport
import java.util.concurrent.TimeUnit

open class SdkContentProvider : ContentProvider() {
    /**
     * insert, query and getType return null, and update and delete report 0 rows, whatever URI is
     * passed.
     */
    final override fun insert(uri: Uri, value: ContentValues?): Uri? = null

    final override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? = null

    final override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ) = 0

    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    final override fun getType(uri: Uri): String? = null

    /*
    ActivityTracker会在Application的onCreate之前调用Application的registerActivityLifecycleCallbacks方法进行注册
    */
    final override fun onCreate(): Boolean {
        // The context is non-null once onCreate runs. The cast below requires the application
        // context to be an Application.
        val appContext = context!!
        // The flag is set before registering, so any later pass through this code skips a second
        // registration.
        if (!ActivityTracker.isRegistered) {
            ActivityTracker.isRegistered = true
            (appContext as Application).registerActivityLifecycleCallbacks(ActivityTracker)
        }
        // The no-argument Handler binds to the looper of the thread running onCreate. The delay is
        // 30 seconds, which is 30000 ms.
        Handler()
            .postDelayed(IdentifierReport(this, 18), TimeUnit.SECONDS.toMillis(30))
        return false
    }
}
