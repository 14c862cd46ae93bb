/*
 * Holds a news item binding; the binding's root must be a LinearLayout or the cast throws.
 */
package app.core

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class NewsItemViewHolder(@JvmField val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout) {

}
