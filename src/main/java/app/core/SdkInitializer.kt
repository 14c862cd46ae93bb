/*
 * Starts every ad platform registered with the ad SDK and reports progress through one shared
 * InitContext plus one InitListener per platform. Each platform's state decides whether it begins
 * initialising, reports success at once, or just waits with the listener registered. logInitStep
 * writes step logs only for delay 4096 and only in the app's main process. It resolves the process
 * name once through several fallbacks and caches it.
 */
package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdk
import java.io.BufferedReader
import java.io.FileReader

object SdkInitializer {
    /**
     * callback may be null. When present, onInitStart fires before any platform is touched.
     */
    fun initAdPlatforms(delay: Int, callback: InitProgressCallback?) {
        val allPlatforms: Map<Int, AdProviderBase> =
            AmberAdSdk.getInstance().adPlatformCreators
        val initContext =
            InitContext(this, delay, allPlatforms.size, callback)
        initContext.logStep("onInitStart.")
        callback?.onInitStart()

        // With no platforms no listener will ever report, so completion is signalled here with the
        // context's current counts. The loop below then runs zero times.
        if (initContext.platformCount == 0) {
            initContext.complete(
                initContext.succeeded,
                initContext.failed,
                initContext.pending,
            )
        }

        for ((key, value) in allPlatforms) {
            val platform = key
            val iAdPlatform = value
            val platformName: String = PlatformNames.platformName(platform)
            val context = GlobalConfig.getInstance().globalContext
            val adapter = InitListener(
                this,
                delay,
                platformName,
                initContext,
            )
            // Locking the platform keeps listener registration and the state check and change
            // together against other code locking the same object.
            synchronized(iAdPlatform) {
                val item = InitListenerEntry(key, adapter)

                // The start time is set before initialize so that the measured duration covers it.
                adapter.startTime = System.currentTimeMillis()

                iAdPlatform.listeners.add(item)
                val state: Int =
                    LogBuilder.ordinal(iAdPlatform.state)
                // Ordinal 0 or 3 moves the platform to 2 and starts it, and ordinal 2 reports
                // success right away. Any other ordinal, such as 1, only leaves the listener
                // registered.
                if (state == 0 || state == 3) {
                    iAdPlatform.state = 2
                    iAdPlatform.initialize(context)
                } else if (state == 2) {
                    iAdPlatform.notifyInitSuccess()
                }
            }
        }
    }

    private fun InitContext.logStep(msg: String) {
        this.owner.logInitStep(this.delay, msg)
    }

    /**
     * Created once, on the main looper, when the object is first initialised.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    fun SdkInitializer.logInitStep(delay: Int, msg: String) {
        // Every delay other than 4096 returns immediately without logging.
        if (delay != 4096) {
            return
        }
        val application = GlobalConfig.getInstance().globalContext
        var processName: String?
        if (ProcessNameCache.value == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName()
                ProcessNameCache.value = processName
            } else {
                processName = null
                // Fall back to ActivityThread, then /proc, then the running processes list.
                var currentName: String? = null
                try {
                    val declaredMethod = Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentProcessName")
                    declaredMethod.isAccessible = true
                    // Any reflection failure is swallowed, leaving the name null so the /proc
                    // fallback runs.
                    currentName = declaredMethod.invoke(null) as String?
                } catch (e: Throwable) {
                }
                ProcessNameCache.value = currentName
                if (!TextUtils.isEmpty(ProcessNameCache.value)) {
                    processName = ProcessNameCache.value
                } else {
                    val myPid = android.os.Process.myPid()
                    if (myPid > 0) {
                        var reader: BufferedReader? = null
                        val cmdline: String? = try {
                            reader = BufferedReader(FileReader("/proc/$myPid/cmdline"))
                            // The first line of /proc/<pid>/cmdline is trimmed. An empty file
                            // makes readLine return null, and that failure is caught and yields
                            // null.
                            reader.readLine().trim()
                        } catch (e: Throwable) {
                            null
                        } finally {
                            try {
                                reader?.close()
                            } catch (e: Throwable) {
                            }
                        }
                        ProcessNameCache.value = cmdline
                        if (!TextUtils.isEmpty(ProcessNameCache.value)) {
                            processName = ProcessNameCache.value
                        } else {
                            val systemService =
                                application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                            try {
                                val runningAppProcesses = systemService?.runningAppProcesses
                                if (runningAppProcesses != null) {
                                    // This scans for the entry with our pid. If there is none,
                                    // processName stays null and null is cached.
                                    for (info in runningAppProcesses) {
                                        if (info.pid == myPid) {
                                            processName = info.processName
                                            break
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                            }
                            ProcessNameCache.value = processName
                            processName = ProcessNameCache.value
                        }
                    }
                }
            }
        } else {
            processName = ProcessNameCache.value
        }
        // Logging goes ahead when the name is unknown or equals the package name. For package pkg,
        // a process named pkg:push returns here.
        if (!TextUtils.isEmpty(processName) &&
            !TextUtils.equals(
                application.packageName,
                processName,
            )
        ) {
            return
        }
        // For example, a msg of onInitStart. is logged as SdkInnerInit::onInitStart.
        AdLogger.logInfo("SdkInnerInit::$msg")
    }
}
