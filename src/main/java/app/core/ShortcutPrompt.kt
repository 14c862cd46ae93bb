/*
 * Offers to pin a home-screen shortcut that opens the splash screen, as one prompt run by the show
 * controller. canShow allows it only when shortcuts can be created, the cached offered flag is
 * unset, iconEnterMainTimes is at least 2, and no request is pending. onShow sets the offered flag
 * and builds a shortcut description. It then asks the system to pin it on API 26 and later, or
 * sends the legacy install broadcast on older levels. After a successful request, isDialogShowing
 * stays true and a background watcher job runs until reportResult clears that state, invokes the
 * callback and logs whether a shortcut with the requested id now exists.
 */
package app.core

import android.app.Person
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.IconCompatAccess
import androidx.core.graphics.drawable.mObj1
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job

class ShortcutPrompt(bean: ShowBean) : AbstractShowController(bean) {
    /**
     * Id given to the shortcut; reportResult looks for this id among the launcher's shortcuts.
     */
    val shortcutType: String = "shortcut"

    /**
     * True from a successful request until reportResult clears it; while true, canShow refuses to
     * offer again.
     */
    var isDialogShowing = false
    /**
     * Watcher coroutine from the latest successful request; it is cancelled before a replacement
     * is launched and again in reportResult.
     */
    var pendingJob: Job? = null
    override fun canShow(): Boolean {
        LoggerHolder2.info("iconEnterMainTimes=${AppContainer.cache.iconEnterMainTimes}")
        // Example: with iconEnterMainTimes at 1 this is false; at 2, with shortcut support and the
        // flag unset, it is true.
        return AndroidUtils.canCreateShortcut(source) &&
        !AppContainer.cache.showCreateShortcut && AppContainer.cache.iconEnterMainTimes >= 2 && !isDialogShowing
    }

    override fun onShow(): Boolean {
        val fragmentActivity = source
        // The offered flag is set before the request is attempted, so even a failed request is not
        // offered again.
        AppContainer.cache.showCreateShortcut = true
        bean.shouldShow = false
        // The extra marks splash launches that come through this shortcut.
        val intent = Intent(fragmentActivity, SplashActivity::class.java).also {
            it.action = Intent.ACTION_VIEW
            it.putExtra("shortcut", true)
        }

        val shortcut = ShortcutSpec().also {
            it.context = fragmentActivity
            it.id = shortcutType
            it.label  = fragmentActivity.getString(R.string.app_name)
            it.intents = arrayOf(intent)
            it.icon = IconCompat.createWithResource(fragmentActivity, R.mipmap.convenient_logo)
        }
        // Label and intents are assigned just above, so these checks throw only when app_name
        // resolves to an empty string.
        if (TextUtils.isEmpty(shortcut.label)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        val shortcutIntents = shortcut.intents
        if (shortcutIntents == null || shortcutIntents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        val sdkInt = Build.VERSION.SDK_INT
        // r records whether a pin request was made; it is false only when neither the platform
        // path nor the broadcast path is available.
        val r = if (sdkInt >= 26) {
            val shortcutManager = fragmentActivity.getSystemService(ShortcutManager::class.java)
            ShortcutBuilderHelper.prepare()
            val builder = ShortcutBuilderHelper.newBuilder(shortcut.context, shortcut.id)
                .setShortLabel(shortcut.label)
                .setIntents(shortcut.intents)
            val icon = shortcut.icon
            if (icon != null) {
                // The IconCompat is converted to a platform Icon against the shortcut's context.
                ShortcutBuilderHelper.setIcon(builder, IconConverter.toIcon(icon, shortcut.context))
            }
            // Optional fields are passed to the builder only when present; fields not assigned
            // above are skipped.
            if (!TextUtils.isEmpty(shortcut.longLabel)) {
                ShortcutBuilderHelper.setLongLabel(builder, shortcut.longLabel)
            }
            if (!TextUtils.isEmpty(shortcut.disabledMessage)) {
                ShortcutBuilderHelper.setDisabledMessage(builder, shortcut.disabledMessage)
            }
            val activity = shortcut.activity
            if (activity != null) {
                ShortcutBuilderHelper.setActivity(builder, activity)
            }
            val categories = shortcut.categories
            if (categories != null) {
                ShortcutBuilderHelper.setCategories(builder, categories)
            }
            // Rank is applied unconditionally, whatever value the spec holds.
            ShortcutBuilderHelper.setRank(builder, shortcut.rank)
            val extras = shortcut.extras
            if (extras != null) {
                ShortcutBuilderHelper.setExtras(builder, extras)
            }
            // API 29 and later have builder methods for persons and the locus id; lower levels
            // carry them in the extras bundle instead.
            if (sdkInt >= 29) {
                val persons = shortcut.persons
                if (persons != null && persons.isNotEmpty()) {
                    val length = persons.size
                    val platformPersons = arrayOfNulls<Person>(length)
                    for (index in 0 until length) {
                        // Each person is converted to a platform Person at the same index.
                        platformPersons[index] = PersonConverter.toPlatformPerson(shortcut.persons[index])
                    }
                    Api29ShortcutHelper.setPersons(builder, platformPersons)
                }
                val locusId = shortcut.locusId
                if (locusId != null) {
                    Api29ShortcutHelper.setLocusId(builder, locusId.platformId)
                }
                // The shortcut is marked as not long-lived on both paths; below 29 this is done
                // with the extraLongLived flag.
                Api29ShortcutHelper.setNotLongLived(builder)
            } else {
                // Before API 29 persons, locus id and long-lived flag travel in the extras bundle
                if (shortcut.extras == null) {
                    // A bundle is created when none exists, so the puts below always have a
                    // target.
                    shortcut.extras = PersistableBundle()
                }
                val persons = shortcut.persons
                if (persons != null && persons.isNotEmpty()) {
                    // Example: two persons store extraPersonCount=2, with bundles under
                    // extraPerson_1 and extraPerson_2 (the keys start at 1).
                    shortcut.extras.putInt("extraPersonCount", persons.size)
                    for (index in 0 until shortcut.persons.size) {
                        shortcut.extras.putPersistableBundle(
                            "extraPerson_${index + 1}",
                            PersonBundleConverter.toPersistableBundle(shortcut.persons[index])
                        )
                    }
                }
                val locusId = shortcut.locusId
                if (locusId != null) {
                    shortcut.extras.putString("extraLocusId", locusId.id)
                }
                shortcut.extras.putBoolean("extraLongLived", false)
                // Extras are set again after the additions, so the builder receives the filled
                // bundle in place of any earlier one.
                ShortcutBuilderHelper.setExtras(builder, shortcut.extras)
            }
            if (Build.VERSION.SDK_INT >= 33) {
                Api33ShortcutHelper.applyDefaults(builder)
            }
            // The Boolean returned by this request becomes r; reportResult later checks the
            // launcher's shortcuts to see whether the shortcut actually appeared.
            SystemApiHelper.requestPinShortcut(shortcutManager, builder.build())
        } else if (AndroidUtils.canCreateShortcut(fragmentActivity)){
            // Older launchers: ask for the shortcut through the install broadcast
            val installIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            val intents = shortcut.intents
            // Only the last intent is sent; here the array holds just the splash intent.
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", intents[intents.size - 1])
                .putExtra("android.intent.extra.shortcut.NAME", shortcut.label.toString())
            val icon = shortcut.icon
            if (icon != null) {
                val context = shortcut.context
                // For a resource-backed icon, the stored full resource name is used to look the id
                // up again before it is sent.
                if (icon.mType == 2) {
                    val resName = icon.mObj1
                    if (resName != null) {
                        val fullName = resName as String
                        if (fullName.contains(":")) {
                            // Resolve the resource id again from "package:type/name"
                            val typeAndName = fullName.split(":")[1]
                            val resType = typeAndName.split("/")[0]
                            val name = typeAndName.split("/")[1]
                            val packageName = fullName.split(":")[0]
                            // When the name equals this marker string, the lookup is skipped and
                            // the stored id is kept.
                            if ("0_resource_name_obfuscated" != name) {
                                val resPackage = icon.resPackage
                                // Resources of the "android" package come from the system; any
                                // other package's resources are loaded through the package
                                // manager.
                                val resources = if ("android" == resPackage) {
                                    Resources.getSystem()
                                } else {
                                    val packageManager = context.packageManager
                                    try {
                                        val applicationInfo: ApplicationInfo? = packageManager.getApplicationInfo(resPackage!!, 8192)
                                        if (applicationInfo != null) {
                                            packageManager.getResourcesForApplication(applicationInfo)
                                        } else {
                                            null
                                        }
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        Log.e("IconCompat", "Unable to find pkg=$resPackage for icon", e)
                                        null
                                    }
                                }
                                val identifier = resources!!.getIdentifier(name, resType, packageName)
                                // The broadcast then carries the id found by name rather than the
                                // stored one.
                                if (icon.mInt1 != identifier) {
                                    icon.mInt1 = identifier
                                }
                            }
                        }
                    }
                }
                // Type 1 sends the bitmap as is, type 2 sends a ShortcutIconResource from the
                // owning package, and type 5 sends the bitmap after a legacy conversion; any other
                // type throws.
                val type = icon.mType
                if (type != 1) {
                    if (type == 2) {
                        try {
                            installIntent.putExtra(
                                "android.intent.extra.shortcut.ICON_RESOURCE",
                                Intent.ShortcutIconResource.fromContext(context.createPackageContext(icon.resPackage, 0), icon.mInt1)
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                            throw IllegalArgumentException("Can't find package " + icon.mObj1, e)
                        }
                    } else {
                        if (type != 5) {
                            throw IllegalArgumentException("Icon type not supported for intent shortcuts")
                        }
                        val bitmap = IconCompatAccess.createLegacyIconFromAdaptiveIcon(icon.mObj1 as Bitmap, true)
                        installIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap)
                    }
                } else {
                    val bitmap = icon.mObj1 as Bitmap
                    installIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap)
                }
            }
            // The broadcast returns no reply, so sending it counts as a successful request.
            fragmentActivity.sendBroadcast(installIntent)
            true
        } else {
            false
        }
        isDialogShowing = r
        AppContainer.analytics.trackEvent("shortcut_request_pv", "result" to r.toString())
        LoggerHolder2.debug("isShortcutDialogShowing=$isDialogShowing")
        if (isDialogShowing) {
            // A watcher left from an earlier request is cancelled before a new one starts.
            pendingJob?.cancel(null)
            // The job runs on the IO dispatcher inside the owner's lifecycle scope, so it is
            // cancelled when that owner is destroyed.
            pendingJob = CoroutineLauncher.launch(
                lifecycleOwner.lifecycleScope,
                Dispatchers2.IO,
                ShortcutDialogWatcher(this, null),
                2
            )
        }
        return isDialogShowing
    }

    /**
     * Visibility follows the pending-request flag, not any actual system dialog.
     */
    override fun isVisible(): Boolean = isDialogShowing

    companion object {
        fun reportResult(s: ShortcutPrompt) {
            // The guard makes repeated calls do nothing until the next successful onShow.
            if (s.isDialogShowing) {
                s.isDialogShowing = false
                // The prompt's callback receives true whenever a pending request is concluded,
                // whatever the launcher outcome.
                s.callback?.invoke(true)
                s.pendingJob?.cancel(null)
                s.pendingJob = null
                val sdkInt = Build.VERSION.SDK_INT
                val source = s.source
                // API 30 and later list the shortcuts through the helper, levels 25 to 29 read the
                // pinned shortcuts, and lower levels get an empty list, which reports false.
                val shortcuts = if (sdkInt >= 30) {
                    ShortcutSpec.fromShortcutInfos(
                        source,
                        Api30ShortcutHelper.getShortcuts(source.getSystemService(ShortcutManager::class.java))
                    )
                } else if (sdkInt >= 25) {
                    val shortcutManager = source.getSystemService(ShortcutManager::class.java)
                    val pinned = ArrayList<ShortcutInfo>()
                    // The pinned shortcuts are copied into a new ArrayList before conversion.
                    pinned.addAll(shortcutManager.pinnedShortcuts)
                    ShortcutSpec.fromShortcutInfos(source, pinned)
                } else {
                    emptyList<ShortcutSpec>()
                }
                // Whether the requested shortcut ended up among the launcher's shortcuts
                AppContainer.analytics.trackEvent(
                    "shortcut_request_result",
                    "result" to shortcuts.any { it.id == s.shortcutType }.toString()
                )
            }
        }
    }
}
