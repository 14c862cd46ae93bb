/*
 * Shows a dialog of five font-size options. It highlights the stored size, and on a click it saves
 * the choice to the app cache and passes it to onSelect. onCreate inflates the layout, checks that
 * the required views exist, collects the option TextViews by tag in order, and wires their clicks.
 * selectFontSize then marks one view as selected and gives it a rounded background whose corners
 * depend on its position.
 */
package app.core

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import app.core.ViewLookup as ViewBindingUtils
import app.core.DimenUtils as BuildCoroutineHelper

class FontSizeDialog(context: BaseNewsActivity, val from: String, val onSelect: (Float) -> Unit) : BaseDialog2(context, R.style.NewDialogStyle) {

    /**
     * Read once when the dialog is constructed and used only for the first highlight in onCreate.
     */
    val currentFontSize = AppContainer2.cache.fontSize

    /** The screen that opened the dialog, as the dismiss listener reports it. */
    val source: String
        get() = from

    override fun setupDialog() {
        super.setupDialog()

        setCanceledOnTouchOutside(true)
    }

    /**
     * Assigned in onCreate once the required views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HourlyForecastBinding

    /**
     * Index i holds the view tagged tvFontSize$i, so indices match FONT_SIZES.
     */
    val fontSizeViews = ArrayList<TextView>()

    /**
     * Maps a size to an index: below 26 gives 0, above 34 gives 4, and anything else gives the
     * exact index in FONT_SIZES. A size between entries, such as 27f, gets -1 from indexOf, so no
     * view is selected and every background is cleared.
     */
    fun selectFontSize(fontSize: Float) {
        val tempFontSize = when {
            fontSize < FONT_SIZES.first() -> 0
            fontSize > FONT_SIZES[4] -> 4
            else -> {
                FONT_SIZES.indexOf(fontSize)
            }
        }
        fontSizeViews.indices.forEach {
            this.fontSizeViews[it].isSelected = it == tempFontSize
            fontSizeViews[it].background = if (it == tempFontSize) {
                // The first and last options round different corner pairs with an 8dp radius,
                // middle options get a zero-radius shape, and unselected views lose their
                // background.
                when (tempFontSize) {
                    0 -> {
                        ViewDrawables.createRoundRectDrawable(context, UtilsR.color.color_primary,
                            BuildCoroutineHelper.getDimension(UtilsR.dimen.dp_8), 0f, 0f,
                            BuildCoroutineHelper.getDimension(UtilsR.dimen.dp_8)
                        )
                    }

                    4 -> {
                        ViewDrawables.createRoundRectDrawable(context, UtilsR.color.color_primary,
                            0f, BuildCoroutineHelper.getDimension(UtilsR.dimen.dp_8),
                            BuildCoroutineHelper.getDimension(UtilsR.dimen.dp_8), 0f
                        )
                    }
                    else -> {
                        ViewDrawables.createRoundedShape(context,
                            UtilsR.color.color_primary, 0f)
                    }
                }
            } else null
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_font_size, null, false)
        // Holds the ID checked last so the thrown message names the view that was missing.
        var missingId = R.id.layoutMain
        val layoutMain = ViewBindingUtils.findChildViewById(missingId, view) as LinearLayoutCompat?
        if (layoutMain != null) {
            missingId = R.id.tvTitle
            if (ViewBindingUtils.findChildViewById(missingId, view) as AppCompatTextView? != null) {
                val root = view as RelativeLayout
                binding = HourlyForecastBinding(root, layoutMain, 5)
                setContentView(root)

                (binding.root as RelativeLayout).background = ViewDrawables.createRoundRectDrawable(context,
                    UtilsR.color.white, BuildCoroutineHelper.getDimension(UtilsR.dimen.dp_12),
                    BuildCoroutineHelper.getDimension(UtilsR.dimen.dp_12), 0f, 0f
                )

                (binding.layoutMain as LinearLayoutCompat).background = ViewDrawables.createRoundedShape(context,
                    UtilsR.color.c_F0F4F7, BuildCoroutineHelper.getDimension(UtilsR.dimen.dp_8))

                (0..4).forEach {
                    // The !! throws if any of the five tags is absent from the layout.
                    fontSizeViews += (binding.root as RelativeLayout).findViewWithTag<TextView>("tvFontSize$it")!!
                }

                fontSizeViews.forEachIndexed { index, tv ->
                    tv.setOnClickListener {
                        selectFontSize(FONT_SIZES[index])
                        // The pick is stored and handed to the screen, which applies it.
                        AppContainer2.cache.fontSize = FONT_SIZES[index]
                        onSelect(FONT_SIZES[index])
                    }
                }

                // Runs after the views are collected; called earlier, it would find an empty list
                // and highlight nothing.
                selectFontSize(currentFontSize)

                setOnDismissListener(MultiDismissListener(this, 2))
                return
            }
        }
        // Reached only when layoutMain or tvTitle is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    

    companion object {
        /**
         * Sizes in ascending order; selectFontSize clamps against the first and fifth entries, so
         * the order and count matter.
         */
        val FONT_SIZES = arrayOf(
            26f, 28f, 30f, 32f, 34f
        )
    }
}
