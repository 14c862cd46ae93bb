package app.core

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * A missing ActivityManager or any lookup error falls back to the 0.2 share; low-RAM devices get
 * 0.15.
 */
class MemoryCacheConfig(
        val context: Context) {
    // Share of memory for the cache; smaller on low-RAM devices.
    val cacheFraction: Double = try {if (ContextCompat.getSystemService(context, ActivityManager::class.java)!!.isLowRamDevice) { 0.15}
        else { 20.0/100.0}}catch (e:Exception) {20.0/100.0}
    val enabled: Boolean = true
    val active: Boolean = true
}
