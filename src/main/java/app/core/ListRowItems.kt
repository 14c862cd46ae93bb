package app.core

import info.garlalix.news.model.News

/*
 * The list rows that TypePredicate (the row kinds' item checks) tells apart and the tree does not
 * hold, with the members that their binders and click handlers read. Rows nothing reads a member
 * of are told apart by their class alone.
 */

/** TypePredicate's form: whether a row kind shows the item (item, list, position). */
typealias RowCheck = (Any?, List<*>, Int) -> Boolean

/** A channel row of the channel lists: its category, id, name and state (1: expanded, its sources show). */
data class LinkItem(val categoryId: Long, val id: Long, val name: String, val state: Int) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is LinkItem && newItem.id == id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** A news row with a bookmark button: the news and where it is shown. */
data class FooterItem(val news: News, val from: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is FooterItem && newItem.news.id == news.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** An interest to pick (a channel type's button). */
data class ButtonItem(val interest: Interest) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ButtonItem && newItem.interest.id == interest.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** A row kind that shows one fixed row: any two rows of it are the same. */
abstract class FixedRow : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem.javaClass == javaClass

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem.javaClass == javaClass
}

class ArticleItem : FixedRow()

class LoadingItem : FixedRow()

class EmptyItem : FixedRow()

class RetryItem : FixedRow()

class SectionItem : FixedRow()

class SliderItem : FixedRow()
