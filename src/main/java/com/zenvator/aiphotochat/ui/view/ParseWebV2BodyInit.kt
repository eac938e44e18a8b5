/*
 * Sets up the body of the web parse request: adds each user header, then each app header, and
 * sends the item's filePath as the url parameter.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.request.BodyRequest
import com.zenvator.aiphotochat.helper.HttpRequestHelper
import com.zenvator.aiphotochat.model.DeepSeekUpload

class ParseWebV2BodyInit(private val item: DeepSeekUpload):Function1<com.drake.net.request.BodyRequest,Unit> {
    override fun invoke(self: com.drake.net.request.BodyRequest) {
        for (header in HttpRequestHelper.userHeaders) {
            self.addHeader(header.key, header.value)
        }
        for (header in HttpRequestHelper.appHeaders) {
            self.addHeader(header.key, header.value)
        }
        self.param("url", item.filePath)
    }
}
