/*
 * Maps RecyclerView view types to AdapterDelegate instances and routes the adapter's callbacks to
 * them. Delegates are registered under an explicit view type or under the first free one.
 * getItemViewType asks each delegate in map order whether it handles an item and returns the first
 * match's key. onCreateViewHolder then builds an AdapterScope from that delegate, and the bind,
 * detach and recycle callbacks cast the holder back to AdapterScope and run its hooks when they
 * are set. Every routed callback throws NullPointerException when no delegate is registered for
 * the holder's view type.
 */
package app.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

public class AdapterDelegatesManager {
    /**
     * getItemViewType reads values[i] and keys[i] together as one entry, so the two must stay
     * index-aligned.
     */
    public val delegates = ViewTypeMap()

    @Throws(java.lang.IllegalArgumentException::class)
    public fun addDelegate(
        viewType: Int,
        allowReplacingDelegate: Boolean,
        delegate: AdapterDelegate<*>
    ) {

        // Int.MAX_VALUE - 1 is kept back for a fallback delegate, so registering under it fails
        // with IllegalArgumentException.
        require(viewType != Int.MAX_VALUE - 1) {
            "The view type = ${Int.MAX_VALUE - 1} is reserved for fallback adapter delegate (see setFallbackDelegate() ). Please use another view type."
        }

        // With replacing disallowed, an existing entry makes this throw; with it allowed, the put
        // below overwrites the old delegate.
        if (!allowReplacingDelegate && delegates.get(viewType, null) != null) {
            throw java.lang.IllegalArgumentException(
                "An AdapterDelegate is already registered for the viewType = $viewType. Already registered AdapterDelegate is ${
                    delegates.get(
                        viewType,
                        null
                    )
                }"
            )
        }

        delegates.put(viewType, delegate)
    }

    public fun addDelegateWithFreeViewType(
        delegate: AdapterDelegate<*>,
    ) {

        // The search starts at the current count. With types 0, 1 and 2 registered, size is 3 and
        // 3 is free at once. With types 0 and 2 registered, size is 2, which is taken, so the loop
        // moves on to 3.
        var viewType = delegates.size

        // Find the next free view type (= no delegate registered yet)
        while (delegates.get(viewType, null) != null) {
            viewType++
            require(viewType != Int.MAX_VALUE - 1) {
                "Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate."
            }
        }

        // The loop has already found an empty slot, so disallowing replacement cannot throw here.
        addDelegate(viewType, false, delegate)
    }

    public fun getDelegate(viewType: Int): AdapterDelegate<*>? {
        return delegates.get(viewType, null) as AdapterDelegate<*>?
    }

    @Throws(java.lang.NullPointerException::class)
    public fun getItemViewType(position: Int, items: Any?): Int {

        // After this check items is cast to List, so a non-list source fails at that cast.
        if (items == null) {
            throw NullPointerException("Items datasource is null!")
        }

        val delegatesCount = delegates.size

        // The first delegate whose isForViewType accepts the item wins, so registration order
        // settles overlaps between delegates.
        for (i in 0 until delegatesCount) {
            val delegate = delegates.values[i] as AdapterDelegate<*>

            val list = items as List<*>
            val isForViewType = delegate.isForViewType(
                list[position],
                list,
                position
            ) as Boolean

            if (isForViewType) {
                return delegates.keys[i]
            }
        }

        val message = if (items is List<*>) {
            "No AdapterDelegate added that matches item=${items[position]} at position=$position in data source"
        } else {
            "No AdapterDelegate added for item at position=$position. items=$items"
        }

        throw NullPointerException(message)
    }

    public fun onBindViewHolder(
        items: Any?,
        position: Int,
        boundViewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>?
    ) {


        // The view type fixed when the holder was created picks the delegate, so binding never
        // re-runs the matching.
        val `delegate`: AdapterDelegate<*>? = getDelegate(boundViewHolder.itemViewType)

        if (`delegate` == null) {
            throw NullPointerException(
                "No delegate found for item at position = $position for viewType = ${boundViewHolder.itemViewType}"
            )
        }

        (boundViewHolder as AdapterScope).apply {
            // The current item is stored on the holder before onBind runs, so the hook sees it. A
            // null element fails the cast to Any.
            item = (items as List<*>)[position] as Any

            // A null payload list is replaced by the shared empty list, so onBind always receives
            // a list.
            onBind?.invoke(payloads ?: emptyList)
        }

    }

    @Throws
    public fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterScope {

        val delegate: AdapterDelegate<*> = getDelegate(viewType)
            ?: throw NullPointerException("No AdapterDelegate added for ViewType $viewType")

        // The layout factory makes the view and the inflater turns it into the holder's content;
        // configure then prepares the new scope before it is returned.
        val inflatedView: Any = delegate.layoutFactory(parent)

        val creator = AdapterScope(
            delegate.inflater(inflatedView, parent)
        )

        delegate.configure(creator)

        return creator
    }

    @Throws
    public fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

        // Attach only checks that a delegate is registered; no hook runs here.
        if (getDelegate(holder.itemViewType) == null) {
            throw NullPointerException(
                "No delegate found for $holder for item at position = ${holder.adapterPosition} for viewType = ${holder.itemViewType}"
            )
        }
        with(holder as AdapterScope) {

        }
    }

    @Throws
    public fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (getDelegate(holder.itemViewType) == null) {
            throw NullPointerException(
                "No delegate found for $holder for item at position = ${holder.adapterPosition} for viewType = ${holder.itemViewType}"
            )
        }
        with(holder as AdapterScope) {

            onDetached?.invoke()
        }
    }

    @Throws
    public fun onViewRecycled(holder: RecyclerView.ViewHolder) {

        if (getDelegate(holder.itemViewType) == null) {
            throw NullPointerException(
                "No delegate found for $holder for item at position = ${holder.adapterPosition} for viewType = ${holder.itemViewType}"
            )
        }
        with(holder as AdapterScope) {

            onRecycled?.invoke()
        }
    }

    @Throws
    public fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) {

        if (getDelegate(holder.itemViewType) == null) {
            throw NullPointerException(
                "No delegate found for $holder for item at position = ${holder.adapterPosition} for viewType = ${holder.itemViewType}"
            )
        }
        with(holder as AdapterScope) {

        }
    }

    public companion object {
        /**
         * Immutable empty list passed to onBind when the adapter supplies no payloads.
         */
        public val emptyList: List<Any> = Collections.emptyList()
    }

}
