/*
 * Holds the views of one news list row, looked up by id once when the holder is created so binding
 * code can reuse them.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.weather.ui.R

class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val root: View = view

    /**
     * Each lookup is stored in a non-null property, so a layout that lacks one of these ids fails
     * when the holder is constructed.
     */
    val newsImage: AppCompatImageView = view.findViewById(R.id.ivNewsImg)

    val videoFlag: AppCompatImageView = view.findViewById(R.id.ivVideoFlag)

    val newsTitle: AppCompatTextView = view.findViewById(R.id.tvNewsTitle)

    val sourceIcon: AppCompatImageView = view.findViewById(R.id.ivNewsSource)

    val sourceName: AppCompatTextView = view.findViewById(R.id.tvNewsSource)

    val date: AppCompatTextView = view.findViewById(R.id.tvDate)

}
