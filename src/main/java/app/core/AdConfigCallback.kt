/*
 * Turns a configuration string returned for a bidding ad into request parameters and passes them
 * to the callback. onConfigReady checks the string, maps the owner's ad type to a platform number,
 * picks a unit id, and fills a UrlConfig. On every path the callback runs exactly once, and it
 * gets null when a step cannot go on.
 */
package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk

/**
 * 广告配置获取回调
 * 
 * @param callback 配置就绪后的回调函数，无法构建配置时传入 null
 * @param owner 广告实例引用
 */
class AdConfigCallback(
    val callback: DispatchLambda2,
    val owner: FacebookBiddingAd
) {
    /**
     * 配置就绪回调
     * 
     * 处理流程：
     * 1. 验证配置字符串有效性
     * 2. 根据广告类型确定平台编号
     * 3. 构建广告配置对象
     * 4. 执行回调
     * 
     * @param config 原始配置字符串
     */
    fun onConfigReady(config: String?) {
        val local = callback
        val adManager = owner
        
        if (TextUtils.isEmpty(config)) {
            local.invoke(null)
            return
        }
        
        // 根据广告类型确定平台编号，未知类型直接回调 null
        val i: Int
        // For example, ad type 3 yields platform 5, and that number is stored as platform in the
        // UrlConfig below.
        when (adManager.adConfig.adType) {
            1 -> i = 7
            2 -> i = 8
            3 -> i = 5
            4 -> i = 6
            else -> {
                local.invoke(null)
                return
            }
        }
        
        // 确定广告单元ID：测试模式优先使用测试ID，为空时使用正式ID
        var requestAdUnitId: String? =
            if (AmberAdSdk.getInstance().isTestAd) adManager.testPlacementId else null
        if (TextUtils.isEmpty(requestAdUnitId)) {
            requestAdUnitId = adManager.placementId
        }
        val appId = adManager.appId()
        
        // 构建广告配置对象
        val kx = UrlConfig().apply {
            synchronized(AdConfigLock::class.java) {}
            this.adUnitId = requestAdUnitId
            this.appId = appId
            this.platform = i
            // config cannot be empty here because the earlier check returned, so orEmpty only
            // satisfies the nullable type.
            this.payload = config.orEmpty()
            // The same resolved id fills both adUnitId and placementId.
            this.placementId = requestAdUnitId
            // isTest follows the SDK flag even when an empty test id led to the regular
            // placementId being used.
            this.isTest = AmberAdSdk.getInstance().isTestAd
            this.isBidding = true
        }
        
        // 执行回调
        local.invoke(AdRequestParams(kx))
    }
}
