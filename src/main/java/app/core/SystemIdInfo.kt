/*
 * Value holder that pairs a work spec id and generation with a system id.
 */
package app.core

data class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
)
