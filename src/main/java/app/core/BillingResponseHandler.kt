/*
 * Acts as an InvocationHandler for dynamic proxies, in one of three modes picked by the
 * constructor. In modes 0 and 1 it catches a billing callback and reads each result object's JSON
 * through reflective accessors held by BillingClientBridge. It stores the parsed records, keyed by
 * productId, in shared caches and then runs the task given at construction. In mode 2 it sends
 * Object methods to itself, default interface methods to DefaultMethodSupport, and all other calls
 * to a MethodHandler that is built once per Method and kept in the owner's methodCache. CrashGuard
 * wraps the callback paths, so a failure is reported instead of reaching the proxy's caller.
 */
package app.core

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** 动态代理回调处理：购买历史、SKU 详情以及接口方法调用。 */
class BillingResponseHandler : InvocationHandler {

    /**
     * Selects the branch in invoke: 0 for purchase history, 1 for SKU details, 2 for generic
     * interface dispatch.
     */
    val type: Int
    /**
     * A BillingClientBridge in modes 0 and 1, and an AdChoicesView2 in mode 2; each branch casts
     * it back to that type.
     */
    val owner: Any
    /**
     * The task run after a callback list is processed (modes 0 and 1), or the DefaultMethodSupport
     * used in mode 2.
     */
    val target: Any

    constructor(billing: BillingClientBridge, runnable: PurchaseQueryTask) {
        type = 0
        owner = billing
        target = runnable
    }

    constructor(billing: BillingClientBridge, runnable: Runnable) {
        type = 1
        owner = billing
        target = runnable
    }

    constructor(client: AdChoicesView2) {
        type = 2
        owner = client
        target = DefaultMethodSupport.instance
    }

    /**
     * The callback branches return null because the intercepted listener methods return nothing;
     * only mode 2 returns a real result.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        when (type) {
            0 -> {
                if (CrashGuard.isIgnored(this)) return null
                try {
                    if (method.name == "onPurchaseHistoryResponse") {
                        // The list is the callback's second argument. A null or non-List value is
                        // ignored, and then the follow-up task is not run either.
                        val purchasesList = if (args != null) args[1] else null
                        if (purchasesList != null) {
                            if (purchasesList is List<*>) {
                                handlePurchaseHistory(purchasesList)
                            }
                        }
                    }
                } catch (th: Throwable) {
                    CrashGuard.handleCrash(this, th)
                }
                return null
            }
            1 -> {
                if (CrashGuard.isIgnored(this)) return null
                try {
                    if (method.name == "onSkuDetailsResponse") {
                        val skuDetailsList = if (args != null) args[1] else null
                        if (skuDetailsList != null) {
                            if (skuDetailsList is List<*>) {
                                handleSkuDetails(skuDetailsList)
                            }
                        }
                    }
                } catch (th: Throwable) {
                    CrashGuard.handleCrash(this, th)
                }
                return null
            }
            else -> {
                val result: Any?
                if (method.declaringClass == Any::class.java) {
                    // equals, hashCode and toString run against this handler, not against the
                    // proxy.
                    result = method.invoke(this, *(args ?: emptyArray<Any?>()))
                } else {
                    val defaults = target as DefaultMethodSupport
                    if (defaults.isDefaultMethod(method)) {
                        result = defaults.invokeDefaultMethod(method, proxy, args)
                    } else {
                        val adChoicesView2 = owner as AdChoicesView2
                        val map = adChoicesView2.methodCache as ConcurrentHashMap<Any?, MethodHandler>
                        // Double-checked lookup: a cached handler is read without locking, and
                        // only a miss locks the map and checks again. Two threads calling the same
                        // method for the first time therefore build one handler, and later calls
                        // skip the lock.
                        val handler =
                            map[method]
                                ?: synchronized(map) {
                                    map[method] ?: run {
                                        val built = MethodHandlerBuilder(adChoicesView2, method).build()
                                        map[method] = built
                                        built
                                    }
                                }
                        val call = MethodInvocation(handler, args)
                        result = handler.invoker.invoke(call)
                    }
                }
                return result
            }
        }
    }

    // 带崩溃保护地读取计费客户端的成员，被屏蔽或读取失败时返回 null
    private inline fun <T> shielded(read: () -> T): T? {
        if (CrashGuard.isIgnored(BillingClientBridge::class.java)) return null
        return try {
            read()
        } catch (th: Throwable) {
            CrashGuard.handleCrash(BillingClientBridge::class.java, th)
            null
        }
    }

    /**
     * A bad record never stops the loop, because each item has its own catch. The task in target
     * runs after the loop even if every record was skipped.
     */
    fun handlePurchaseHistory(list: List<*>) {
        if (CrashGuard.isIgnored(this)) return
        try {
            for (obj in list) {
                val billing = owner as BillingClientBridge
                try {
                    val skuDetail =
                        ReflectionHelper.invokeMethod(
                            shielded { billing.purchaseHistoryRecordClass },
                            shielded { billing.purchaseHistoryJsonMethod },
                            obj,
                        )
                            // A result that is not a String becomes null, and the record is
                            // skipped.
                            as? String
                    if (skuDetail != null) {
                        val json = JSONObject(skuDetail)
                        val pkgName = shielded { billing.context }!!.packageName
                        // Adds the app's package name to the record before it is cached.
                        json.put("packageName", pkgName)
                        if (json.has("productId")) {
                            val skuID = json.getString("productId")
                            // Only records that carry a productId are tracked; the id goes into
                            // the owner's history set and the full JSON goes into PurchaseCache.
                            shielded { billing.historyPurchaseSet }!!.add(skuID)
                            PurchaseCache.purchaseDetailsMap().put(skuID, json)
                        }
                    }
                } catch (e: Exception) {}
            }

            (target as PurchaseQueryTask).run()
        } catch (th: Throwable) {
            CrashGuard.handleCrash(this, th)
        }
    }

    /**
     * Works like handlePurchaseHistory, but stores each JSON in the static
     * BillingClientBridge.skuDetailsMap without adding a package name, and runs the Runnable in
     * target at the end.
     */
    fun handleSkuDetails(skuDetailsObjectList: List<*>) {
        if (CrashGuard.isIgnored(this)) return
        try {
            for (obj in skuDetailsObjectList) {
                val billing = owner as BillingClientBridge
                try {
                    val skuDetail =
                        ReflectionHelper.invokeMethod(
                            shielded { billing.skuDetailsClass },
                            shielded { billing.skuDetailsJsonMethod },
                            obj,
                        )
                            as? String
                    if (skuDetail != null) {
                        val json = JSONObject(skuDetail)
                        if (json.has("productId")) {
                            val skuID = json.getString("productId")
                            val skuDetailsMap = shielded { BillingClientBridge.skuDetailsMap }
                            skuDetailsMap!!.put(skuID, json)
                        }
                    }
                } catch (e: Exception) {}
            }

            (target as Runnable).run()
        } catch (th: Throwable) {
            CrashGuard.handleCrash(this, th)
        }
    }
}
