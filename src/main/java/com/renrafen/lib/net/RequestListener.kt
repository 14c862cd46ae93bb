package com.renrafen.lib.net

/**
 * Result of [NetManager.fastRequestStringAsync], called on OkHttp's dispatcher thread.
 */
interface RequestListener {
    fun onSuccess(result: String)

    fun onFailure(error: Exception)
}
