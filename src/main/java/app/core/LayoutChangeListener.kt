/*
 * A single global-layout listener whose kind code picks how its target is adjusted each time the
 * view tree lays out. Kinds 0, 1, 3 and the default keep spinner popups, list popups and menus in
 * step with their anchors, showing or dismissing them. Kinds 2 and 4 set a view's height from its
 * width. Kind 0 removes itself after one pass, and kinds 2 and 4 remove themselves once the height
 * exceeds 1. The popup kinds never remove themselves here.
 */
package app.core

import android.view.ViewTreeObserver
import java.util.logging.Level
import app.core.StringHelpers as LogUtils
import androidx.appcompat.view.menu.ShowableListMenu
import androidx.appcompat.view.menu.modal
import androidx.appcompat.view.menu.popup
import androidx.appcompat.view.menu.showingMenus
import androidx.appcompat.view.menu.shownAnchorView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.computeContentWidth
import androidx.appcompat.widget.isInternalPopupShowing
import androidx.appcompat.widget.showInternalPopup
import androidx.appcompat.widget.visibleRect

/** Consolidated ViewTreeObserver.OnGlobalLayoutListener: recompute popup/ad-media/dropdown geometry on layout changes. */
class LayoutChangeListener(val target: Any, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() { val obj = target; when (kind) {
      // Shows the spinner's internal popup only if it is not already showing, then unregisters
      // this listener so the work runs once.
      0 -> { val pp = obj as AppCompatSpinner; if (!pp.isInternalPopupShowing) pp.showInternalPopup(pp.textDirection, pp.textAlignment); val vto = pp.viewTreeObserver; if (vto != null) ViewTreeObserverUtils.removeLayoutListener(vto, this) }
      // anchorView must be non-null here, or the !! throws.
      1 -> { val lf = obj as ListPopupWindow; val anchor = lf.anchorView!!
          // Repositions only while the anchor is attached and visible on screen, recomputing the
          // content width before show; otherwise the popup is dismissed.
          if (anchor.isAttachedToWindow && anchor.getGlobalVisibleRect(lf.visibleRect)) { lf.computeContentWidth(); lf.show() } else lf.dismiss() }
      // Height is the width divided by 1.91, truncated, e.g. 382 px wide gives 200. The listener
      // stays while the height is 0 or 1, as when the width is still 0 before the first measure.
      2 -> { val mediaView = obj as android.view.View; val lp = mediaView.layoutParams; val w = mediaView.width; AdLogger.logDebug("AppLovinAdRender==>change media view size width:$w"); lp.height = (w / 1.91).toInt(); mediaView.layoutParams = lp; if (lp.height > 1) { mediaView.viewTreeObserver.removeOnGlobalLayoutListener(this) } }
      // Does nothing for a modal first menu; if the anchor is missing or hidden, the whole menu is
      // dismissed instead of re-shown.
      3 -> { val ddp = obj as ShowableListMenu; if (ddp.isShowing() && ddp.showingMenus.size > 0 && !ddp.showingMenus[0].window.modal) { val anchor: android.view.View? = ddp.shownAnchorView; if (anchor != null && anchor.isShown) { for (item in ddp.showingMenus) item.window.show() } else ddp.dismiss() } }
      // Same rule as kind 2, but with measuredWidth and Float division, e.g. 191 gives 100.
      4 -> { val view = obj as android.widget.ImageView; val lp = view.layoutParams; val w = view.measuredWidth; LogHolder.logger.log(Level.FINE, LogUtils.prefixed(w, "change view size width:"), null as Throwable?); lp.height = (w / 1.91f).toInt(); view.layoutParams = lp; if (lp.height > 1) { view.viewTreeObserver.removeOnGlobalLayoutListener(this) } }
      else -> { val holder = obj as ShowableListMenu; if (holder.isShowing() && !holder.popup.modal) { val anchor: android.view.View? = holder.shownAnchorView; if (anchor != null && anchor.isShown) holder.popup.show() else holder.dismiss() } }
  } } }
