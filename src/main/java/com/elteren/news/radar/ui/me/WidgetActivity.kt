/*
 * Shows previews of two home-screen widgets, each with an add button. onCreate looks up the two
 * preview containers, the title bar and two labels in a fixed order, throwing with the missing
 * view's resource name if any is absent, then builds the binding and sets it as the content view.
 * After that it wires the back button and title, then styles both previews with a shared
 * background color, hides their overlay, shows a different image view in each and labels both add
 * buttons.
 */
package com.elteren.news.radar.ui.me

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.BaseNewsActivity
import app.core.ActionClickListener3 as ClickListener2
import app.core.FreeShortNewBinding
import app.core.LayoutBinding2
import app.core.ViewLookup
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import androidx.core.content.ContextCompat

class WidgetActivity : BaseNewsActivity() {

    lateinit var binding: LayoutBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_widget, null, false)
        // id tracks the view currently being looked up, so the exception after the nested checks
        // names the first one that was not found.
        var id = R.id.layoutWidget_2x2
        val widget2x2View = ViewLookup.findChildViewById<View>(id, view)
        if (widget2x2View != null) {
            val widget2x2 = FreeShortNewBinding.bindPreview(widget2x2View)
            id = R.id.layoutWidget_4x2
            val widget4x2View = ViewLookup.findChildViewById<View>(id, view)
            if (widget4x2View != null) {
                val widget4x2 = FreeShortNewBinding.bindPreview(widget4x2View)
                id = R.id.titleBar
                val titleBarView = ViewLookup.findChildViewById<View>(id, view)
                if (titleBarView != null) {
                    val titleBar = LayoutBinding2.bind(titleBarView)
                    id = R.id.tvWidget_2x2
                    // The two labels are only checked for presence and are not kept in the
                    // binding.
                    if (ViewLookup.findChildViewById<View>(id, view) != null) {
                        id = R.id.tvWidget_4x2
                        if (ViewLookup.findChildViewById<View>(id, view) != null) {
                            // The root cast requires the layout's root to be a LinearLayoutCompat.
                            val root = view as LinearLayoutCompat
                            binding = LayoutBinding2(root, widget2x2, widget4x2, titleBar, 4)
                            setContentView(root)
                            // 返回
                            ((binding.third as LayoutBinding2).second as AppCompatImageView).setOnClickListener { finish() }
                            // 标题
                            ((binding.third as LayoutBinding2).third as AppCompatTextView).text =
                                resources.getString(R.string.home_screen_widget)

                            // 两个预览共用的背景色
                            val bg = ContextCompat.getColor((binding.root as LinearLayoutCompat).context, UtilsR.color.c_333333)

                            // 2x2的预览样式
                            val binding22 = binding.second as FreeShortNewBinding
                            (binding22.overlayView as AppCompatTextView).visibility = View.GONE
                            (binding22.iconView as AppCompatImageView).visibility = View.INVISIBLE
                            (binding22.headerView as AppCompatImageView).visibility = View.VISIBLE
                            // In this preview the header image stays visible and the icon is
                            // INVISIBLE, hidden but still taking its space; the other preview does
                            // the reverse.
                            binding22.backgroundView.setBackgroundColor(bg)
                            val addButton22 = binding22.contentView as AppCompatTextView
                            addButton22.text = resources.getString(R.string.add_to_home_screen)
                            // Each add button gets its own ClickListener2 instance, built with 13
                            // here and 14 for the other preview.
                            addButton22.setOnClickListener(ClickListener2(13))

                            // 4x2的预览样式
                            val binding42 = binding.first as FreeShortNewBinding
                            (binding42.overlayView as AppCompatTextView).visibility = View.GONE
                            (binding42.headerView as AppCompatImageView).visibility = View.INVISIBLE
                            (binding42.iconView as AppCompatImageView).visibility = View.VISIBLE
                            binding42.backgroundView.setBackgroundColor(bg)
                            val addButton42 = binding42.contentView as AppCompatTextView
                            addButton42.text = resources.getString(R.string.add_to_home_screen)
                            addButton42.setOnClickListener(ClickListener2(14))
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's resource id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
