package app.core

/** One news source (publisher) of the source list; tagId and tagCategoryId name its channel. */
data class NewsSourceEntity(
    val id: Long,
    val title: String,
    val iconUrl: String,
    val website: String,
    val phoneNumber: String,
    val email: String,
    val about: String,
    val address: String,
    val tagId: Long,
    val tagName: String,
    val tagCategoryId: Long,
    val tagCategoryName: String,
    val language: String,
)
