package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * The views of the hourly and daily detail screens (_activity_hourly_detail, kind 1;
 * _activity_daily_detail, kind 0): app bar, close button, list and toolbar. The weather test
 * screen binds its root alone.
 */
class HourlyDetailBinding(
    override val root: View,
    private val appBar: AppBarLayout?,
    private val close: AppCompatImageView?,
    private val list: RecyclerView?,
    private val toolbar: Toolbar?,
    val kind: Int,
) : ViewBindingRoot {
    constructor(root: View, appBarLayout: AppBarLayout, closeIv: AppCompatImageView, list: RecyclerView, toolbar: Toolbar) :
        this(root, appBarLayout, closeIv, list, toolbar, 1)

    constructor(root: View) : this(root, null, null, null, null, 2)

    val appBarLayout: AppBarLayout get() = appBar!!
    val closeIv: AppCompatImageView get() = close!!
    val fragmentHourlyRvDetail: RecyclerView get() = list!!
    val tbHourlyDetail: Toolbar get() = toolbar!!
}
