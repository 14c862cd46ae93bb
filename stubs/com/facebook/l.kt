package com.facebook

/** Stand-in for the Facebook SDK's FacebookException (short name `l`; the share SDK is not served). */
open class l(message: String?) : RuntimeException(message)
