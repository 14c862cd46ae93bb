/*
 * Holds a FreeShortNewBinding for a recycler row; its root must be a ConstraintLayout.
 */
package app.core

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: FreeShortNewBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
