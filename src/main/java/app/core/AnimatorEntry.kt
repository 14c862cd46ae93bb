package app.core

import android.animation.ValueAnimator

/** One state of a state list animator: the state set [values] and the [animator] that runs on entering it. */
class AnimatorEntry(@JvmField val values: IntArray?, @JvmField val animator: ValueAnimator)
