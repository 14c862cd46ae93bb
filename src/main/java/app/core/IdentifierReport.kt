/*
 * Checks the app's identity once, as a Runnable: builds the ad log URL from the global domain
 * config and reads the manifest's `_lib_app_identifier`. When that value is set and differs from
 * the MD5 of the provider's package name, one asynchronous GET reports it as `_ad_identifier`;
 * otherwise nothing is sent.
 */
package app.core

import android.content.pm.PackageManager
import android.text.TextUtils
import com.lanbelor.ads.utils.SdkContentProvider
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.tools.MD5Util

/**
 * The integrity report of SdkContentProvider ([kind] 18, TaskRunnable4's case): when the
 * manifest's `_lib_app_identifier` differs from the MD5 of the package name, `_ad_identifier` is
 * sent to the ad log server. Nothing is blocked.
 */
class IdentifierReport(val provider: SdkContentProvider, val kind: Int) : Runnable {
    override fun run() {
        // Any exception from the config leaves url null, so the empty check below returns before
        // anything else runs.
        val url = try {
            GlobalConfig.getInstance().domainConfig.getDomainUrl(1) + "/adslog.php"
        } catch (e: Exception) {
            null
        }
        if (TextUtils.isEmpty(url)) return
        // Stays empty if the meta-data read throws, and an empty identifier sends nothing.
        var identifier = ""
        try {
            val globalContext = GlobalConfig.getInstance().globalContext
            identifier = globalContext.packageManager
                .getApplicationInfo(globalContext.packageName, PackageManager.GET_META_DATA).metaData
                .getString("_lib_app_identifier", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The comparison ignores case, so only a value that truly differs from the hash triggers
        // the report.
        if (!TextUtils.isEmpty(identifier) &&
            !identifier.equals(MD5Util.MD5(provider.context!!.packageName), ignoreCase = true)
        ) {
            val map = HashMap<String, String>()
            map["_eventName"] = "_ad_identifier"
            map["identifier"] = identifier
            // url!! holds here because a null or empty url already returned.
            NetManager.getInstance().fastRequestStringAsync(provider.context, url!!, Method.GET, null, Params.create(map), null)
        }
    }
}
