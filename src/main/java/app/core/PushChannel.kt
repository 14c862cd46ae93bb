/*
 * Base class for push notification channels: it decides whether a trigger scene may schedule a
 * push and runs the checks before a subclass builds and sends the notification. onScene gates
 * scenes with the stored last push time, the channel interval and a shared 13-second home/unlock
 * window, then schedules a PushWorkEntity through PushManager. pushNotify then runs under the
 * channel's mutex, checks privacy consent, period timing and foreground state, calls
 * sendNotification, records the push time and reschedules periodic channels through startPeriod.
 * TEST mode skips every gate and takes no lock.
 */
package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import kotlinx.coroutines.delay

/**
 * 通知渠道基类
 *
 * @property pushType 推送类型标识
 * @property period 渠道周期类型
 * @property scene 支持的触发场景数组
 * @property records 渠道通用缓存
 * @property mutex 协程互斥锁，防止并发推送
 */
abstract class PushChannel(
    val pushType: String,                    // 渠道类型标识
    val period: PushChannel2,               // 渠道周期（定时/周期）
    val scene: Array<PushMode>              // 支持的场景
) {
    // 渠道通用缓存
    val records = LinkedHashMap<Any, Any?>()
    // 协程互斥锁，防止并发推送
    val mutex = ForecastMutex()
    /**
     * 是否为天气告警渠道，作为推送任务的 needNet 参数传入
     */
    open fun isEventChannel(): Boolean = this is WeatherAlertPushTask

    /**
     * 解锁重推时是否按缓存任务重新调度
     */
    open val isRepeating: Boolean
        get() = false
    /**
     * 获取两次推送之间的最小间隔（秒）
     * @return 最小推送间隔时间（单位：秒）
     */
    open val interval: Long
        get() = 0
    /**
     * 返回周期时间差
     * 用于定时/周期渠道的时间调度
     * @param lastTime 上次推送的时间戳
     * @return 距下次推送的延迟，大于 0 表示还未到推送时间
     */
    open fun getPeriodDelay(lastTime: Long): Long {
        // The default of 0 means a PERIOD channel that does not override this is never held back
        // and is rescheduled with no delay.
        return 0
    }
    /**
     * 场景检测与分发，决定是否允许推送
     *
     * @param current 触发场景
     * @return true表示允许推送，false表示不推送
     */
    fun onScene(current: PushMode): Boolean {
        // 场景未实现直接返回false
        if (current in scene) {
            // 刷新和初始化场景不做间隔限制
            if (current != PushMode.REFRESH && current != PushMode.INIT) {
                // 检查渠道推送时间间隔
                val lastTime = AppContainer.pushStore().lastPushTime(pushType)
                // interval is in seconds, so it is scaled to milliseconds to match the stored
                // timestamps; the default interval is 0.
                if (!lastTime.isIntervalPassed(interval * 1000)) {
                    log("onScene:$pushType -> ${current.name} interval return")
                    return false
                }

                // 处理home和unlock共用13s限制
                if (current == PushMode.HOME_KEY_CLICK || current == PushMode.BACKGROUND_UNLOCK) {
                    // 获取上次home或unlock时间
                    var lastHomeUnlockTime = AppContainer.pushStore().storage().getLong(
                        "${pushType}_home_unlock_time",
                        0
                    )
                    val delay = System.currentTimeMillis() - lastHomeUnlockTime

                    // A stored time in the future (negative delay) is treated as 0, so a clock set
                    // backwards cannot block pushes for good. For example, a home press 5 s after
                    // the last one is rejected, while one 14 s later passes and stores a new time.
                    if (!(if (delay < 0) 0L else lastHomeUnlockTime).isIntervalPassed(13_000)) {
                        log("onScene:$pushType -> ${current.name} home or unlock interval return")
                        return false
                    }

                    AppContainer.pushStore().storage().putLong(
                        "${pushType}_home_unlock_time",
                        System.currentTimeMillis()
                    )
                }
            }

            log("onScene:$pushType -> ${current.name}")

            // unlock_repush_period is in this list but fails the branch below, so onScene always
            // returns false for it.
            val unlockRePush = arrayOf(
                "unlock_repush_extreme",
                "unlock_repush_morning",
                "unlock_repush_evening",
                "unlock_repush_period"
            )


            // 非解锁重推渠道直接调度；解锁重推渠道按缓存任务重新调度
            if (pushType !in unlockRePush) {
                PushManager.schedulePush(
                    PushWorkEntity(
                        pushType,
                        pushType,
                        current,
                        0,
                        null,
                        needNet = isEventChannel(),
                    )
                )
                return true
            } else if (pushType != "unlock_repush_period" && isRepeating) {
                // The cached work must exist for repeating repush channels; a null cache throws
                // here.
                val cacheData = PushManager.getCachedWork(pushType)
                // Reuses the cached work, made now, with its data (the repush shows it again).
                val work = cacheData!!.copy(
                    createAt = SystemClock.elapsedRealtime(),
                )
                PushManager.schedulePush(work)
                return true
            }
        }
        return false
    }

    /**
     * 推送前检查
     *
     * @param data 该渠道通用数据
     */
    suspend fun pushNotify(data: PushWorkEntity) {
        //设置触发类型
        val mode = data.scene
        // Test pushes skip consent, the mutex and the period check, and do not record a push time.
        if (mode == PushMode.TEST) {
            log("pushTestNotify:$pushType -> ${mode.name}")
            val result = sendNotification(data)
            if (result == PushResult.RESULT_NO_DATA) {
                mode.name
            }
        } else {
            if (!PrivacyPolicyUtils.isDataCollectionAccepted()) {
                mode.name
                return
            }
            // 尝试获取互斥锁，防止并发推送
            mutex.acquireLock()
            try {
                // 周期渠道时间判定
                if (mode == PushMode.PERIOD && period == PushChannel2.PERIOD) {
                    val lastTime = AppContainer.pushStore().lastPushTime(pushType)
                    log("pushNotify: getPeriodDelay:${getPeriodDelay(lastTime)}")
                    // Too early for this period: the channel is rescheduled with the remaining
                    // delay and nothing is sent.
                    if (getPeriodDelay(lastTime) > 0) {
                        mode.name
                        log("pushNotify:$pushType -> timeError")
                        // 重新调度下次推送
                        startPeriod()
                        return
                    }
                }
                // 消息通知权限检查
                val context = GlobalConfig.getInstance().globalContext!!
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED ||
                    !NotificationSettings.isEnabled(NotificationAccess(context).manager)
                ) {
                    mode.name
                    log("pushNotify:$pushType -> not has Notification Permission")
                }
                // 检查推送渠道是否开启
                val notificationPermission =
                    AndroidUtilsPush.isChannelEnabled(
                        context,
                        PushManager.getSoundType(pushType, false)
                    )
                if (!notificationPermission) {
                    mode.name
                    log("pushNotify:$pushType -> channel is close")
                }
                log("pushNotify:$pushType -> ${mode.name}")
                // 发送推送消息，过滤前台
                val resultCode = if (pushType != "extreme_weather_push" && pushType != "resident_news_push" && !ActivityLifecycleTracker.inBackground) {
                    log("pushNotify when app is foreground")
                    mode.name
                    PushResult.RESULT_ERROR
                } else {
                    sendNotification(data)
                }
                log("pushNotify:$pushType -> ${mode.name} result: ${resultCode.name}")
                // 记录当前推送时间
                AppContainer.pushStore().storage().putLong("${pushType}_time", System.currentTimeMillis())
                if (resultCode == PushResult.RESULT_NO_DATA) {
                    mode.name
                }
                // 如需周期推送，重新调度下次任务
                startPeriod()
            } finally {
                mutex.releaseLock(null)
            }
        }
    }

    /**
     * 重新调度下次周期推送
     */
    fun startPeriod() {
        // Only PERIOD channels are rescheduled; for the others this does nothing.
        if (period != PushChannel2.PERIOD) return
        val context = AppContainer.pushStore()
        val lastTime = context.lastPushTime(pushType)
        // The delay left before the next push, counted from the last push time, becomes the delay
        // of the new work.
        val delay = getPeriodDelay(lastTime)
        log("startPeriod:$pushType -> delay=$delay")
        PushManager.schedulePush(
                PushWorkEntity(
                    pushType,
                    pushType,
                    PushMode.PERIOD,
                    delay,
                    null,
                    needNet = isEventChannel(),
                ),
            )
        }

        /**
         * 真正的通知构建与发送，由子类实现
         *
         * @param data 渠道数据
         * @return 推送结果
         */
        abstract suspend fun sendNotification(data: PushWorkEntity): PushResult

    /**
     * Writes debug output under the PushChannel tag.
     */
    fun log(message: String) {
        LoggerHolder.logger.tag("PushChannel").d(message)
    }

    companion object{
 /**
  * 保证自 startTime 起至少经过 3 秒
  */
 @JvmStatic
 suspend fun ensureMinDelay(startTime: Long) {
    // startTime must come from SystemClock.elapsedRealtime. For example, if 1200 ms have passed,
    // the coroutine suspends for 1800 ms more.
    val elapsed = SystemClock.elapsedRealtime() - startTime
    val minDelay = 3000L
    if (elapsed >= minDelay) {
        return
    }
    delay(minDelay - elapsed)
}
    }
}
