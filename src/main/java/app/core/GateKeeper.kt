/*
 * Pairs a name with a boolean value; equality and hashing compare both fields.
 */
package app.core

data class GateKeeper(val name: String, val value: Boolean)
