/*
 * A white constraint layout that inflates the summary like and share bar into itself and exposes
 * the like text and two click areas. The constructor looks up each required child by ID and throws
 * as soon as one is missing, so callers get either a fully wired view or an exception. After that,
 * getTvLike and the two listener setters read only from the binding filled in during that pass.
 */
package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ViewDrawables as DrawableUtils
import app.core.tvLike
import app.core.viewLikeBg
import app.core.viewShareBg
import app.core.NewsItemBinding
import com.elteren.news.radar.R
import info.garlalix.utils.R.color
import androidx.core.content.ContextCompat
import app.core.ViewLookup

internal class SummaryInteractiveView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs)
{
    private val binding: NewsItemBinding
    init
    {
        // Inflates with this view as the parent and attaches the children, so the lookups below
        // search the new subtree.
        LayoutInflater.from(context).inflate(R.layout.layout_summary_interactive, this)
        val tvLike = ViewLookup.findChildViewById(R.id.tvLike, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvLike))
        // The share text is only checked for presence and is not kept in the binding.
        if ((ViewLookup.findChildViewById(R.id.tvShare, this) as AppCompatTextView?) == null)
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvShare))
        val viewDivider = ViewLookup.findChildViewById<View>(R.id.viewDivider, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.viewDivider))
        val viewLikeBg = ViewLookup.findChildViewById<View>(R.id.viewLikeBg, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.viewLikeBg))
        val viewShareBg = ViewLookup.findChildViewById<View>(R.id.viewShareBg, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.viewShareBg))
        binding = NewsItemBinding(this, tvLike, viewDivider, viewLikeBg, viewShareBg, 10)
        // Both touch areas get the same ripple background, so press feedback appears on the
        // background views rather than on the texts.
        viewLikeBg.background = DrawableUtils.createRippleDrawableDefault(context, 0, 0.0f, 0, 7)
        viewShareBg.background = DrawableUtils.createRippleDrawableDefault(context, 0, 0.0f, 0, 7)
        setBackgroundColor(ContextCompat.getColor(context, color.white))
    }

    fun getTvLike(): AppCompatTextView
    {
        return binding.tvLike as AppCompatTextView
    }

    /**
     * Attaches the listener to the like background view rather than to the like text view.
     */
    fun setOnLikeClickListener(onLikeClickListener: OnClickListener)
    {
        (binding.viewLikeBg as View).setOnClickListener(onLikeClickListener)
    }

    fun setOnShareClickListener(onLikeClickListener: OnClickListener)
    {
        binding.viewShareBg.setOnClickListener(onLikeClickListener)
    }

    companion object
    {
        const val TAG = "SummaryInteractiveView"
    }
}
