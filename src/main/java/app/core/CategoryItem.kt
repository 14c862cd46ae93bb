package app.core

/** A channel category as the category lists show it: its id and name. */
data class CategoryItem(val id: Long, val name: String)
