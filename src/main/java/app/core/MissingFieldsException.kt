package app.core

import kotlinx.serialization.SerializationException as BaseException

/**
 * The cause may only be another MissingFieldsException.
 */
class MissingFieldsException(@JvmField val missingFields: ArrayList<*>, message: String?, cause: MissingFieldsException?): BaseException(message, cause)
