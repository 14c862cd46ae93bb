package app.core

/**
 * News category.
 */
data class NewsCategoryEntity(
    val id: String,val title: String)
