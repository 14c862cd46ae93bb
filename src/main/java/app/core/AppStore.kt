/*
 * Holds three untyped slots whose roles depend on which constructor or getInstance filled them.
 * The roles are a view model store, an ad request fan-out, an atomic file, a startup initializer
 * registry and a deferred lifecycle poster. Every method casts the slots to the types its role
 * needs, so a method called on an instance filled for another role throws ClassCastException. For
 * files, call startWrite first, then either finishWrite, which renames .new over the base, or
 * abortWrite, which deletes it. For startup, getInstance builds the registry and
 * discoverComponents feeds initializeComponent.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import app.core.AdRequestCallback
import app.core.WrappedAd as AdWrapper
import app.core.NoOpAdLoader as TimeoutAdLoader
import app.core.ParallelInterruptibleAdapter as DirectAdLoader
import app.core.ParallelInterruptibleAdapter as ListenerHost
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider as ViewModelKeys
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.startup.R
import androidx.startup.StartupException
import androidx.tracing.Trace as Analytics
import com.lanbelor.ads.bidding.BestPriceCache
import com.lanbelor.ads.data.ControllerData
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

// The meaning of the three slots depends on the constructor that filled them.
class AppStore : AdRequestCallback {

    /**
     * Typed only at use: each method casts it to what its role expects, so its content varies with
     * the constructor.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    constructor(store: ViewModelStore, factory: ViewModelFactory, defaultCreationExtras: CreationExtras) {
        primary = store
        secondary = factory
        tertiary = defaultCreationExtras
    }

    /**
     * Fills the ad role: primary keeps the list, secondary gets a loader picked by the
     * controller's load method, and tertiary gets a ControllerRequestCallback bound to this store.
     * When neither the controller check nor the direct check matches, the fallback loader also has
     * a task posted on the main looper after loadMaxTime milliseconds, for example 3000 for a
     * three-second cap.
     */
    constructor(adManager2: AdManager, callback: AdRequestCallback, adListener: AdListener3, controllerData: ControllerData, list: List<*>) {
        primary = list
        val loadMethod = controllerData.loadMethod
        if (Checks.usesControllerLoader(loadMethod)) {
            secondary = ControllerAdLoader(adManager2, callback, adListener, controllerData, list)
        } else if (Checks.usesDirectLoader(loadMethod)) {
            secondary = DirectAdLoader(adManager2, callback, adListener, list)
        } else {
            val loader = TimeoutAdLoader(adManager2, callback, adListener, list)
            Handler(Looper.getMainLooper()).postDelayed(TaskRunnable4(loader, 10), controllerData.loadMaxTime.toLong())
            secondary = loader
        }
        // A listener is attached only when a loader exists and the load method supports one, and
        // the cast treats every such loader as the listener-hosting adapter type.
        val loader = secondary as AbstractAdapter<*>?
        if (loader != null && LoadMethods.supportsListener(loadMethod)) {
            (loader as ListenerHost).setListener(LoaderListener(loader, list))
        }
        tertiary = ControllerRequestCallback(this, 25)
    }

    /**
     * Uses empty default extras, so only the view model key ends up in the extras that
     * createViewModel builds.
     */
    constructor(store: ViewModelStore, factory: ViewModelFactory) : this(store, factory, CreationExtras.Empty)

    /**
     * Derives both siblings from the path, so base data.json gets data.json.new for writes in
     * progress and data.json.bak for the backup that startWrite restores.
     */
    constructor(baseFile: File) {
        primary = baseFile
        secondary = File(baseFile.path + ".new")
        tertiary = File(baseFile.path + ".bak")
    }

    constructor(url: URL, connectionInfo: ConnectionInfo, name: String) {
        primary = url
        secondary = connectionInfo
        tertiary = name
    }

    /**
     * Leaves all slots null; getInstance fills them afterwards.
     */
    constructor()

    /**
     * Forwards to the secondary list first, then primary, then the tertiary list, and only after
     * that records the price. Only ad types 1, 2 and 3 with a positive eCPM are recorded.
     */
    override fun recordEcpm(ad: Ad) {
        val arrayList = this.secondary as ArrayList<*>
        for (obj in arrayList) {
            (obj as AdRequestCallback).recordEcpm(ad)
        }
        val defaultListener = this.primary as AdRequestCallback
        defaultListener.recordEcpm(ad)
        val arrayList2 = this.tertiary as ArrayList<*>
        for (obj2 in arrayList2) {
            (obj2 as AdRequestCallback).recordEcpm(ad)
        }
        val bestPriceCache = BestPriceCache.INSTANCE
        // A wrapped ad is unwrapped so its own type and price are read; a null result ends the
        // call.
        val adWrapper: Ad? = if (ad is AdWrapper) ad.unwrap() else ad
        if (adWrapper == null) {
            return
        }
        val type = (adWrapper as AdItem).adType
        if (setOf(1, 2, 3).contains(type)) {
            val ecpm: Double = if (adWrapper is AdItem) adWrapper.ecpm() else -1.0
            if (ecpm <= 0) {
                return
            }
            var modified = false
            val unitIdKey = (ad as AdItem).unitId
            val unitIdBestPrices: MutableMap<String, Double> = bestPriceCache.bestPrices
            val unitIdOldPrice: Double? = unitIdBestPrices[unitIdKey]
            // Keeps a running maximum per unit id: with 0.5 stored and 0.8 arriving, 0.8 replaces
            // it; with 0.9 stored, nothing changes.
            if (unitIdOldPrice == null || ecpm > unitIdOldPrice) {
                BestPriceCache.log("record ecpm , unitId = $unitIdKey" + ", oldEcpm = $unitIdOldPrice" + " , newEcpm = $ecpm")
                unitIdBestPrices.put(unitIdKey, ecpm)
                modified = true
            }
            // The same map also tracks a maximum per category, under one key for type 3 and
            // another for types 1 and 2.
            val adTypeKey: String = if (type == 3) "ecpm_interstitial" else "ecpm_other"
            val adTypeOldPrice: Double? = unitIdBestPrices[adTypeKey]
            if (adTypeOldPrice == null || ecpm > adTypeOldPrice) {
                BestPriceCache.log("record ecpm , " + AdTypeNames.nameOf(type) + " , oldEcpm = " + adTypeOldPrice + " , newEcpm = " + ecpm)
                unitIdBestPrices.put(adTypeKey, ecpm)
                modified = true
            }
            // Any change re-arms a single delayed message with what 1 and drops a pending one
            // first, so a burst of updates yields one write 15 seconds after the last change.
            if (modified) {
                val handler = bestPriceCache.handler
                if (handler.hasMessages(1)) {
                    BestPriceCache.log("record ecpm , remove WRITE_SHARE_MESSAGE")
                    handler.removeMessages(1)
                }
                BestPriceCache.log("record ecpm , send WRITE_SHARE_MESSAGE")
                val delayed: Message = handler.obtainMessage()
                delayed.what = 1
                handler.sendMessageDelayed(delayed, 15000L)
            }
        }
    }

    /**
     * Uses the same order as recordEcpm: secondary list, then primary, then tertiary list.
     */
    override fun dispatchStart(ad: Ad) {
        val arrayList = this.secondary as ArrayList<*>
        for (obj in arrayList) {
            (obj as AdRequestCallback).dispatchStart(ad)
        }
        val defaultListener = this.primary as AdRequestCallback
        defaultListener.dispatchStart(ad)
        val arrayList2 = this.tertiary as ArrayList<*>
        for (obj2 in arrayList2) {
            (obj2 as AdRequestCallback).dispatchStart(ad)
        }
    }

    /**
     * Passes the error on unchanged, in the same three-stage order.
     */
    override fun dispatchLoad(ad: Ad, error: AdError2) {
        val arrayList = this.secondary as ArrayList<*>
        for (obj in arrayList) {
            (obj as AdRequestCallback).dispatchLoad(ad, error)
        }
        val defaultListener = this.primary as AdRequestCallback
        defaultListener.dispatchLoad(ad, error)
        val arrayList2 = this.tertiary as ArrayList<*>
        for (obj2 in arrayList2) {
            (obj2 as AdRequestCallback).dispatchLoad(ad, error)
        }
    }

    /**
     * Takes the URL from the primary info when that has a non-empty one, otherwise from the
     * tertiary default config. It then fills in placeholders and sends one GET whose status is
     * only logged.
     */
    fun notifyWinner(label: String, price: Double?) {
        var hrUrl: String = if (this.primary == null || TextUtils.isEmpty((this.primary as WeatherInfo).url)) {
            (this.tertiary as DefaultConfig).url
        } else {
            (this.primary as WeatherInfo).url
        }
        try {
            // Splits at the first underscore only: placementId abc_123_x gives suffix 123_x, and
            // an id with no underscore gives an empty suffix.
            val parts = (this.secondary as UrlConfig).placementId.split("_".toRegex(), 2).toTypedArray()
            val suffix = if (parts.size >= 2) {
                parts[1]
            } else {
                ""
            }
            val params = UrlParams(this, suffix, label, price)
            // Each key is replaced as literal text wherever it occurs, and a null value becomes
            // empty. A failure midway keeps the earlier replacements, and the request is still
            // sent.
            for (entry in params.entries) {
                val value = entry.value as String? ?: ""
                hrUrl = hrUrl.replace((entry.key as CharSequence).toString(), value)
            }
        } catch (e: Throwable) {
            Checks.logError("FacebookNotifier", "Failed processing the Url", e)
        }
        // Uses a two-second timeout and one retry. A failed request yields a null response, which
        // is logged as status null.
        val client = HttpClientProvider.newClient().apply {
            timeout = 2000
        }
        val jhRequest = HttpGetRequest(hrUrl, 1)
        jhRequest.retryCount = 1
        val response = try {
            client.execute(jhRequest)
        } catch (e: HttpRequestException) {
            Log.e("AndroidHttpClient", "Unable to send request and got a HttpRequestException: ", e)
            null
        } catch (e: Exception) {
            Log.e("AndroidHttpClient", "Unable to send request and got a RuntimeException: ", HttpRequestException(e, null))
            null
        }
        val httpStatus = (if (response == null) "null" else response.statusCode).toString()
        Checks.logInfo("Facebook display winner notified with http status $httpStatus")
    }

    /**
     * Keys by canonical class name, so one instance per class lives under the default key. Local
     * and anonymous classes have no canonical name and are rejected.
     */
    fun create(modelClass: Class<*>): BaseViewModel {
        val canonicalName = modelClass.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return this.createViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * Syncs and closes the stream, then deletes the .new file and leaves the base file as it was.
     * Sync and close failures are logged, not thrown, and a null stream does nothing.
     */
    fun abortWrite(stream: FileOutputStream?) {
        if (stream != null) {
            var syncSuccess = false
            try {
                stream.fd.sync()
                syncSuccess = true
            } catch (e: IOException) { }

            if (!syncSuccess) {
                Log.e("AtomicFile", "Failed to sync file output stream")
            }

            try {
                stream.close()
            } catch (e2: IOException) {
                Log.e("AtomicFile", "Failed to close file output stream", e2)
            }

            val targetFile: File = secondary as File
            if (!targetFile.delete()) {
                Log.e("AtomicFile", "Failed to delete new file $targetFile")
            }
        }
    }

    /**
     * Returns the stored model when it is an instance of modelClass, after letting a saved-state
     * factory reattach it. A missing entry, or one of another type, is replaced by a new model,
     * and the replaced model is cleared.
     */
    fun createViewModel(modelClass: Class<*>, key: String): BaseViewModel {
        val store = this.primary as ViewModelStore
        val viewModels = store.map
        val viewModel = viewModels[key] as BaseViewModel?
        val factory = this.secondary as ViewModelFactory
        if (modelClass.isInstance(viewModel)) {
            val instance = factory as? SavedStateViewModelFactory
            // The factory attaches the view model's saved state to its registry and lifecycle.
            instance?.onRequery(viewModel!!)
            return viewModel as BaseViewModel
        } else {
            // Copies the default extras and adds the key, so the factory can see which entry it is
            // creating.
            val extras = MutableCreationExtras(this.tertiary as CreationExtras)
            extras.putExtra(ViewModelKeys.VIEW_MODEL_KEY, key)
            val newViewModel: BaseViewModel = try {
                factory.create(modelClass, extras)
            } catch (e: AbstractMethodError) {
                factory.create(modelClass)
            }
            val previous = viewModels.put(key, newViewModel) as BaseViewModel?
            previous?.clear()
            return newViewModel
        }
    }

    /**
     * Returns the cached result for load, or creates it after its dependencies, depth-first, and
     * caches each result in the primary map. startingSet holds the classes still being created on
     * this path, so meeting one again, as when A needs B and B needs A, is reported as a cycle.
     */
    fun initializeComponent(load: Class<*>, startingSet: HashSet<Class<*>>): Any? {
        val trace = Analytics.isEnabled()
        try {
            if (trace) {
                Trace.beginSection(load.simpleName)
            }
            if (startingSet.contains(load)) {
                throw IllegalStateException("Cannot initialize ${load.getName()}. Cycle detected.")
            }
        } catch (e: Throwable) {
            Trace.endSection()
            throw e
        }
        @Suppress("UNCHECKED_CAST")
        val componentList = primary as HashMap<Class<*>, Any?>
        val result: Any? = try {
            if (!componentList.containsKey(load)) {
                startingSet.add(load)
                try {
                    val componentInstance = load.getDeclaredConstructor().newInstance() as StartupInitializer
                    val components: List<Class<*>> = componentInstance.dependencies()
                    if (components.isNotEmpty()) {
                        for (dependency in components) {
                            if (!componentList.containsKey(dependency)) {
                                // Dependencies already in the map are skipped, so a shared
                                // dependency is created once.
                                initializeComponent(dependency, startingSet)
                            }
                        }
                    }
                    val create: Any? = componentInstance.create(tertiary as Context)
                    // A class leaves startingSet only on success. Any failure is wrapped in
                    // StartupException.
                    startingSet.remove(load)
                    componentList.put(load, create)
                    create
                } catch (error: Throwable) {
                    // Nested failures are wrapped again at each level, so a cycle deep in the
                    // chain surfaces as nested StartupExceptions.
                    throw StartupException(error)
                }
            } else {
                // A cached null result is returned as null, because containsKey, not the stored
                // value, decides this branch.
                componentList.get(load)
            }
        } catch (e: Throwable) {
            Trace.endSection()
            throw e
        }
        Trace.endSection()
        return result
    }

    /**
     * Gathers every key whose bundle value equals the startup marker string and whose class
     * implements StartupInitializer into the secondary set. It then initializes each one with a
     * single shared in-progress set. A null bundle does nothing.
     */
    fun discoverComponents(bundle: Bundle?) {
        val startupActivity = (tertiary as Context).getString(R.string.androidx_startup)
        if (bundle != null) {
            try {
                val alreadyInitialized = HashSet<Class<*>>()
                val keys: MutableIterator<String> = bundle.keySet().iterator()
                @Suppress("UNCHECKED_CAST")
                val initializationClasses = secondary as HashSet<Class<*>>
                while (true) {
                    if (!keys.hasNext()) {
                        break
                    }
                    val key: String = keys.next()
                    val value: String? = bundle.getString(key, null)
                    if (startupActivity == value) {
                        val clazz = Class.forName(key)
                        if (StartupInitializer::class.java.isAssignableFrom(clazz)) {
                            initializationClasses.add(clazz)
                        }
                    }
                }
                val classes: Iterator<Class<*>> = initializationClasses.iterator()
                while (true) {
                    if (!classes.hasNext()) {
                        break
                    }
                    initializeComponent(classes.next(), alreadyInitialized)
                }
            } catch (cause: ClassNotFoundException) {
                throw StartupException(cause)
            }
        }
    }

    /**
     * Works like abortWrite up to closing the stream, but then renames the .new file over the base
     * file.
     */
    fun finishWrite(stream: FileOutputStream?) {
        if (stream == null) {
            return
        }

        var syncSuccess = false
        try {
            val fd = stream.fd
            fd.sync()
            syncSuccess = true
        } catch (e: IOException) { }

        if (!syncSuccess) {
            Log.e("AtomicFile", "Failed to sync file output stream")
        }

        try {
            stream.close()
        } catch (e2: IOException) {
            Log.e("AtomicFile", "Failed to close file output stream", e2)
        }

        val sourceFile: File = secondary as File
        val destinationFile: File = primary as File
        replaceFile(sourceFile, destinationFile)
    }

    @Throws(IOException::class)
    fun startWrite(): FileOutputStream {
        val newFile: File = secondary as File
        val backupFile: File = tertiary as File
        if (backupFile.exists()) {
            replaceFile(backupFile, primary as File)
        }

        return try {
            FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            val parentDirectory: File? = newFile.parentFile
            if (parentDirectory?.mkdirs()!!) {
                try {
                    FileOutputStream(newFile)
                } catch (e2: FileNotFoundException) {
                    throw IOException("Failed to create new file $newFile", e2)
                }
            } else {
                throw IOException("Failed to create directory for $newFile")
            }
        }
    }

    /**
     * Runs the previously posted runnable inline before posting the next one, so an earlier event
     * is dispatched before a later one even if the handler has not reached it yet. The new
     * runnable goes to the front of the handler queue and is kept in tertiary.
     */
    fun postRunnable(event: Lifecycle.Event) {
        val deferred: DeferredEventRunnable? = this.tertiary as DeferredEventRunnable?
        deferred?.run()
        val next = DeferredEventRunnable(primary as LifecycleRegistry, event)
        tertiary = next
        val handler: Handler = secondary as Handler
        handler.postAtFrontOfQueue(next)
    }

    companion object {
        /**
         * Volatile so the double-checked read in getInstance sees a fully built instance.
         */
        @JvmField
        @Volatile
        var instance: AppStore? = null
        @JvmField
        val lock: Any = Any()

        @JvmStatic
        fun getInstance(context: Context): AppStore {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        var star = AppStore()
                        star.tertiary = context.applicationContext
                        star.secondary = HashSet<Any>()
                        star.primary = HashMap<Any, Any>()

                        instance = star
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun replaceFile(sourceFile: File, destinationFile: File) {
            if (destinationFile.isDirectory && !destinationFile.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory $destinationFile")
            }
            if (!sourceFile.renameTo(destinationFile)) {
                Log.e("AtomicFile", "Failed to rename $sourceFile to $destinationFile")
            }
        }
    }
}
