package app.core

import androidx.fragment.app.Fragment

/**
 * A [RuntimeException] that keeps a reference to the [fragment] it was raised for.
 */
abstract class FragmentException(val fragment: Fragment, message: String?) : RuntimeException(message)
