/*
 * Identifies work by spec id and generation; equality requires both to match.
 */
package app.core

data class WorkGenerationalId(
    val workSpecId: String,
    val generation: Int
)
