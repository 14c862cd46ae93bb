package com.facebook.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The app's activity-result contract by kind (the screens register launchers with n(3)). Kind 3
 * starts the Intent it is given for a result (as androidx's StartActivityForResult); kinds 1 and 2
 * request the permissions (an array) or the permission (a string) they are given, and the result's
 * data carries the grants (read back with androidx's RequestMultiplePermissions/RequestPermission).
 */
class n(private val kind: Int) : ActivityResultContract<Any, ActivityResult>() {
    override fun createIntent(context: Context, input: Any): Intent = when (kind) {
        1 -> ActivityResultContracts.RequestMultiplePermissions().createIntent(context, input as Array<String>)
        2 -> ActivityResultContracts.RequestPermission().createIntent(context, input as String)
        else -> input as Intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
