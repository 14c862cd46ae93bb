package app.core

import coil.size.Dimension

/** The dimension of an image size left to the image itself (coil's Dimension.Undefined). */
object DefaultSize {
    @JvmField
    val DEFAULT: Dimension = Dimension.Undefined
}
