/*
 * Keeps two untyped slots, primary and secondary, and casts them to whatever each interface method
 * needs, so one object can serve as an action mode callback, a settings continuation, a bitmap
 * decode callback, a stack trace trimmer, a news item listener, an insets applier, a share media
 * mapper, a provider or a factory. Each constructor fills the slots for one role. Each method
 * expects the slots to hold the types it casts them to, and a mismatch throws ClassCastException.
 */
package app.core

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.view.ActionMode
import android.view.Menu
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.appcompat.app.AppCompatCallback
import app.core.CloudConfigStore as ItemStates
import app.core.MediaTypes as MediaTypeNames
import app.core.SharedUtils as ShareAttachments
import com.facebook.share.model.ShareMedia
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * Holder of two values that serves several unrelated callbacks; each constructor sets up one role.
 */
class CompositeHandler : ActionMode.Callback, SuccessContinuation<AppSettings?, Void?>, BitmapDecodeCallbacks,
    StackTraceTrimmer, NewsItemListener, InsetsApplier, com.facebook.internal.U, ValueProvider, TypedFactory {
    /**
     * First slot; its type depends on the constructor used and on the role the caller gives this
     * object.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; resolveLabel also writes to it to cache the label it finds.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Note the argument order: secondary comes first, so the second argument lands in primary.
     */
    constructor(
        secondary: Any?,
        primary: Any?
    ) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Reverses the order of the main constructor, so o becomes primary and o2 secondary; the flag
     * is never read.
     */
    constructor(dummy: Boolean, o: Any?, o2: Any?) : this(o2, o)

    /**
     * Mode 10 prepares the map and reference that register uses; every other mode prepares the set
     * of tracked views and the HTML map that dumpHtml reads.
     */
    constructor(mode: Int) {
        when (mode) {
            10 -> {
                primary = ClassKeyMap(0)
                secondary = AtomicReference<Any?>()
            }
            else -> {
                primary = LinkedHashSet<Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    // Detects the development platform from the app's resources and assets
    constructor(presenter: AdapterScope) : this(null, null) {
        // A nonzero id means the Unity version string resource exists; zero means it is absent.
        val unityVersionId = ResourceLookup.getResourceId(
            presenter.context as Context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        val context = presenter.context as Context
        if (unityVersionId != 0) {
            primary = "Unity"
            secondary = context.resources.getString(unityVersionId)
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
            return
        }
        // Only whether the Flutter notices asset can be opened matters; the stream is closed at
        // once and its content is never read.
        if (context.assets != null) {
            try {
                val open: InputStream? =
                    context.assets.open("flutter_assets/NOTICES.Z")
                if (open != null) {
                    open.close()
                }
            } catch (unused: IOException) {
                // An asset that cannot be opened means neither platform was found, so both slots
                // are cleared.
                primary = null
                secondary = null
                return
            }
            primary = "Flutter"
            secondary = null
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
            return
        }
        // Reached only when the context has no assets, which is treated as no known platform.
        primary = null
        secondary = null
    }

    /**
     * The animation goes to primary and secondary stays null.
     */
    constructor(animation: Animation?) : this(null, animation)

    /**
     * The animator goes to secondary, leaving primary null.
     */
    constructor(animator: Animator?) : this(animator, null)

    constructor() : this(null, null)

    override fun type(): Type {
        return primary as Type
    }

    /**
     * Builds a new loader on each call, taking its content source from the provider in primary and
     * its load config from secondary.
     */
    override fun get(): Any {
        val requests = WallClock()
        val formatter = HtmlFormatter()
        val options = DefaultOptions.INSTANCE
        val source = (primary as SourceProvider).get()
        return WebContentLoader(requests, formatter, options, source as ContentSource, secondary as LoadConfig)
    }

    /**
     * Creates an attachment for the media under the UUID in primary and appends it to the list in
     * secondary. It then describes the attachment in a bundle holding its media type name and URI.
     */
    override fun apply(item: Any?): Bundle {
        val media = item as ShareMedia
        val attachment = ShareAttachments.createAttachment(primary as UUID, media)
        (secondary as ArrayList<Any?>).add(attachment)
        val bundle = Bundle()
        bundle.putString("type", MediaTypeNames.nameOf(media.c()))
        bundle.putString("uri", attachment.a)
        return bundle
    }

    /**
     * With null settings no report is sent, and an already completed task is returned so the chain
     * continues. Otherwise the submit task and the upload on the executor in primary run together,
     * and the returned task completes once both finish.
     */
    override fun then(settings: AppSettings?): Task<Void?> {
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null
            )
            return Tasks.forResult(null)
        }
        val tasks = arrayOfNulls<Task<*>>(2)
        val controller = (secondary as CrashReporting).controller
        tasks[0] = CrashController.submit(controller)
        tasks[1] = controller.uploader.upload(null, primary as ExecutorService)
        return Tasks.whenAll(*tasks)
    }

    /**
     * The decode counts as failed when the stream in secondary captured an exception; the decoded
     * bitmap is then handed to the recycler before the exception is rethrown.
     */
    override fun onDecodeComplete(bitmap: Bitmap?, recycler: BitmapRecycler?) {
        val exception = (secondary as ErrorCapturingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                recycler!!.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * The mark limit is raised to the current buffer length while the stream's own lock is held.
     */
    override fun onBoundsDecoded() {
        val stream = primary as MarkableBufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Forwards the end to the wrapped callback in primary, then tears down the compat delegate's
     * action mode UI. A pending popup show is dropped, any running fade is replaced by a fade to
     * zero alpha, and the app callback is told the mode finished. The delegate's mode is cleared
     * only after that, and insets are requested again.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        (primary as ActionMode.Callback).onDestroyActionMode(mode)
        val delegate = secondary as CompatDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            val running = delegate.fadeAnimation
            if (running != null) {
                // Cancelling first keeps two fades from animating the same view at once.
                running.cancel()
            }
            // Fade the action mode view out
            val animation = ViewCompat.animate(delegate.actionModeView)
            animation.alpha(0.0f)
            delegate.fadeAnimation = animation
            animation.setListener(ActionModeFadeListener(this, 2))
        }
        (delegate.appCompatCallback as AppCompatCallback).onSupportActionModeFinished(delegate.actionMode)
        // Cleared only after the app callback has received the finishing mode, because that call
        // reads it.
        delegate.actionMode = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
        delegate.onActionModeEnded()
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return (primary as ActionMode.Callback).onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return (primary as ActionMode.Callback).onCreateActionMode(mode, menu)
    }

    /**
     * Insets are requested again before the wrapped callback prepares the menu.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        ViewCompat.requestApplyInsets((secondary as CompatDelegate).subDecor)
        return (primary as ActionMode.Callback).onPrepareActionMode(mode, menu)
    }

    override fun create(context: CreationContext?): Any {
        return BoundItem((secondary as ItemSource).source, context)
    }

    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of at most 1024 frames are kept as they are
        if (elements.size <= 1024) {
            return elements
        }
        // Primary holds the trimming strategies, and the loop applies at most one of them, to the
        // original trace.
        val strategies = primary as Array<StackTraceTrimmer>
        var trimmed = elements
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.trimStackTrace(elements)
        }
        // If the strategy still leaves more than 1024 frames, the fallback trimmer in secondary
        // gets the result. For example, 3000 frames cut to 1500 go on to the fallback, while a cut
        // to 800 is returned directly.
        if (trimmed.size > 1024) {
            return (secondary as FallbackTrimmer).trimStackTrace(trimmed)
        }
        return trimmed
    }

    /**
     * The listener in primary is optional; with none set, the event is dropped.
     */
    override fun onStateChanged(state: DiffItem, position: Int) {
        val listener = primary as NewsItemListener?
        if (listener != null) {
            listener.onStateChanged(state, position)
        }
    }

    /**
     * Prints the HTML recorded for each tracked view, keyed by the view's id, and skips views with
     * no recorded HTML. Any exception ends the printing early and is swallowed. Both collections
     * are emptied in every case, so a later dump shows only views tracked since then.
     */
    fun dumpHtml(writer: PrintWriter) {
        val htmlByView = secondary as LinkedHashMap<Any?, Any?>
        val views = primary as LinkedHashSet<Any?>
        try {
            for (view in views as Set<TrackedWebView>) {
                val html = htmlByView[view.id] as String?
                if (html != null) {
                    writer.print("WebView HTML for ")
                    writer.print(view)
                    writer.println(":")
                    writer.println(HtmlFormatter.format(view, html))
                }
            }
        } catch (e: Exception) {
        }
        views.clear()
        htmlByView.clear()
    }

    /**
     * After notifying the optional listener, marks the news at position as read. It rebuilds the
     * fragment's item list with a copy of that one entry and pushes the new list to the adapter
     * and back into the state. A position outside the list matches no index, so the rebuilt list
     * keeps every entry as it was.
     */
    override fun onMessageRead(state: DiffItem, position: Int) {
        val listener = primary as NewsItemListener?
        if (listener != null) {
            listener.onMessageRead(state, position)
        }
        val fragment = secondary as NewsListFragment
        val items = (fragment.currentState() as NewsListState).items
        // Replace the entry at the given position with a flagged copy of its news
        val list = items.mapIndexed { index, item ->
            var entry = item as NewsListEntry
            if (index == position) {
                val news = entry.news.copy(isRead = true)
                entry = NewsListEntry(news, entry.viewType, entry.section, entry.payload)
            }
            entry
        }
        // The list is a new copy, so clearing the state's items afterwards keeps it intact. Only a
        // NewsListAdapter receives it.
        val adapter = (fragment.binding as NewsListBinding).recyclerView.adapter
        var listAdapter: ItemListAdapter? = null
        if (adapter is NewsListAdapter) {
            listAdapter = adapter
        }
        if (listAdapter != null) {
            listAdapter.submitItems(list)
        }
        (fragment.currentState() as NewsListState).items.clear()
        (fragment.currentState() as NewsListState).items.addAll(list)
    }

    /**
     * Caches the label in secondary. A null or empty value is replaced by the metadata label in
     * primary, and by UNKNOWN if that is empty too. For example, with secondary null and an empty
     * label the result is UNKNOWN, which is stored, so later calls return it without reading
     * primary.
     */
    fun resolveLabel(): String {
        if (TextUtils.isEmpty(secondary as String?)) {
            secondary = (primary as AppMetadata).label
        }
        if (TextUtils.isEmpty(secondary as String?)) {
            secondary = "UNKNOWN"
        }
        return secondary as String
    }

    /**
     * Stores the resource classes under a key built from the three classes. The map in primary
     * doubles as the lock, so concurrent registrations cannot interleave their puts. This requires
     * the mode 10 constructor.
     */
    fun register(
        first: Class<*>?,
        second: Class<*>?,
        third: Class<*>?,
        classes: ResourceClasses?
    ) {
        synchronized(primary as ClassKeyMap) {
            val map: ArrayMapBase = primary as ClassKeyMap
            val key = MultiClassKey()
            key.first = first
            key.second = second
            key.third = third
            map.put(key, classes)
        }
    }

    /**
     * Only the state is passed on; position and checked are ignored.
     */
    override fun onCancelled(state: DiffItem, position: Int, checked: Boolean) {
        ItemStates.update(state)
    }

    /**
     * Hands the callback a fresh copy of the initial padding in secondary, so any change it makes
     * on one insets pass leaves the stored values unchanged for the next pass.
     */
    override fun onApplyInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        val padding = InsetPadding()
        val initial = secondary as InsetPadding
        padding.start = initial.start
        padding.top = initial.top
        padding.end = initial.end
        padding.bottom = initial.bottom
        return (primary as InsetsCallback).onInsetsApplied(view, insets, padding)
    }
}
