/*
 * Pairs a string key with an optional Long value. As a data class, its equality and copy use both
 * fields.
 */
package app.core

data class Preference(val key: String, val value: Long?)
