/*
 * Routes dialog dismissals to per-type handlers: type picks the handler, and target is cast to the
 * class that handler needs, with ClassCastException if it does not match. Types 0 to 9 have their
 * own branches, and any other value takes the last one.
 */
package app.core

import android.content.DialogInterface
import com.airbnb.lottie.LottieAnimationView
import com.vungle.ads.internal.presenter.NativeAdPresenter

class MultiDismissListener(
    val target: Any,
    val type: Int,
) : DialogInterface.OnDismissListener {
    // 按 type 分发到各自对话框的关闭处理
    override fun onDismiss(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                val holder = target as DismissHolder
                holder.callback?.invoke()
            }

            1 -> {
                val confirmDialog = target as ConfirmDialog
                // The onDismiss callback runs only while confirmed is still null.
                if (confirmDialog.confirmed == null) {
                    confirmDialog.onDismiss?.invoke()
                }
            }

            2 -> {
                val fontSizeDialog = target as FontSizeDialog
                // The first selected view's index is kept only when it is between 0 and 4, so no
                // selection or an index out of range skips the event.
                val selectedIndex =
                    fontSizeDialog.fontSizeViews.indexOfFirst { it.isSelected }.takeIf { it in 0..4 }
                // 字号有变化时上报点击事件
                if (selectedIndex != null && FontSizeDialog.FONT_SIZES[selectedIndex] != fontSizeDialog.currentFontSize) {
                    AppContainer2.analytics().logEvent(
                        "news_font_click",
                        "from" to fontSizeDialog.source,
                        "type" to (selectedIndex + 1).toString(),
                    )
                }
            }

            3 -> {
                val dialogAdAction = target as DialogAdAction
                // The !! throws NullPointerException if the dialog is null, before onDismissed is
                // called.
                val isFirstShow = dialogAdAction.dialog!!.isFirstShow
                dialogAdAction.onDismissed?.invoke(isFirstShow)
            }

            4 -> NativeAdPresenter.b(target as NativeAdPresenter, dialog)
            5 -> {
                val binding = target as ItemDailyDetailBinding
                (binding.animationView as LottieAnimationView).playAnimation()
            }

            6 -> {
                val booleanCallbackHolder = target as BooleanCallbackHolder
                // Type 6 always reports true, whatever the dialog state.
                booleanCallbackHolder.onResult?.invoke(true)
            }

            7 -> {
                val trendingNewsDialog = target as TrendingDismissTarget
                trendingNewsDialog.onDismissCallback?.invoke()
            }

            8 -> com.applovin.impl.adview.a.s(target as com.applovin.impl.adview.a, dialog)
            9 -> com.applovin.impl.sb.b(target as Runnable, dialog)
            else -> com.applovin.impl.x_2.a(target as com.applovin.impl.x_2, dialog)
        }
    }
}
