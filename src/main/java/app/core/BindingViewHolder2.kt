package app.core

import androidx.recyclerview.widget.RecyclerView

/** A list row that holds its binding. */
open class BindingViewHolder2(val binding: ViewBindingRoot) : RecyclerView.ViewHolder(binding.root)

/** The daily strip's name for it. */
typealias LinearViewHolder = BindingViewHolder2
