package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The app's RecyclerView for its lists (LayoutBinding2's news list). */
open class CompatRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
