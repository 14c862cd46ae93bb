/*
 * Handles a click in the news share dialog, where actionType chooses the target. 0 only closes, 1
 * copies the link, 2 opens the Facebook share dialog, 3 posts to Twitter, 4 sends text to the
 * Facebook app, 5 WhatsApp, 6 Telegram, and any other value shares with no target package. Text
 * comes from the dialog's shareText or shareMessage, and the link from its news item. Most
 * branches log the outcome through AnalyticsEvents.logNewsShareApp with a code ending in _y or _n,
 * then dismiss the dialog. Branches 2 and 4 do nothing at all when no activity is found for the
 * dialog's context.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.facebook.share.model.ShareLinkContent
import com.elteren.news.radar.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

class ShareClickListener(private val dialog: ShareNewsDialog, private val actionType: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            1 -> {
                //复制链接
                AppContainer2.getAnalytics().trackEvent("news_share_link", arrayOf(Pair("from",dialog.from)))
                val context = dialog.context
                val link = dialog.news.link
                // The link goes onto the clipboard under the localized share label, and a toast
                // confirms it before the dialog closes.
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(
                    ClipData.newPlainText(
                        UserAgentProvider.getString(R.string.share),
                        link
                    )
                )
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            2 -> {
                //Facebook
                val context = dialog.context
                val activity = ViewDrawables.findActivity(context)
                if (activity != null) {
                    // success turns false only in the branch that shows the share_error toast.
                    // Every other path through this block logs fb_y.
                    var success = true
                    val link = dialog.news.link
                    val message = dialog.shareText
                    val requestCode = ShareDialogController.requestCode
                    val shareDialog = ShareDialogController(
                        activity,
                        requestCode
                    )
                    shareDialog.shouldFailOnDataError = true
                    // register the result callback for this request code
                    if (!CrashShield.isCrashing(ShareCallbackRegistry::class.java)) {
                        // A throw during registration is handed to CrashShield, and the share goes
                        // on.
                        try {
                            com.facebook.internal.i.a(requestCode, ShareRequestCallback(requestCode))
                        } catch (e: Throwable) {
                            CrashShield.handle(ShareCallbackRegistry::class.java, e)
                        }
                    }
                    if (ShareDialogController.canShowWeb(ShareLinkContent::class.java) ||
                        ShareDialogController.canShowNative(ShareLinkContent::class.java)
                    ) {
                        // The link content is built from a holder that carries the share text as
                        // the quote and the news link as the content URL.
                        val holder = TaggedHolder(16, false)
                        holder.quote = message
                        holder.contentUrl = Uri.parse(link)
                        val linkContent = ShareLinkContent(holder)
                        // The handler list is built once per controller, in the order 2, 1, 4, 0,
                        // 3. If a list is already set, it is reused.
                        if (shareDialog.modeHandlers == null) {
                            val newHandlers = ArrayList<ShareModeHandler>()
                            newHandlers.add(ShareModeHandler(shareDialog, 2))
                            newHandlers.add(ShareModeHandler(shareDialog, 1))
                            newHandlers.add(ShareModeHandler(shareDialog, 4))
                            newHandlers.add(ShareModeHandler(shareDialog, 0))
                            newHandlers.add(ShareModeHandler(shareDialog, 3))
                            shareDialog.modeHandlers = newHandlers
                        }
                        val handlers = shareDialog.modeHandlers
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.facebook.internal.FacebookDialogBase<CONTENT, RESULT>.ModeHandler>")
                        // pick the first mode that can show the content
                        var appCall: com.facebook.internal.b? = null
                        for (item in handlers) {
                            val handler = item as ShareModeHandler
                            // Modes 0 and 3 never qualify, mode 1 always does, mode 2 needs native
                            // support and the rest need web support. With the order above, the
                            // loop takes mode 2 when native sharing is possible and mode 1
                            // otherwise.
                            val canShow = when (handler.mode) {
                                0, 3 -> false
                                1 -> true
                                2 -> ShareDialogController.canShowNative(linkContent.javaClass)
                                else -> ShareDialogController.canShowWeb(linkContent.javaClass)
                            }
                            if (!canShow) continue
                            // If creating the call throws, a base call is made and passed with the
                            // exception to X.U, so the chosen handler still yields a call.
                            appCall = try {
                                handler.createAppCall(linkContent)
                            } catch (e: com.facebook.l) {
                                val failedCall = shareDialog.createBaseAppCall()
                                com.facebook.internal.X.U(failedCall, e)
                                failedCall
                            }
                            break
                        }
                        var call = appCall
                        // When no handler qualifies, a base call is built together with an error
                        // message. This way the launch code below always has a call to work with.
                        if (call == null) {
                            call = shareDialog.createBaseAppCall()
                            com.facebook.internal.X.U(
                                call,
                                com.facebook.l("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14.")
                            )
                        }
                        val hostActivity = shareDialog.activity
                        // Activities with a result registry get a launcher registered under a key
                        // built from the call's request code. Other activities get
                        // startActivityForResult with the same two values.
                        if (hostActivity is ResultRegistryOwner) {
                            val registry = hostActivity.activityResultRegistry
                            // Each read of the call's intent and request code goes through
                            // CrashShield. If the call is already marked as crashing, or if the
                            // read throws, the intent falls back to null and the code to 0.
                            val callIntent: Intent? = if (!CrashShield.isCrashing(call)) {
                                try {
                                    call.a
                                } catch (e: Throwable) {
                                    CrashShield.handle(call, e)
                                    null
                                }
                            } else {
                                null
                            }
                            // Nothing is registered or launched through the registry when the
                            // intent is null.
                            if (callIntent != null) {
                                val callRequestCode = if (!CrashShield.isCrashing(call)) {
                                    try {
                                        call.b
                                    } catch (e: Throwable) {
                                        CrashShield.handle(call, e)
                                        0
                                    }
                                } else {
                                    0
                                }
                                // The reference goes to the result callback before the launcher
                                // exists and is filled in right after registration, so the
                                // callback can reach its own launcher.
                                val launcherRef = Ref.ObjectRef<ResultLauncher?>()
                                launcherRef.element = null
                                val launcher = registry.c(
                                    StringConcat.concat(callRequestCode, "facebook-dialog-request-"),
                                    com.facebook.internal.n(0),
                                    com.facebook.appevents.q(callRequestCode, launcherRef, 1)
                                )
                                launcherRef.element = launcher
                                launcher.launch(callIntent)
                                call.c()
                            }
                            call.c()
                        } else {
                            var callIntent: Intent? = null
                            var callRequestCode = 0
                            // These are the same guarded reads as in the registry branch. Each is
                            // kept separate, so a failure on one leaves the other value readable.
                            if (!CrashShield.isCrashing(call)) {
                                try {
                                    callIntent = call.a
                                } catch (e: Throwable) {
                                    CrashShield.handle(call, e)
                                }
                            }
                            if (!CrashShield.isCrashing(call)) {
                                try {
                                    callRequestCode = call.b
                                } catch (e: Throwable) {
                                    CrashShield.handle(call, e)
                                }
                            }
                            hostActivity.startActivityForResult(callIntent, callRequestCode)
                            call.c()
                        }
                    } else {
                        // When link content cannot be shown at all, the user sees share_error and
                        // the event is logged as fb_n.
                        Toast.makeText(activity, R.string.share_error, Toast.LENGTH_SHORT).show()
                        success = false
                    }
                    AnalyticsEvents.logNewsShareApp(dialog.from, if (success) "fb_y" else "fb_n")
                    dialog.dismiss()
                }
            }
            0 -> {
                dialog.dismiss()
            }
            3 -> { //Twitter
                val context = dialog.context
                val message = dialog.shareMessage
                var success = true
                // The app gets the message, a newline and the url_gp string. If that share fails,
                // a web share URL is opened with only the message, UTF-8 URL-encoded; for example
                // "a b&c" becomes text=a+b%26c. The web fallback is still logged as tt_n.
                if (!DimenUtils.shareTextToPackage(
                        context,
                        "$message\n${UserAgentProvider.getString(R.string.url_gp)}",
                        "com.twitter.android"
                    )
                ) {
                    val sb = StringBuilder("http://twitter.com/share?")
                    sb.append("text=")
                    val encodedText =
                        try {
                            URLEncoder.encode(message, "UTF-8")
                        } catch (ex: UnsupportedEncodingException) {
                            throw RuntimeException(
                                "URLEncoder.encode() failed for $message"
                            )
                        }
                    sb.append(encodedText)
                    DimenUtils.openShareUrl(context, sb.toString())
                    success = false
                }
                AnalyticsEvents.logNewsShareApp(dialog.from, if (success) "tt_y" else "tt_n")
                dialog.dismiss()
            }
            4 -> { //Facebook app
                val activity = ViewDrawables.findActivity(dialog.context)
                if (activity != null) {
                    val message = dialog.shareMessage
                    var success = true
                    // Any exception while resolving or starting the intent, such as no activity
                    // handling it, shows share_error and logs fbg_n.
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, message)
                        intent.setPackage("com.facebook.katana")
                        val pkManager = activity.packageManager
                        // Every resolved activity whose class name contains Default, matched
                        // case-sensitively, is set as the explicit target, so with several matches
                        // the last one wins. With no match, the intent keeps only the package.
                        val activityList = pkManager.queryIntentActivities(intent, 0x00020000)
                        for (app in activityList) {
                            if ((app.activityInfo.name).contains("Default", false)) {
                                intent.setClassName("com.facebook.katana", app.activityInfo.name)
                            }
                        }
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(activity, R.string.share_error, Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                        success = false
                    }
                    AnalyticsEvents.logNewsShareApp(dialog.from, if (success) "fbg_y" else "fbg_n")
                    dialog.dismiss()
                }
            }
            5 -> {   //whatsapp
                val context = dialog.context
                val message = dialog.shareMessage
                var success = true
                // The business package is tried only after the regular one fails. The error toast
                // and wa_n appear only when both fail.
                if (!DimenUtils.shareTextToPackage(context, message, "com.whatsapp") &&
                        !DimenUtils.shareTextToPackage(context, message, "com.whatsapp.w4b")) {
                    Toast.makeText(context, R.string.share_error, Toast.LENGTH_SHORT).show()
                    success = false
                }
                AnalyticsEvents.logNewsShareApp(dialog.from, if (success) "wa_y" else "wa_n")
                dialog.dismiss()
            }
            6 -> {//telegram
                val context = dialog.context
                val message = dialog.shareMessage
                var success = true
                // Only one package is tried here. A failure shows share_error and logs tg_n.
                if (!DimenUtils.shareTextToPackage(context, message, "org.telegram.messenger")) {
                    Toast.makeText(context, R.string.share_error, Toast.LENGTH_SHORT).show()
                    success = false
                }
                AnalyticsEvents.logNewsShareApp(dialog.from, if (success) "tg_y" else "tg_n")
                dialog.dismiss()
            }
            else -> {
                //more actions
                AnalyticsEvents.logNewsShareApp(dialog.from, "more")
                val context = dialog.context
                val message = dialog.shareMessage
                // The "more" event is logged before sharing, and the result of the untargeted
                // share is not checked, so this path has no _y or _n code.
                DimenUtils.shareTextToPackage(context, message, null)
                dialog.dismiss()
            }
        }

    }
}
