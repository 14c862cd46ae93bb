/*
 * Checks one WorkManager constraint chosen by kind: 0 is charging, 1 battery not low, 2 connected
 * network, 3 unmetered network, and any other value storage not low. matchesWorkSpec decides
 * whether a WorkSpec asks for that constraint, and matchesState judges the tracker's current value
 * for it. Because the tracker is cast to ConstraintTracker<Any?>, the value's real type is checked
 * only by the casts in matchesState.
 */
package app.core

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.model.WorkSpec

/**
 * 工作约束检查
 */
class WorkConstraintCheck(
    tracker: ConstraintTracker<*>,
    val kind:Int
) : ConstraintController<Any?>(tracker as ConstraintTracker<Any?>) {

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return when (kind) {                            // 根据类型选择要检查的约束
            0 -> {
                workSpec.constraints.requiresCharging()
            }
            1 -> {
                workSpec.constraints.requiresBatteryNotLow()
            }
            2 -> {
                workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED    // 需要网络连接
            }
            3 -> {
                // 非计费网络，或 API 30 及以上的临时非计费网络
                val networkStateVal = workSpec.constraints.requiredNetworkType
                when {
                    networkStateVal == NetworkType.UNMETERED -> true
                    // TEMPORARILY_UNMETERED counts only on API 30 and up; below that, only
                    // UNMETERED matches.
                    Build.VERSION.SDK_INT >= 30 -> {
                        networkStateVal == NetworkType.TEMPORARILY_UNMETERED
                    }
                    else->false
                }
            }
            else -> {
                // Any kind outside 0 to 3 falls back to the storage constraint.
                workSpec.constraints.requiresStorageNotLow()
            }
        }
    }

    /**
     * Interprets the tracked state by kind; o must be a Boolean for kinds 0, 1 and other values,
     * and a NetworkState for kinds 2 and 3.
     */
    override fun matchesState(o: Any?): Boolean {
        // Returns true when the tracked state fails the kind's check, such as a false Boolean or
        // an unsuitable network. A value of the wrong type throws ClassCastException.
        return when(kind){
            0 -> {
                val currentBatteryState :Boolean =o as Boolean  // 转换为布尔类型
                currentBatteryState == false
            }
            1 -> {
                val currentBatteryState :Boolean =o as Boolean   // 转换为布尔类型
                currentBatteryState == false
            }
            2 -> {
                val state = o as NetworkState
                // API 26 and up also require a validated network, so a connected but unvalidated
                // one gives true.
                if (Build.VERSION.SDK_INT >= 26) {
                    !state.isConnected || !state.isValidated // 网络不可用或未验证
                } else {
                    !state.isConnected  // 只需检查网络可用性
                }
            }
            3 -> {
                val state = (o as NetworkState)
                // Example: a connected metered network gives true.
                !state.isConnected || state.isMetered
            }
            else -> {
                val value = o as Boolean
                value == false
            }
        }
    }
}
