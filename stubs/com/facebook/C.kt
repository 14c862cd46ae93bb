package com.facebook

import org.json.JSONObject

/**
 * Stand-in for the Facebook SDK's GraphResponse (short name `C`; the SDK is not served): [a] is the response's JSON
 * object, [d] its error, null when the request succeeded.
 */
class C(@JvmField val a: JSONObject?, @JvmField val d: l?)
