package app.core

/**
 * WorkManager's constraint proxy receivers, which ConstraintProxyUpdateReceiver turns on and off:
 * their outer class ConstraintProxy (and the receiver's tag) are package-private in work-runtime,
 * so the receivers are named by their class names.
 */
object ConstraintProxies {
    @JvmField
    val TAG: String = WorkLogger.createTag("ConstrntProxyUpdtRecvr")

    private const val PACKAGE = "androidx.work.impl.background.systemalarm.ConstraintProxy$"

    @JvmField
    val BatteryNotLowProxy: Class<*> = Class.forName(PACKAGE + "BatteryNotLowProxy")

    @JvmField
    val BatteryChargingProxy: Class<*> = Class.forName(PACKAGE + "BatteryChargingProxy")

    @JvmField
    val StorageNotLowProxy: Class<*> = Class.forName(PACKAGE + "StorageNotLowProxy")

    @JvmField
    val NetworkStateProxy: Class<*> = Class.forName(PACKAGE + "NetworkStateProxy")
}
