/*
 * Subclass of UnknownFieldException whose tag and flags arguments are ignored.
 */
package app.core

class NamedException : UnknownFieldException {

    constructor(message: String) : super(message)

    constructor(message: String?, tag: Int) : super(message)

    constructor(message: String?, tag: Int, flags: Int) : super(message, 0)

}
