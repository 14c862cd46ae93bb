/*
 * Holds no state, and its constructor does not keep the marker passed to it.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticConstructorMarker(marker: DefaultConstructorMarker?)
