package app.core

import coil.size.Dimension as AppHelper

data class Size2(
    val width: AppHelper,
    val height: AppHelper
) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    /**
     * Shared instance with both dimensions set to DefaultSize.DEFAULT.
     */
    companion object {
        @JvmField
        val EMPTY = Size2(DefaultSize.DEFAULT, DefaultSize.DEFAULT)
    }
}
