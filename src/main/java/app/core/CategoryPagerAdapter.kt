/*
 * Supplies ViewPager2 with one NewsFragment page per category, reading the list from an
 * AsyncListDiffer so updates are diffed in the background using CategoryListDiff.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil

class CategoryPagerAdapter(fragment: HomeFragment) : FragmentStateAdapter(fragment) {
    val differ = AsyncListDiffer<CategoryListItem>(this, CategoryListDiff)

    /**
     * Ids come from the category id's hashCode widened to Long, matching getItemId, so the state
     * adapter keeps fragments of categories still in the list and drops the rest.
     */
    override fun containsItem(id: Long): Boolean {
        val list = differ.currentList
        if (list.isEmpty()) return false
        return list.any { it.categoryId.hashCode().toLong() == id }
    }

    override fun createFragment(position: Int): Fragment {
        val categoryId = differ.currentList[position].categoryId
        return NewsFragment().apply {
            // The page learns its category only through this "category_id" argument.
            arguments = toBundle("category_id" to categoryId)
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemId(position: Int): Long =
        differ.currentList[position].categoryId.hashCode().toLong()
}

/** Tabs are the same category by id, and unchanged when their titles match too. */
object CategoryListDiff : DiffUtil.ItemCallback<CategoryListItem>() {
    override fun areItemsTheSame(oldItem: CategoryListItem, newItem: CategoryListItem): Boolean =
        oldItem.categoryId == newItem.categoryId

    override fun areContentsTheSame(oldItem: CategoryListItem, newItem: CategoryListItem): Boolean = oldItem == newItem
}
