package app.core

import androidx.lifecycle.lifecycleScope
import com.elteren.news.radar.ui.me.MeActivity
import info.garlalix.news.datasource.local.NewsDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Me page's "clear storage" work, run on the IO dispatcher (MeItemClickListener 4): the news
 * cache table and the files of the app's cache directory (the image cache among them) are
 * removed; then, on the main thread, the page's cache size is measured again and the dialog
 * finishes.
 */
class ClearCacheBlock(
    private val activity: MeActivity,
    private val dialog: ProcessFinishDialog,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NewsDatabase.getInstance(activity).openHelper.writableDatabase.execSQL("DELETE FROM NewsCacheEntity")
        activity.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        withContext(Dispatchers.Main) {
            CacheSizeTask(activity.getViewModel()).calculateCacheSize()
            dialog.finish()
        }
    }
}

/** The end of a Me page dialog's work (kind 1: the storage is cleared): the dialog closes. */
class ActivityDialogCallback(
    private val kind: Int,
    private val activity: MeActivity,
    private val dialog: ProcessFinishDialog,
) : DialogListener {
    override fun onFinish() {
        activity.lifecycleScope.launch { dialog.dismiss() }
    }
}

/** MiscUtils2's launch in the three-argument form the Me page calls it (scope, context, block). */
fun MiscUtils2.produceChannelScope(
    scope: CoroutineScope,
    context: kotlin.coroutines.CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
) = produceChannelScope(scope, context, block, 0)
