/*
 * Stacks two text views vertically, a value over a label. The constructor finds both by id and
 * puts them in a BindingHolder. The static setters, also callable from Java as plain static
 * methods, write text through that holder, and the instance setters forward to them.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.BindingHolder
import app.core.ViewLookup
import info.garlalix.weather.ui.R

class SimpleInfoView : LinearLayoutCompat {

  val binding: BindingHolder

  companion object {
    /**
     * Selecting the text view lets long text scroll as a marquee when its layout sets marquee
     * ellipsizing. Without the selection, such text stays still.
     */
    @JvmStatic
    fun setInfoText(view: SimpleInfoView, info: String) {
      (view.binding.tvDown as AppCompatTextView).text = info
      (view.binding.tvDown as AppCompatTextView).isSelected = true
    }

    @JvmStatic
    fun setTitleText(view: SimpleInfoView, title: String) {
      (view.binding.tvUp as AppCompatTextView).text = title
      (view.binding.tvUp as AppCompatTextView).isSelected = true
    }
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    LayoutInflater.from(context).inflate(R.layout._layout_title_content, this)
    // tv_down is looked up first. id keeps whichever lookup failed so the error message names it,
    // and a missing view throws before binding is set.
    var id = R.id.tv_down
    var found: BindingHolder? = null
    val tvDown = ViewLookup.findChildViewById(id, this) as AppCompatTextView?
    if (tvDown != null) {
      id = R.id.tv_up
      val tvUp = ViewLookup.findChildViewById(id, this) as AppCompatTextView?
      if (tvUp != null) {
        found = BindingHolder(this, tvDown, tvUp, 18)
      }
    }
    binding = found
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    // Set after inflation, so it overrides any orientation given in the XML attributes.
    orientation = VERTICAL
  }

  /** The label (lower text). */
  fun setInfoText(info: String) = Companion.setInfoText(this, info)

  /** The value (upper text). */
  fun setTitleText(title: String) = Companion.setTitleText(this, title)
}
