/*
 * Signals an unrecognised field while deserialising. For example, index 5 yields "An unknown field
 * for index 5".
 */
package app.core

import kotlinx.serialization.SerializationException

open class UnknownFieldException(
    message: String?
) : SerializationException(message) {

    constructor(index: Int) : this("An unknown field for index $index")

    constructor(message: String?, marker: Int) : this(message)
}
