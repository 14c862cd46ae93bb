/*
 * Inflates the lock-screen brief and binds its title, location line, close and read-more texts and
 * its three news cards. Each card is bound through LayoutScreenMorningBinding.bind on the card's
 * own root. No lookup is checked: a missing view comes back as null, and because the fields are
 * non-null Kotlin types the constructor throws without naming the id.
 */
package com.elteren.news.radar.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.R

/**
 * The view binding of activity_screen_morning (the lock-screen brief): its title, location line,
 * close and read-more buttons and three news cards (layout_screen_morning each).
 */
class ActivityScreenMorningBinding(
    val root: View,
    val tvMorningPost: TextView,
    val locationText: AppCompatTextView,
    val tvClose: TextView,
    val tvReadMore: TextView,
    val layoutNewsOne: LayoutScreenMorningBinding,
    val layoutNewsTwo: LayoutScreenMorningBinding,
    val layoutNewsThird: LayoutScreenMorningBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityScreenMorningBinding {
            val root = inflater.inflate(R.layout.activity_screen_morning, null, false)
            // locationText is found by its tag "locationText", not by an id, so the layout must
            // set that tag on the view.
            return ActivityScreenMorningBinding(
                root,
                root.findViewById(R.id.tvMorningPost),
                root.findViewWithTag("locationText"),
                root.findViewById(R.id.tvClose),
                root.findViewById(R.id.tvReadMore),
                LayoutScreenMorningBinding.bind(root.findViewById(R.id.layoutNewsOne)),
                LayoutScreenMorningBinding.bind(root.findViewById(R.id.layoutNewsTwo)),
                LayoutScreenMorningBinding.bind(root.findViewById(R.id.layoutNewsThird)),
            )
        }
    }
}

/** A news card of the brief (layout_screen_morning): its image, title and video mark. */
class LayoutScreenMorningBinding(
    val root: View,
    val ivNewsImg: AppCompatImageView,
    val tvTitle: TextView,
    val ivVideoFlag: View,
) {
    /**
     * bind searches only inside the given card, so the three cards, which share child ids, each
     * get their own views.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutScreenMorningBinding(
            view, view.findViewById(R.id.ivNewsImg), view.findViewById(R.id.tvTitle), view.findViewById(R.id.ivVideoFlag)
        )
    }
}
