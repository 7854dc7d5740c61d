/*
 * Success or Error wrapper for network calls; Error adds a message, optional code and data.
 */
package com.elmezo.papaya.data.model.network

sealed class NetworkResult<T> private constructor(val data: T? = null, val message: String? = null) {

    class Success<T>(data: T?) : NetworkResult<T>(data)

    class Error<T>(message: String, val code: Int? = null, data: T? = null) :
        NetworkResult<T>(data, message)

}
