/*
 * Runs one of several unrelated background jobs chosen by taskType, with payload cast to the type
 * that job expects: running measured text, trimming and rebuilding a journal cache, wrapping a JS
 * reply proxy, executing a pooled database statement in a transaction, snapshotting a view to
 * Base64 JPEG, or reading a value from a FirebaseAnalytics object.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import info.garlalix.news.datasource.local.NewsDatabase_Impl
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class TaskCallable(private val payload: Any?, private val taskType: Int) : Callable<Any?> {
    /**
     * Holds the view weakly so a queued snapshot does not keep a detached view alive.
     */
    constructor(rootView: View) : this(WeakReference(rootView), 5)

    @Throws(IOException::class)
    override fun call(): Any? {
        when (taskType) {
            0 -> {
                (payload as MeasuredTextData).run()
                return null
            }
            1 -> {
                val cache = payload as JournalCache
                // Under the cache's lock, work happens only while a writer exists; after a rebuild
                // the operation count restarts at zero.
                synchronized(cache) {
                    if (cache.writer != null) {
                        cache.trimToSize()
                        if (cache.isRebuildRequired()) {
                            cache.rebuild()
                            cache.opCount = 0
                        }
                    }
                }
                return null
            }
            2 -> {
                val holder = JsReplyProxyHolder()
                holder.boundaryInterface = payload as JsReplyProxyBoundaryInterface
                return holder
            }
            3 -> {
                val param = this.payload as SearchDao
                val statementPool = param.statement
                val acquiredQuery = statementPool.acquire()
                val database: NewsDatabase_Impl = param.database
                database.beginTransaction()
                // If execute throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back; the finally block always returns the statement to its pool.
                try {
                    acquiredQuery.execute()
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                    statementPool.release(acquiredQuery)
                }
            }
            4 -> {
                val param = this.payload as ReadDao
                val statementPool = param.statement
                val acquiredQuery = statementPool.acquire()
                val database: NewsDatabase_Impl = param.database
                database.beginTransaction()
                try {
                    acquiredQuery.execute()
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                    statementPool.release(acquiredQuery)
                }
            }
            5 -> {
                // A collected view or one with zero width or height yields an empty string, since
                // a bitmap of zero size cannot be created.
                val view = (payload as WeakReference<*>).get() as View? ?: return ""
                if (view.width != 0 && view.height != 0) {
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    view.draw(Canvas(bitmap))
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // JPEG quality 10 on an RGB_565 bitmap keeps the encoded text small, and flag
                    // 2 (NO_WRAP) keeps the Base64 output on one line.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2)
                } else return ""
            }

            else -> return (payload as FirebaseAnalytics).a.zzl()
        }
    }
}
