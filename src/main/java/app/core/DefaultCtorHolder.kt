/*
 * The class has one constructor, which takes only a Kotlin DefaultConstructorMarker.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultCtorHolder(marker: DefaultConstructorMarker)
