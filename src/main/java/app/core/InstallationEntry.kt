package app.core

import android.content.Context

/** An app instance that keeps a persisted installation: its context and its key. */
interface AppInstance {
    val applicationContext: Context

    /** Throws once the instance has been deleted. */
    fun checkNotDeleted()

    fun getPersistenceKey(): String
}

/** A persisted installation: its id, registration status (1 to 5), tokens and error. */
data class InstallationEntry(
    val fid: String?,
    val status: Int,
    val authToken: String?,
    val refreshToken: String?,
    val expiresInSecs: Long,
    val tokenCreationEpochInSecs: Long,
    val fisError: String?,
)

/** Enums kept as ints: value 1 stands for the first constant, 0 for none. */
object IntEnums {
    fun ordinalOf(value: Int): Int = value - 1

    /** The values of an enum of count constants: 1 to count. */
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }
}
