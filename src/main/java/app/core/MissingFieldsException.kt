package app.core

/**
 * The cause may only be another MissingFieldsException.
 */
class MissingFieldsException(@JvmField val missingFields: ArrayList<*>, message: String?, cause: MissingFieldsException?): BaseException(message, cause)
