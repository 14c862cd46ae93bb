package com.facebook

/** Stand-in for the Facebook SDK's GraphRequest.Callback (short name `v`; the SDK is not served): told of a request's response. */
fun interface v {
    fun a(response: C)
}
