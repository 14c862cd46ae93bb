package app.core

import info.garlalix.news.datasource.network.model.NetworkSource

/** A source of the server's list (or of the bundled seed) as its row; the list sends the tag id as text. */
fun NetworkSource.toEntity(): NewsSourceEntity = NewsSourceEntity(
    id, title, iconUrl, website, phoneNumber, email, about, address,
    tag.toLongOrNull() ?: 0L, tagName, tagCategoryId, tagCategoryName, language,
)
