/*
 * Inflates activity_following and binds its views in one step. The title bar's back button and
 * title are looked up inside the titleBar view, and the remaining views inside the root. Every
 * lookup goes through require, which throws a NullPointerException naming the missing id.
 */
package com.elteren.news.radar.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R

/** The view binding of activity_following: the title bar, "follow more", the divider and the list. */
class ActivityFollowingBinding(
    val root: View,
    val titleBar: TitleBar,
    val btnFollowMore: AppCompatTextView,
    val viewDivider: View,
    val recyclerView: RecyclerView
) {
    /** The title bar's back button and title. */
    class TitleBar(val root: View, val ivBack: AppCompatImageView, val tvTitle: AppCompatTextView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFollowingBinding {
            val view = inflater.inflate(R.layout.activity_following, null, false)
            // The bar's children are searched within bar only, so an ivBack or tvTitle elsewhere
            // in the layout is not picked up.
            val bar = require<View>(view, R.id.titleBar)
            return ActivityFollowingBinding(
                view,
                TitleBar(bar, require(bar, R.id.ivBack), require(bar, R.id.tvTitle)),
                require(view, R.id.btnFollowMore),
                require(view, R.id.viewDivider),
                require(view, R.id.recyclerView)
            )
        }

        /**
         * T is inferred from each use and the found view is not type-checked, so a view of another
         * type fails with ClassCastException where it is used as T.
         */
        private fun <T : View> require(root: View, id: Int): T = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
