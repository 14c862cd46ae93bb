package app.core

/** One ad impression with the value (revenue) its platform reported; id 0 lets the database pick the id. */
data class AdImpressionInfo(
    val id: Long,
    val chainId: String?,
    val adFormat: Long,
    val placementId: String?,
    val platformId: Long,
    val unitId: String?,
    val value: Double,
    val timestamp: Long,
)
