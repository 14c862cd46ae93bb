/*
 * Builds the consent sentence with its privacy policy and terms names marked as link spans. It
 * also reads and sets the user's data-collection consent through PrivacyManager, using the global
 * context from GlobalConfig.
 */
package app.core

import android.app.Activity
import android.text.SpannableStringBuilder
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR

/**
 * 隐私政策工具类
 */
object PrivacyPolicyUtils {

    /**
     * 构建带有可点击链接的隐私政策文本（可选管关于页）
     * @param activity 用于获取资源的 Activity
     * @param isAboutPage 是否为关于页（管关于页使用对应文案）
     * @param linkColor 链接颜色资源 ID
     * @return 构建好的 SpannableStringBuilder
     */
    fun buildPolicyTextWithOptions(
        activity: Activity,
        isAboutPage: Boolean = true,
        linkColor: Int = UtilsR.color.blue_2D52D4
    ): SpannableStringBuilder {
        val resources = activity.resources
        val privacy = resources.getString(R.string.privacy_policy)
        val terms = resources.getString(R.string.terms_of_service)
        
        val mainResId = if (isAboutPage) R.string.agree_policy_service_about_page else R.string.agree_policy_service
        // Both link names are formatted into the chosen template, so that each can be found in the
        // result below.
        val mainStr = resources.getString(mainResId, privacy, terms)
        
        val ssb = SpannableStringBuilder(mainStr)
        // indexOf finds the first match and returns -1 when there is none; setSpan rejects a
        // negative start, so each name must appear in the formatted text.
        val idx1 = mainStr.indexOf(privacy)
        val idx2 = mainStr.indexOf(terms)
        
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not included
        // in the span; the last argument is 0 for the privacy span and 1 for the terms span.
        ssb.setSpan(PolicyLinkSpan(activity, linkColor, 0), idx1, privacy.length + idx1, 33)
        ssb.setSpan(PolicyLinkSpan(activity, linkColor, 1), idx2, terms.length + idx2, 33)
        
        return ssb
    }

    /**
     * 检查数据收集授权状态
     */
    fun isDataCollectionAccepted(): Boolean {
        val app = GlobalConfig.getInstance().getGlobalContext()
        return PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(app)
    }

    /**
     * 接受数据收集授权
     */
    fun acceptDataCollection() {
        val app = GlobalConfig.getInstance().getGlobalContext()
        // This only records consent as true; nothing in this object sets it back to false.
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
    }
}
