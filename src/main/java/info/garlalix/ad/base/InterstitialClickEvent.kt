/*
 * An empty class with no fields or methods; @Keep stops code shrinking from removing or renaming
 * it.
 */
package info.garlalix.ad.base

import androidx.annotation.Keep

@Keep
class InterstitialClickEvent
