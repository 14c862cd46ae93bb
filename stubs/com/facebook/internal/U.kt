package com.facebook.internal

/**
 * Stand-in for the Facebook SDK's mapper of one value to another (short name `U`; the share SDK
 * is not served): the attachments of a share are made from its media through it.
 */
fun interface U {
    fun apply(o: Any?): Any?
}
