/*
 * A search field that keeps its compound drawables in step with its text. Every text change and
 * every new drawable goes through updateDrawables, which shows the search icon at the start and
 * the clear icon at the end only while there is text. onTouchEvent reads those drawables back to
 * decide whether a finger lift hit one of them.
 */
package com.elteren.news.radar.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * A search field: the search icon at its start, and at its end a clear icon while it holds text.
 * A tap on the clear icon empties the field; a tap on the search icon calls the search listener.
 */
class SearchCleanableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs, android.R.attr.editTextStyle) {

    private var searchDrawable: Drawable? = null
    private var clearDrawable: Drawable? = null
    private var clickSearchListener: (() -> Unit)? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateDrawables()
        })
    }

    fun setSearchDrawable(drawable: Drawable) {
        // Bounds are set to the intrinsic size because setCompoundDrawablesRelative draws with the
        // bounds already set, and onTouchEvent sizes its hit areas from them.
        searchDrawable = drawable.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        updateDrawables()
    }

    fun setClearDrawable(drawable: Drawable) {
        clearDrawable = drawable.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        updateDrawables()
    }

    fun setClickSearchListener(listener: () -> Unit) {
        clickSearchListener = listener
    }

    private fun updateDrawables() {
        // An empty field drops the clear icon, so a later tap at the end no longer clears
        // anything.
        val clear = if (text.isNullOrEmpty()) null else clearDrawable
        setCompoundDrawablesRelative(searchDrawable, null, clear, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 is the end drawable and index 0 the start, in setCompoundDrawablesRelative's
            // order.
            val clear = compoundDrawablesRelative[2]
            // The hit zone is the icon's width measured in from the inner right edge. For example,
            // with width 600, paddingEnd 20 and an icon 40 wide, taps at x ≥ 540 clear the field.
            if (clear != null && event.x >= width - paddingEnd - clear.bounds.width()) {
                // setText fires the watcher, which removes the clear icon. Returning true consumes
                // the lift, so the EditText does not see it.
                setText("")
                return true
            }
            val search = compoundDrawablesRelative[0]
            // Checked after the clear icon, so where the two zones overlap in a narrow field, the
            // tap counts as a clear.
            if (search != null && event.x <= paddingStart + search.bounds.width()) {
                clickSearchListener?.invoke()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
