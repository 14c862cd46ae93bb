/*
 * A multi-purpose holder whose meaning is chosen by the integer kind, with two untyped slots,
 * first and second, holding that kind's state. Each method casts the slots to the types it expects
 * without checking kind, so it only works on a Wrapper built for its kind. Kind 7 routes analytics
 * events to two receivers, and kind 9 is a grouped linked map of pooled values ordered by recent
 * reads. Kind 17 merges window insets over a pager's children, kind 0 reads and writes preferences
 * in a work database, and kind 13 persists an installation entry as a JSON file. Kind 16 guards a
 * map of start-stop tokens with a lock object.
 */
package app.core

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.WorkDatabase_Impl
import com.facebook.share.model.ShareMedia
import com.lanbelor.ads.avazusdk.nativeads.NativeAdViewBinder
import info.garlalix.news.model.News
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import org.json.JSONException
import org.json.JSONObject
import android.os.CancellationSignal
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.Preference as PreferenceEntity
import androidx.work.impl.model.WorkGenerationalId
import app.core.BitmapStore as BitmapPool
import app.core.GroupEntry as LinkedEntry
import kotlinx.coroutines.flow.MutableStateFlow

// The two event receivers, as the constructor of kind 7 names them.
private typealias PrimaryPart = OriginEventLogger
private typealias SecondaryPart = BreadcrumbReceiver

/**
 * The class implements several callback interfaces so that one type can serve every kind, and
 * which interface method is meaningful depends on kind.
 */
class Wrapper : Transcoder, InstanceSource, CancellationSignal.OnCancelListener, SerializerCache, com.facebook.internal.U, OnApplyWindowInsetsListener {
    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    /**
     * This general constructor stores the slots as given, and the other constructors fix the kind
     * and fill the slots for it.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The argument order is swapped, so the primary part lands in first, which handleEvent uses
     * for events of origin clx.
     */
    constructor(secondPart: SecondaryPart, firstPart: PrimaryPart) : this(7, firstPart, secondPart)

    constructor(app: AppInstance?) : this(13, null, app)
    /**
     * Kind 0 keeps the database in first and an EntityAdapter built on it in second, for
     * getLongValue and insertPreference.
     */
    constructor(workDatabase: WorkDatabase_Impl) : this(0, workDatabase, EntityAdapter(workDatabase, 13))
    /**
     * Fills both slots for kinds that take no other arguments, and kind 5 leaves both null. Any
     * unlisted kind gets an update history and state, which are seeded by dispatching
     * INITIAL_UPDATE.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                first = Rect()
                second = Rect()
            }
            5 -> {
            }
            8 -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
            }
            9 -> {
                // This is the kind 9 head sentinel with a null key, while the map gives direct
                // access to each group's entry by key.
                first = LinkedEntry(null)
                second = HashMap<Any?, Any?>()
            }
            10 -> {
                first = SharedUtils.wrap(null)
                second = SharedUtils.wrap(null)
            }
            16 -> {
                // Kind 16 uses a plain lock object that the synchronized token methods all lock
                // on.
                first = Any()
                second = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                first = UpdateHistory()
                second = UpdateState()
                // The dispatch runs only after both slots are set, since dispatch reads them.
                dispatch(INITIAL_UPDATE)
            }
        }
    }
    /**
     * Kind 17 reuses the Rect as scratch space on every onApplyWindowInsets call.
     */
    constructor(pager: ViewPager) : this(17, Rect(), pager)
    constructor(nativeAdViewBinder: NativeAdViewBinder?) : this(12, nativeAdViewBinder, WeakHashMap<Any, Any>())
    constructor(executorService: ExecutorService?) : this(14, executorService, SerialQueue(0))

    /**
     * Kind 4 pairs a serializer factory with a per-class cache for getSerializer.
     */
    constructor(function2: Function2<ClassKey, ArrayList<*>, ValueSerializer?>) : this(4, function2, ClassValueCache())

    fun contains(id: WorkGenerationalId): Boolean {
        val containsKey: Boolean
        // Reads under the same lock as tokenFor, remove and removeAll, so it sees the map between
        // their updates.
        synchronized(first!!) {
            containsKey = (second as LinkedHashMap<*, *>).containsKey(id)
        }
        return containsKey
    }

    /**
     * Turns one share media item into a bundle of type, uri and an optional extension, and records
     * the created attachment in second. first must hold the UUID the attachment is made for.
     */
    override fun apply(any: Any?): Any? {
        val share = any as ShareMedia
        val attachment = SharedUtils.createAttachment(first as UUID, share)
        (second as ArrayList<Any?>).add(attachment)
        val bundle = Bundle()

        bundle.putString("type", MediaTypes.toTypeString(share.c()))
        bundle.putString("uri", attachment.a)
        val extension = SharedUtils.extensionOf(attachment.g)
        // The extension key is added only when one could be derived from the attachment.
        if (extension != null) {
            com.facebook.internal.X.N(
                bundle,
                "extension",
                extension
            )
        }
        return bundle
    }

    override fun onCancel() {
        (first as Animator).end()
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
            Objects.toString(second)
        }
    }

    // Takes a value of the key's group and moves the group to the front.
    fun get(key: PoolableKey): Any? {
        val groups = second as HashMap<PoolableKey, LinkedEntry>
        var entry = groups[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            groups[key] = entry
        } else {
            // An existing group already owns its key, so the lookup key is handed to offer.
            key.offer()
        }
        // Unlinks the entry and splices it right after the head, so recently read groups sit at
        // the front and removeLast takes from the least recently read group.
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        entry.prev = first as LinkedEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = if (values != null) values.size else 0
        // Returns the group's last value, or null when it has none, and the group stays linked
        // even once emptied.
        return if (size > 0) {
            entry.values.removeAt(size - 1)
        } else {
            null
        }
    }

    override fun transcode(resource: ResourceHandle): ResourceHandle {
        val bitmap = resource.get() as Bitmap
        return BitmapDrawableResource(first as Resources, second as BitmapPool, bitmap)
    }

    /**
     * Double-checked creation: the file is built once under the lock and then cached in first, so
     * later calls skip the lock.
     */
    fun getDataFile(): File {
        if (first as File? == null) {
            synchronized(this) {
                if (first as File? == null) {
                    val app = second as AppInstance
                    app.checkNotDeleted()
                    val filesDir = app.applicationContext.filesDir
                    // The name embeds the app's persistence key, so key k gives
                    // PersistedInstallation.k.json.
                    val name = "PersistedInstallation." + (second as AppInstance).getPersistenceKey() + ".json"
                    first = File(filesDir, name)
                }
            }
        }
        return first as File
    }

    /**
     * Caches one Result per type-argument list inside the class's cache entry, so a factory that
     * throws is remembered as a failure and is not called again.
     */
    override fun getSerializer(key: ClassKey, types: ArrayList<*>): Result<ValueSerializer?> {
        val type = ClassKeys.javaClassOf(key)
        val serializers = (second as ClassValueCache).get(type).serializers
        return serializers.getOrPut(types) {
            runCatching { (first as Function2<ClassKey, ArrayList<*>, ValueSerializer?>).invoke(key, types) }
        }
    }

    fun getLongValue(key: String?): Long? {
        val statement = RoomSQLiteQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        if (key == null) statement.bindNull(1) else statement.bindString(1, key)
        val database: RoomDatabase = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = SharedUtils.query(database, statement)
        try {
            // Returns null both when no row matches and when the stored long_value is null.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            // The cursor and the statement are released even if reading throws.
            cursor.close()
            statement.release()
        }
    }

    override fun get(): Any {
        // Builds a ContextStore from the context and the backend that the two instance factories
        // produce.
        val context = (first as InstanceFactory).instance as Context
        val backend = (second as InstanceFactory).get()
        return ContextStore(context, backend as StoreBackend)
    }

    /**
     * Writes to a temp file first and then renames it over the data file, so a write that fails
     * partway never replaces the data file. JSON and I/O errors are swallowed.
     */
    fun writeEntry(entry: InstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.fid)
            json.put("Status", IntEnums.ordinalOf(entry.status))
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)
            val app = second as AppInstance
            app.checkNotDeleted()
            val file = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.filesDir)
            try {
                FileOutputStream(file).use { stream ->
                    stream.write(json.toString().toByteArray(charset("UTF-8")))
                }
                if (!file.renameTo(getDataFile())) {
                    throw IOException("unable to rename the tmpfile to PersistedInstallation")
                }
            } finally {
                // After a successful rename the temp path no longer exists, so this only removes a leftover.
                file.delete()
            }
        } catch (e: JSONException) {
            // The entry stays unsaved.
        } catch (e: IOException) {
            // The entry stays unsaved.
        }
    }

    fun insertPreference(preference: PreferenceEntity) {
        val database: RoomDatabase = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        // The insert runs in one transaction, and without setTransactionSuccessful the
        // endTransaction call rolls it back.
        database.beginTransaction()
        try {
            (second as EntityAdapter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    suspend fun loadNews(id: Long, needLoad: Boolean) {
        if (!needLoad) return

        val result = Repositories.news().fetchById(id)
        // On success first gets the first fetched news, or null for an empty list, and second
        // becomes true. On failure only second becomes false and first keeps its old value.
        if (result.exceptionOrNull() == null) {
            val news = result.getOrThrow().firstOrNull()
            (first as MutableStateFlow<Any?>).value = news
            (second as MutableStateFlow<Any?>).value = true
        } else {
            (second as MutableStateFlow<Any?>).value = false
        }
    }

    suspend fun loadNewsIfNeeded(news: News) {
        loadNews(news.id, news.needLoadNews)
        // The flag is cleared after the attempt whether or not it succeeded, so later calls skip
        // loading.
        news.needLoadNews = false
    }

    fun dispatch(update: Update) {
        (first as UpdateHistory).add(update)
        val state = second as UpdateState
        if (update is WholeUpdate) {
            state.applyWhole(update)
            return
        }
        if (update is PartUpdate) {
            state.applyPart(update.part)
        }
    }

    fun handleEvent(bundle: Bundle) {
        Objects.toString(bundle)
        Log.isLoggable("FirebaseCrashlytics", 2)
        val name: String? = bundle.getString("name")
        // A bundle without a name is dropped.
        if (name != null) {
            var params = bundle.getBundle("params")
            // Missing params become an empty bundle, which has no _o value and so routes to
            // second.
            if (params == null) {
                params = Bundle()
            }
            // Events of origin "clx" come from Crashlytics itself.
            val receiver: EventReceiver? = if ("clx" == params.getString("_o")) {
                first as OriginEventLogger?
            } else {
                second as BreadcrumbReceiver?
            }
            if (receiver != null) {
                receiver.onEvent(name, params)
            }
        }
    }

    // Adds a value to the key's group, appending a new group at the end.
    fun put(key: PoolableKey, value: Any?) {
        val groups = second as HashMap<PoolableKey, LinkedEntry>
        var entry = groups[key]
        // A new group is linked just before the head, at the tail where removeLast looks first.
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            val head = first as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            groups[key] = entry
        } else {
            key.offer()
        }
        // The values list is created lazily on the first put to the group.
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values.add(value)
    }

    fun readEntry(): InstallationEntry {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        // A missing, unreadable or malformed file yields an empty JSON object, so every field
        // falls back to its default below.
        val json: JSONObject = try {
            FileInputStream(getDataFile()).use { input ->
                while (true) {
                    val read = input.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                JSONObject(output.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val statusOrdinal = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // The stored ordinal, which defaults to 0, indexes the array from IntEnums.values(5).
        val status = IntEnums.values(5)[statusOrdinal]
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (status == 0) " registrationStatus" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // The constructor takes expiresInSecs before tokenCreationEpochInSecs, the reverse of the
        // order they are read in.
        return InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
    }

    fun removeAll(workSpecId: String): List<StartStopToken> {
        val list: List<StartStopToken>
        synchronized(first!!) {
            val tokens = second as LinkedHashMap<WorkGenerationalId, StartStopToken>
            val matching = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            // Matches are collected first and removed afterwards, so the map is not changed while
            // it is being iterated. The returned list keeps insertion order.
            for (entry in tokens.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (id in matching.keys) {
                (second as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(id)
            }
            list = matching.values.toList()
        }
        return list
    }

    fun remove(id: WorkGenerationalId): StartStopToken? {
        val token: StartStopToken?
        synchronized(first!!) {
            token = (second as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(id)
        }
        return token
    }

    // Takes a value from the last group, dropping empty groups on the way.
    fun removeLast(): Any? {
        val head = first as LinkedEntry
        var last = head.prev
        while (true) {
            // Reaching the head again means no group had a value left.
            if (last == head) return null
            var removed: Any? = null
            val values = last.values
            val size = if (values != null) values.size else 0
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) return removed
            // An empty group is unlinked, dropped from the map and its key offered, and the walk
            // then moves on to the previous group.
            last.prev.next = last.next
            last.next.prev = last.prev
            val key = last.key
            (second as HashMap<PoolableKey, LinkedEntry>).remove(key)
            key.offer()
            last = last.prev
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        // Consumed insets are returned unchanged and are not passed to the children.
        if (applied.isConsumed) {
            return applied
        }
        // Starts from the pager's own insets and lowers each side to the smallest value any child
        // reports. For example, an own top of 50 with children returning 50 and 0 gives a top of
        // 0.
        val rect = first as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val pager: ViewGroup = second as ViewPager
        val childCount = pager.childCount
        for (i in 0 until childCount) {
            // Each child gets the same applied insets, not whatever an earlier child left behind.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    fun tokenFor(id: WorkGenerationalId): StartStopToken {
        val token: StartStopToken
        // Looking up and creating under the lock means two callers for the same id get the same
        // token.
        synchronized(first!!) {
            val tokens = second as LinkedHashMap<WorkGenerationalId, StartStopToken>
            var existing = tokens[id]
            if (existing == null) {
                existing = StartStopToken(id)
                tokens[id] = existing
            }
            token = existing
        }
        return token
    }

    override fun toString(): String {
        // Only kind 9 prints its groups, from front to back, as key and value-count pairs. For
        // example, two groups give GroupedLinkedMap( {a:2}, {b:0} ).
        if (this.kind != 9) {
            return super.toString()
        }

        val head: LinkedEntry = (first as LinkedEntry)
        var current = head.next
        var hadItems = false
        val builder = StringBuilder("GroupedLinkedMap( ")
        while (current != head) {
            builder.append('{')
            builder.append(current.key)
            builder.append(':')
            val values = current.values
            builder.append(if (values != null) values.size else 0)
            builder.append("}, ")
            current = current.next
            hadItems = true
        }
        // Drops the trailing comma and space after the last pair.
        if (hadItems) {
            builder.delete(
                builder.length - 2,
                builder.length
            )
        }
        return builder.append(" )").toString()
    }

    companion object {
        @JvmField
        val WHOLE_UPDATE = WholeUpdate()

        @JvmField
        val INITIAL_UPDATE = InitialUpdate()
    }
}
