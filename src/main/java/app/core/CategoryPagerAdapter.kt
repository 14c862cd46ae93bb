package app.core

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CategoryPagerAdapter(fragment: HomeFragment) : FragmentStateAdapter(fragment) {
    val differ = ListDiffer<CategoryListItem>(this, DiffCallback(1))

    override fun containsItem(id: Long): Boolean {
        val list = differ.currentList
        if (list.isEmpty()) return false
        // Must use the same id formula as getItemId, or fragments of existing categories are
        // treated as removed.
        return list.any { it.categoryId.hashCode().toLong() == id }
    }

    override fun createFragment(position: Int): Fragment {
        val categoryId = differ.currentList[position].categoryId
        return NewsFragment().apply {
            arguments = toBundle("category_id" to categoryId)
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Two categoryIds with equal hash codes would share one id.
     */
    override fun getItemId(position: Int): Long =
        differ.currentList[position].categoryId.hashCode().toLong()
}
