package app.core

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row's holder in the app's delegated lists, as the rows' binders and click listeners see it
 * (AdapterDelegates' view-binding holder): its binding, the item it shows, its context. The lists
 * make [DelegateHolder]s.
 */
abstract class AdapterScope(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val context: Context = view.context

    abstract val binding: Any?

    abstract val item: Any?
}

/** The item, as the Java-style callers read it (also under the names boundItem() and item()). */
fun AdapterScope.getItem(): Any? = item

fun AdapterScope.boundItem(): Any? = item

fun AdapterScope.item(): Any? = item

/** A string of the row's context. */
fun AdapterScope.getString(resId: Int): String = context.getString(resId)

/** Sets what binding an item to the row does; [block] is given the holder. */
fun AdapterScope.bind(block: (Any?) -> Unit) = (this as DelegateHolder<*>).bind(block)

/** Whether a news row is selected, under the name the bindings read. */
val NewsItemUiState.selected: Boolean
    get() = select

/** Any list's adapter, as the row animations hold it. */
typealias RecyclerAdapter = RecyclerView.Adapter<*>

/** What a news list's rows tell their page: a row tapped, a row long-pressed. */
interface ItemPresenter {
    fun onItemClick(item: DiffItem, position: Int)

    fun onItemLongClick(item: DiffItem, position: Int)
}
