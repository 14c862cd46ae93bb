package app.core

import android.graphics.drawable.Drawable

/**
 * Represents the unsuccessful result of an [ImageLoadRequest].
 *
 * @param drawable The error [Drawable]. Optional.
 * @param request The request that failed.
 * @param throwable The error that caused the request to fail.
 */
class ErrorResult(
    override val drawable: Drawable?,
    override val request: ImageLoadRequest,
    val throwable: Throwable
) : ImageRequest() {

    /**
     * Throwable does not override equals, so throwables match by identity.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is ErrorResult &&
                drawable == other.drawable &&
                request == other.request &&
                throwable == other.throwable
    }

    /**
     * Hashes the same three fields as equals, with a null drawable counting as 0.
     */
    override fun hashCode(): Int {
        return 31 * (
            31 * (drawable?.hashCode() ?: 0) +
                request.hashCode()
            ) + throwable.hashCode()
    }
}
