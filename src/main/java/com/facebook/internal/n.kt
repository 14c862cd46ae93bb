package com.facebook.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * The app's activity-result contract by kind (the screens register launchers with n(3)). Kind 3
 * starts the Intent it is given for a result (as androidx's StartActivityForResult).
 */
class n(private val kind: Int) : ActivityResultContract<Any, ActivityResult>() {
    override fun createIntent(context: Context, input: Any): Intent = input as Intent

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
