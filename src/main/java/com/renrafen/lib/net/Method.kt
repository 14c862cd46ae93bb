package com.renrafen.lib.net

/**
 * HTTP method of a [NetManager] request: GET sends the params as the query, POST as a form body.
 */
enum class Method {
    GET,
    POST
}
