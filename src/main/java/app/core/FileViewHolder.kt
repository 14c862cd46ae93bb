package app.core

import androidx.recyclerview.widget.RecyclerView

/** A file or folder row; a click hands its [item] to the adapter's click callback. */
class FileViewHolder(val adapter: LogcatAdapter, val binding: HourlyForecastBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var item: FileItemState? = null

    init {
        binding.root.setOnClickListener {
            item?.let { adapter.onItemClick(it) }
        }
    }
}
