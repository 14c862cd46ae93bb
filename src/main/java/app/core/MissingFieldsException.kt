/*
 * Serialization error that carries the missing fields along with a message and a cause.
 */
package app.core

import kotlinx.serialization.SerializationException

class MissingFieldsException(@JvmField val missingFields: ArrayList<*>, message: String?, cause: MissingFieldsException?): SerializationException(message, cause)
