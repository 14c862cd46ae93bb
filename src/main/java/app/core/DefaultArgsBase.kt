/*
 * An empty sealed base type; its subclasses must be declared in this package and module.
 */
package app.core

sealed class DefaultArgsBase {
}
