package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import info.garlalix.news.datasource.local.NewsDatabase
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/*
 * The interests screen (InterestsManagerActivity): the categories with the user's choice.
 */

/** A category of the interests screen and whether the user picked it. */
data class InterestCategory(val entity: NewsCategoryEntity, val isSelected: Boolean) {
    val title: String
        get() = entity.title
}

/**
 * The interests screen's view model: the server's categories, those the user chose (the
 * categories stored in the news database, all of them while none is stored) picked; the picks the
 * user changes, and whether they differ from the stored choice.
 */
class InterestsViewModel : ViewModel() {
    private val _categories = MutableStateFlow<List<InterestCategory>>(emptyList())
    val categories: StateFlow<List<InterestCategory>> = _categories

    private var storedChoice: Set<String> = emptySet()

    init {
        viewModelScope.launch { loadCategories() }
    }

    suspend fun loadCategories() {
        val server = AppContainer2.repository.loadCategories().getOrNull().orEmpty()
            .map { NewsCategoryEntity(it.id.toString(), it.name) }
        val stored = NewsDatabase.getInstance(AppContainer2.getApplication()).categoryDao().getAll()
        storedChoice = (if (stored.isEmpty()) server else stored).map { it.id }.toSet()
        _categories.value = server.map { InterestCategory(it, it.id in storedChoice) }
    }

    fun onCategorySelected(category: InterestCategory, selected: Boolean) {
        _categories.value = _categories.value.map {
            if (it.entity.id == category.entity.id) it.copy(isSelected = selected) else it
        }
    }

    /** The picked categories differ from the stored choice. */
    val isChanged: Boolean
        get() = _categories.value.isNotEmpty() && selectedIds() != storedChoice

    val selectedCategories: CopyOnWriteArrayList<NewsCategoryEntity>
        get() = CopyOnWriteArrayList(_categories.value.filter { it.isSelected }.map { it.entity })

    private fun selectedIds(): Set<String> = _categories.value.filter { it.isSelected }.map { it.entity.id }.toSet()
}

/** The categories as chips (item_interests_data), the picked ones selected; a click calls [onClick]. */
class CategoryAdapter(val onClick: (InterestCategory) -> Unit) :
    ListAdapter<InterestCategory, CategoryAdapter.Holder>(Diff) {

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    private object Diff : DiffUtil.ItemCallback<InterestCategory>() {
        override fun areItemsTheSame(oldItem: InterestCategory, newItem: InterestCategory) = oldItem.entity.id == newItem.entity.id
        override fun areContentsTheSame(oldItem: InterestCategory, newItem: InterestCategory) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_interests_data, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = getItem(position)
        holder.title.text = category.title
        holder.title.isSelected = category.isSelected
        holder.title.setOnClickListener { onClick(category) }
    }
}
