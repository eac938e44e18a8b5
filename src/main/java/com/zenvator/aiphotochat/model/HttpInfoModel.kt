/*
 * Holds a web page's URL, title, favicon and HTML content.
 */
package com.zenvator.aiphotochat.model

class HttpInfoModel (
    val url: String, val title: String, val favicon: String, val html: String
)
