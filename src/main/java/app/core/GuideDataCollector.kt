/*
 * Collects values for a HomeFragment and applies each one to its binding; the constructor's mode
 * fixes how values are read. In mode 0 a value is read as a GeoLocation and its city name goes
 * into the location header. In any other mode a value is read as a list of ArticleCategory and is
 * submitted to the category pager adapter's differ.
 */
package app.core

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import info.garlalix.location.model.GeoLocation
import app.core.wA

class GuideDataCollector(
    private val owner: HomeFragment,
    private val mode: Int,
) : wA<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val location = value as GeoLocation?
                if (location != null) {
                    val binding = owner.binding
                    val sb = (binding.locInfo as LocationHeaderBinding).cityText as AppCompatTextView
                    sb.setText(location.cityName)
                }
            }

            else -> {
                // The cast is unchecked, so an element of another type fails only later, when it
                // is used as an ArticleCategory.
                val chats = value as List<ArticleCategory>
                val binding = owner.binding
                val rvCategories = binding.categoryPager as ViewPager2
                val adapter = rvCategories.adapter
                val categoryPagerAdapter = adapter as? CategoryPagerAdapter
                // If the pager has no adapter, or it is not a CategoryPagerAdapter, the list is
                // dropped.
                if (categoryPagerAdapter != null) {
                    val differ = categoryPagerAdapter.differ
                    val listDiffer = differ
                    listDiffer.submitList(chats, null)
                }
            }
        }
    }
}
