/*
 * Holds nothing; its single constructor takes a nullable DefaultConstructorMarker and ignores it.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultArgsMarker(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
