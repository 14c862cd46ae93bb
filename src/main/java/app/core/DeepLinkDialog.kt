package app.core

import android.os.Bundle
import com.renrafen.lib.statistical.facebook.FacebookEvent
import kotlinx.coroutines.launch

class DeepLinkDialog(
    val activity: androidx.fragment.app.o
) : DeepLinkBaseDialog(activity) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var isFirstShow = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null deep link makes the !! throw, and the catch turns that into a dismiss.
        try {
            val fbDeepLinkUrl = FacebookEvent.getInstance().deepLink!!
            if (fbDeepLinkUrl.startsWith("analysis://authority")) {

                Slog.tree.debug("deepLink=$fbDeepLinkUrl")
                if (fbDeepLinkUrl.contains("summaryNewsId=")) {

                    val index = fbDeepLinkUrl.indexOf("summaryNewsId=")
                    // Skips the 14 characters of summaryNewsId= and keeps only the leading digits:
                    // ...summaryNewsId=123&x=1 gives 123, while a non-digit start or a number too
                    // large for Long gives null and dismisses the dialog.
                    val fbDeeplinkNewsId = fbDeepLinkUrl.substring(index + 14).takeWhile { it.isDigit() }.toLongOrNull()
                    Slog.tree.debug("fbDeeplinkNewsId=$fbDeeplinkNewsId")

                    if (fbDeeplinkNewsId == null) {
                        dismiss()
                        return
                    }

                    AppContainer.appScope.launch {
                        DeepLinkNewsSuspend(fbDeeplinkNewsId, this@DeepLinkDialog).run()
                    }

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            dismiss()
        }
    }

}
