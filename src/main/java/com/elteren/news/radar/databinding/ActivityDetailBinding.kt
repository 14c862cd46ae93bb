/*
 * Binds the detail screen's views to typed fields: inflate inflates activity_detail with no parent
 * and passes it to bind, which finds the title bar, the web view and the read-more text in turn.
 * The title bar's own six children are bound through LayoutSummaryOrDetailTitleBarBinding.bind.
 * Both bind methods throw a NullPointerException naming the first required id they cannot find, so
 * a layout that drops or renames a view fails at binding time.
 */
package com.elteren.news.radar.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ViewLookup
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.AppWebView

/**
 * The view binding of activity_detail: the title bar, the article's web view and the "read full
 * text" button, which is also the hint that the touch and scroll listeners show and hide.
 */
class ActivityDetailBinding(
    val root: ConstraintLayout,
    val layoutTitleBar: LayoutSummaryOrDetailTitleBarBinding,
    val webView: AppWebView,
    val tvReadMore: AppCompatTextView
) {
    /**
     * An alias of tvReadMore, not a second view, so changing its text or visibility changes the
     * read-more text itself.
     */
    val hintText: AppCompatTextView
        get() = tvReadMore

    /**
     * A second alias of the same tvReadMore view.
     */
    val tvScrollTip: AppCompatTextView
        get() = tvReadMore

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDetailBinding =
            bind(inflater.inflate(R.layout.activity_detail, null, false))

        @JvmStatic
        fun bind(view: View): ActivityDetailBinding {
            // id is updated before each lookup so the exception after the nested checks names the
            // view that was missing; for example, if the web view is absent, id still holds
            // R.id.webView.
            var id = R.id.layoutTitleBar
            val titleBar = ViewLookup.findChildViewById<View>(id, view)
            if (titleBar != null) {
                val titleBarBinding = LayoutSummaryOrDetailTitleBarBinding.bind(titleBar)
                id = R.id.webView
                val webView = ViewLookup.findChildViewById<AppWebView>(id, view)
                if (webView != null) {
                    id = R.id.tvReadMore
                    val tvReadMore = ViewLookup.findChildViewById<AppCompatTextView>(id, view)
                    if (tvReadMore != null) {
                        // The cast assumes the layout's root is a ConstraintLayout; any other root
                        // throws ClassCastException here instead of the named-id exception.
                        return ActivityDetailBinding(view as ConstraintLayout, titleBarBinding, webView, tvReadMore)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}

/** The view binding of layout_summary_or_detail_title_bar. */
class LayoutSummaryOrDetailTitleBarBinding(
    val root: View,
    val ivBack: AppCompatImageView,
    val ivTextSize: AppCompatImageView,
    val ivBookmark: AppCompatImageView,
    val ivMore: AppCompatImageView,
    val ivHome: AppCompatImageView,
    val tvSearch: AppCompatTextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View): LayoutSummaryOrDetailTitleBarBinding {
            // Order matters: views[i] is matched by index to the constructor's arguments, so the
            // five image ids must come before tvSearch.
            val ids = intArrayOf(R.id.ivBack, R.id.ivTextSize, R.id.ivBookmark, R.id.ivMore, R.id.ivHome, R.id.tvSearch)
            // map stops at the first missing id and throws before any view is cast.
            val views = ids.map {
                ViewLookup.findChildViewById<View>(it, view)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(it))
            }
            // Each cast assumes the found view has the listed type; a mismatch throws
            // ClassCastException.
            return LayoutSummaryOrDetailTitleBarBinding(
                view,
                views[0] as AppCompatImageView,
                views[1] as AppCompatImageView,
                views[2] as AppCompatImageView,
                views[3] as AppCompatImageView,
                views[4] as AppCompatImageView,
                views[5] as AppCompatTextView
            )
        }
    }
}
