// Stand-in for drake Net (com.drake.net), not served here: the converter could not produce the result.
package com.drake.net.exception

import okhttp3.Response

class ConvertException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)
