/*
 * Wraps a drawable, its enabled flag and its level as one load result, compared by value.
 */
package app.core

import android.graphics.drawable.Drawable

class DrawableState(val drawable: Drawable, val enabled: Boolean, val level: Int) : LoadResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableState &&
            drawable == other.drawable &&
            enabled == other.enabled &&
            level == other.level
    }

    /**
     * Hashes the same three fields that equals compares, so equal states give equal hashes.
     */
    override fun hashCode(): Int {
        val hash = HashUtils.combine(drawable.hashCode() * 31, 31, enabled)
        return EnumHashes.hashCode(level) + hash
    }
}
