/*
 * Builds a RecyclerView adapter whose row types are registered with its delegate manager when the
 * object is created. Each registration pairs a view type number with a delegate made of a binding
 * factory, a matcher, an initializer and an inflater. Some initializers receive the constructor's
 * listener so rows can report clicks. When a row is attached to the window, rows of view type 16
 * whose item view is a ViewGroup are passed to an overridable hook for subclasses.
 */
package app.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ClickHandler as FeedListener

open class ItemRegistryAdapter(activity: FeedListener) : RegistryBase() {
    init {
        // These registrations run in the base initializer, so the ten view types are in place
        // before any subclass initializer adds or replaces delegates.
        delegatesManager.addDelegate(2, false, BindingDelegate(FeedBindingFactory(3), FeedItemMatcher(3, 2), FeedDelegateInitializer(4), FeedInflaterProvider.news))
        delegatesManager.addDelegate(0, false, HeaderDelegates.create())
        delegatesManager.addDelegate(1, false, BindingDelegate(BindingFactory(28), ItemMatcher(3, 27), DelegateInitializer(28), FeedInflaterProvider.source))
        // Only the channel, bottom bar, rank and bottom label rows, view types 4, 5, 17 and 18,
        // are given the listener passed to the constructor.
        delegatesManager.addDelegate(4, false, BindingDelegate(FeedBindingFactory(2), FeedItemMatcher(3, 1), FeedItemInitializer(activity, 1), FeedInflaterProvider.channel))
        delegatesManager.addDelegate(5, false, BindingDelegate(FeedBindingFactory(9), FeedItemMatcher(3, 8), FeedItemInitializer(activity, 4), FeedInflaterProvider.bottomBar))
        delegatesManager.addDelegate(17, false, BindingDelegate(FeedBindingFactory(4), FeedItemMatcher(3, 3), FeedItemInitializer(activity, 2), FeedInflaterProvider.newsRank))
        delegatesManager.addDelegate(18, false, BindingDelegate(FeedBindingFactory(7), FeedItemMatcher(3, 6), FeedItemInitializer(activity, 3), FeedInflaterProvider.bottomLabel))
        delegatesManager.addDelegate(6, false, BindingDelegate(BindingFactory(0), ItemMatcher(3, 0), DelegateInitializer(0), InflaterProvider.channelButton))
        delegatesManager.addDelegate(8, false, BindingDelegate(FeedBindingFactory(19), FeedItemMatcher(3, 17), FeedDelegateInitializer(18), FeedInflaterProvider.interestChannel))
        delegatesManager.addDelegate(19, false, BindingDelegate(BindingFactory(13), ItemMatcher(3, 12), DelegateInitializer(16), InflaterProvider.feedFooter))
    }

    /**
     * The method is final, so subclasses react to attachment only through onAttachedViewGroup. The
     * base attach logic always runs first.
     */
    final override fun onViewAttachedToWindow(holder: DelegateHolder<*>) {
        super.onViewAttachedToWindow(holder)
        holder.bindingAdapterPosition
        val needUpdate = holder.itemViewType == 16
        val itemView = holder.itemView
        if (needUpdate && itemView is ViewGroup) {
            onAttachedViewGroup(itemView)
        }
    }

    // Hook for subclasses, called when an item of view type 16 backed by a ViewGroup is attached.
    open fun onAttachedViewGroup(itemView: ViewGroup) {
    }
}
