package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The app's common helpers; here the one the "more" popup calls. */
object CommonUtils {
    /** Opens [url] in the device's browser. */
    @JvmStatic
    fun openInBrowser(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
