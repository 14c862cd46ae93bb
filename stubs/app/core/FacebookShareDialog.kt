package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.facebook.share.model.ShareLinkContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract

/*
 * Stand-in for the Facebook share dialog (the share SDK is not served), under the names the app's
 * share listener (ShareClickListener kind 2) calls it. No Facebook app and no web dialog can show
 * here: canShowNative and canShowWeb answer false, so the listener tells the user sharing failed.
 */

/** The share dialog of a host [activity]. */
class ShareDialogController(val activity: Activity, val requestCode: Int) {
    var shouldFailOnDataError = false
    var modeHandlers: MutableList<ShareModeHandler>? = null

    /** A call that carries no intent yet. */
    fun createBaseAppCall(): com.facebook.internal.b = com.facebook.internal.b(requestCode)

    /** A share route's new call (as ShareModeHandler makes it). */
    fun createAppCall(): com.facebook.internal.b = createBaseAppCall()

    /** The SDK's record that the dialog shows [content] in [mode]: no Facebook analytics here, nothing is recorded. */
    fun checkFeature(activity: Activity, content: Any, mode: ShareMode) {
    }

    companion object {
        /** The share dialog's request code. */
        const val requestCode: Int = 0xface

        /** Whether the web share dialog can show this content: no web dialog here. */
        @JvmStatic
        fun canShowWeb(contentType: Class<*>): Boolean = false

        /** Whether the Facebook app can share this content: no Facebook app here. */
        @JvmStatic
        fun canShowNative(contentType: Class<*>): Boolean = false

        /** The Facebook app's dialog feature that shares this content type: no Facebook app here, so none. */
        @JvmStatic
        fun getFeature(contentType: Class<*>): Any? = null
    }
}

/** The share dialog's routes, as its share routes record them. */
enum class ShareMode { NATIVE, WEB, FEED }

/** A web share's base parameters: the content's hashtag. */
fun createShareBundle(content: ShareLinkContent): Bundle =
    Bundle().apply { com.facebook.internal.X.N(this, "hashtag", content.h?.b) }

/** One way of showing the share dialog ([mode]); it builds the call for the content. */
class ShareModeHandler(val dialog: ShareDialogController, val mode: Int) {
    fun createAppCall(content: Any): com.facebook.internal.b = dialog.createBaseAppCall()
}

/** The guard around the SDK's calls: nothing is disabled here, a failure is printed. */
object CrashShield {
    @JvmStatic
    fun isCrashing(target: Any): Boolean = false

    @JvmStatic
    fun handle(target: Any, e: Throwable) {
        e.printStackTrace()
    }
}

/** The registry the share result callback is kept under. */
object ShareCallbackRegistry

/** The share result callback of a request code. */
class ShareRequestCallback(val requestCode: Int)

/** The link content's builder (kind 16): the quote and the link; or a pair of values (kind 17). */
class TaggedHolder(val kind: Int, val built: Boolean) {
    var quote: String? = null
    var contentUrl: Uri? = null

    /** The pair form (kind 17: a converted ad value and its currency): its two values. */
    var first: Any? = null
    var second: Any? = null

    constructor(first: Any?, built: Boolean, second: Any?, kind: Int) : this(kind, built) {
        this.first = first
        this.second = second
    }
}

/** String concatenation in its compiled form: [prefix] then [value]. */
object StringConcat {
    @JvmStatic
    fun concat(value: Int, prefix: String): String = prefix + value
}

typealias ResultRegistryOwner = ActivityResultRegistryOwner

/** ActivityResultRegistry.register under its short name. */
fun ActivityResultRegistry.c(
    key: String,
    contract: ActivityResultContract<Any, ActivityResult>,
    callback: ActivityResultCallback<ActivityResult>
): ActivityResultLauncher<Any> = register(key, contract, callback)
