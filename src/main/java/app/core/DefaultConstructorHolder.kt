/*
 * Declares an empty class with no members beyond the implicit no-argument constructor.
 */
package app.core

class DefaultConstructorHolder
