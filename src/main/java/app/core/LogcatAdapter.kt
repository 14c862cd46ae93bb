/*
 * Backs a RecyclerView listing logcat files and text lines. submit hands the new items to an
 * AsyncListDiffer, which diffs them on a pool shared by all adapters. Changes reach this adapter
 * through AdapterListUpdateCallback and a ResourceHolder list listener. For each position, the
 * current list's item picks the view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder writes the row text.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import java.util.concurrent.Executors
import app.core.ResourceHolder as ListUpdateListener
import app.core.ViewLookup as Views

/**
 * Shows FileItemState rows (view type 1) and TextItemState rows (view type 2). The list is diffed
 * off the main thread by AsyncListDiffer.
 */
class LogcatAdapter(
    val onItemClick: LogcatCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * One DiffCallback instance is shared by every adapter.
         */
        private val diffCallback = DiffCallback(2)
    }

    private val differ: AsyncListDiffer<LogcatItemState>

    init {
        val listener = ListUpdateListener(this)
        val updateCallback = AdapterListUpdateCallback(this)
        // The background executor for diffing is created once and shared.
        synchronized(DiffExecutors.lock) {
            // The lock lets only the first adapter create the two-thread pool; later adapters
            // reuse it.
            if (DiffExecutors.backgroundExecutor == null) {
                DiffExecutors.backgroundExecutor = Executors.newFixedThreadPool(2)
            }
        }
        // The cast adapts the shared callback to the differ's item type.
        @Suppress("UNCHECKED_CAST") val config = AsyncDifferConfig.Builder(diffCallback as DiffUtil.ItemCallback<LogcatItemState>).setBackgroundThreadExecutor(DiffExecutors.backgroundExecutor).build()
        differ = AsyncListDiffer(updateCallback, config)
        // The listener is told each time the differ commits a new list.
        differ.addListListener(listener)
    }

    /** Shows the rows of [state]. */
    fun submit(state: ListState) {
        // The list is replaced asynchronously, so getItemCount keeps reporting the old size until
        // the diff completes.
        differ.submitList(state.items)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]

        // This compiles without else only because these two classes are the only LogcatItemState
        // subtypes.
        return when (item) {
            is FileItemState -> 1
            is TextItemState -> 2
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val view = layoutInflater.inflate(R.layout.item_logcat_file, parent, false)
                val itemLogcatTv = R.id.itemLogcatTv
                // A layout without itemLogcatTv fails here with a NullPointerException that names
                // the missing resource.
                val textView = Views.findChildViewById(itemLogcatTv, view) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(itemLogcatTv),
                    )
                val binding = SimpleBinding(view as LinearLayout, textView, 9)
                FileViewHolder(this, binding)
            }

            2 -> {
                val view = layoutInflater.inflate(R.layout.item_logcat_text, parent, false)
                    ?: throw NullPointerException("rootView")
                // The root of item_logcat_text is itself the text view, so it serves as both root
                // and text.
                val textView = view as AppCompatTextView
                val binding = SimpleBinding(textView, textView, 10)
                TitleViewHolder(binding)
            }

            else -> {
                // getItemViewType only returns 1 or 2, so this is reached only on a mismatch.
                throw Exception("unsupported view type $viewType")
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = differ.currentList[position]

        when (holder) {
            is FileViewHolder -> {
                // The cast holds because this holder was created for the view type of this same
                // item.
                item as FileItemState

                // Recycled holders get the new row here, replacing the one they showed before.
                holder.item = item

                (holder.binding.view as AppCompatTextView).text =
                    if (item.file.isDirectory) {
                        // A directory named logs shows as "logs >>", while a file named a.txt
                        // shows unchanged.
                        item.file.name + " >>"
                    } else {
                        item.file.name
                    }
            }

            is TitleViewHolder -> {
                item as TextItemState

                (holder.binding.view as AppCompatTextView).text = item.text
            }
        }
    }
}
