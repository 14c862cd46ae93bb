/*
 * Declares a class whose sole constructor takes a nullable marker and keeps nothing.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorBridge(marker: DefaultConstructorMarker?)
