/*
 * Declares a class whose only constructor takes a DefaultConstructorMarker.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class Dispatcher2(marker: DefaultConstructorMarker?)
