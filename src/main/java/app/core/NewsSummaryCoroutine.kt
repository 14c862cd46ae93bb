/*
 * Loads news updates after the given delay and opens a summary for the first one, if any. It
 * records in isFirstShow whether nothing arrived, and always dismisses the dialog.
 */
package app.core

class NewsSummaryCoroutine(
    private val delayMillis: Long,
    private val dialog: DeepLinkDialog
) {

    suspend operator fun invoke() {

        val news = App.settings.loadNewsUpdates(delayMillis).getOrNull()?.firstOrNull()

        if (news != null) {
            dialog.activity.startSummaryActivity(news, "deeplink")
        }

        //没有取到新闻时标记
        dialog.isFirstShow = news == null

        dialog.dismiss()
    }
}
