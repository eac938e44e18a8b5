// Stand-in for drake Net (com.drake.net), not served here: base of the request errors.
package com.drake.net.exception

import okhttp3.Request
import java.io.IOException

open class NetException(
    open val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause) {

    override val message: String?
        get() = "${super.message} (${request.method} ${request.url})"
}
