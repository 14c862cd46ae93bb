/*
 * Carries no state; its constructor takes an optional DefaultConstructorMarker and ignores it.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarker(marker: DefaultConstructorMarker?)
