package app.core

import android.os.CancellationSignal
import android.view.Choreographer
import androidx.room.RoomDatabase
import androidx.room.util.query as queryDatabase
import com.facebook.share.model.ShareContent
import info.garlalix.news.datasource.local.NewsDatabase_Impl
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/*
 * The parts MainPageController, MainPageCallback and ShareLinkBuilder call under names the tree does not declare
 * (out with the cycle, as those files are).
 */

// --- MainPageController ---

/** The frame source of MainPageController's frame role: it is handed each frame of the Choreographer. */
typealias FrameSource = Choreographer.FrameCallback

/** The Choreographer callback of MainPageController's frame role: hands each frame to its frame source. */
class FrameCallbackAdapter(@JvmField val owner: MainPageController) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        (owner.context as FrameSource).doFrame(frameTimeNanos)
    }
}

/**
 * MainPageController's bookmark query on the news database ([kind] 1): the first column of each
 * row (the news ids), as Longs. The statement goes back to Room's pool afterwards.
 */
class QueryCallable(
    @JvmField val owner: MainPageController,
    @JvmField val statement: SqlQuery,
    @JvmField val kind: Int,
) : Callable<List<Long>> {
    override fun call(): List<Long> {
        val cursor = queryDatabase(owner.context as NewsDatabase_Impl, statement, false, null)
        try {
            val ids = ArrayList<Long>(cursor.count)
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0))
            }
            return ids
        } finally {
            cursor.close()
            statement.release()
        }
    }
}

/** A cancellable read in its compiled form: the result, or COROUTINE_SUSPENDED and later the continuation. */
fun DatabaseCoroutines.executeQuery(
    database: RoomDatabase,
    signal: CancellationSignal,
    callable: Callable<*>,
    continuation: Continuation<Any?>,
): Any? {
    val read: suspend () -> Any? = { executeCancellable(database, signal, callable) }
    return read.startCoroutineUninterceptedOrReturn(continuation)
}

// --- ShareLinkBuilder ---

/**
 * The parameters of a share through the Facebook app's dialog: the app call and the content it
 * shares; [kind] as the route that builds it passes it (ShareLinkBuilder mode 3: 13).
 */
class ShareCallParameters(
    @JvmField val call: com.facebook.internal.b,
    @JvmField val content: ShareContent<*, *>,
) {
    @JvmField
    var kind: Int? = null

    constructor(kind: Int, call: com.facebook.internal.b, content: ShareContent<*, *>) : this(call, content) {
        this.kind = kind
    }
}

/**
 * The web dialogs' validator (feed and web share routes): RadarHelper's first-declared mode
 * validator. Both mode validators check content alike here.
 */
val RadarHelper.Companion.webValidator: ShareContentValidator
    get() = modeOneValidator

/** The validator of the route that runs no feature check (ShareLinkBuilder mode 3). */
val RadarHelper.Companion.extendedValidator: ShareContentValidator
    get() = modeZeroValidator

// --- MainPageCallback (the news feed's list, as SummaryCallback is the summary page's) ---

/** Lays the list out again once the current frame is done (as the summary page's list does). */
fun ViewLookup.reset(recyclerView: androidx.recyclerview.widget.RecyclerView) =
    AndroidUtils.scheduleLayoutRefresh(recyclerView)

/** The feed's view model, which loads its pages. */
val NativeViewBinder.loader: FetchOwner
    get() = model

/** Told when the feed's list settles (the binder's callback). */
val NativeViewBinder.onRefresh: (() -> Any?)?
    get() = callback

/**
 * The feed's first shown row is [position]: the scroll-to-top button shows from row 5 on, as on
 * the summary page; the tag keeps the last state, so only a change is applied.
 */
fun NativeViewBinder.updateAnchor(position: Int) {
    val shouldShow = position >= 5
    binding.fbScrollTop.apply {
        if (tag == shouldShow) return
        tag = shouldShow
        visibility = if (shouldShow) android.view.View.VISIBLE else android.view.View.GONE
    }
}

/** The feed's list state (FetchOwner.flow). */
val FetchOwner.pagingState
    get() = flow

/** Whether the list state lets another page load (ChoiceSet.isEnabled). */
fun ChoiceSet<*>.canLoadMore(more: Boolean): Boolean = isEnabled(more)

/** The feed's next page (FetchOwner.loadMore checks that it may load). */
@Suppress("UNUSED_PARAMETER")
fun FetchOwner.loadMore(isLoadMore: Boolean) = loadMore()
