package app.core

import kotlinx.serialization.SerializationException as BaseException

open class UnknownFieldException(
    message: String?
) : BaseException(message) {

    constructor(index: Int) : this("An unknown field for index $index")

    /**
     * The marker is ignored; only the message is kept.
     */
    constructor(message: String?, marker: Int) : this(message)
}
