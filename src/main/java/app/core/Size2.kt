/*
 * Pairs a coil width and height Dimension; EMPTY sets both to DefaultSize.DEFAULT.
 */
package app.core

import coil.size.Dimension

data class Size2(
    val width: Dimension,
    val height: Dimension
) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val EMPTY = Size2(DefaultSize.DEFAULT, DefaultSize.DEFAULT)
    }
}
