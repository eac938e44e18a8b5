/*
 * Declares an empty class with an empty companion object.
 */
package com.zenvator.aiphotochat.utils

class ImageCompressionUtils {
    companion object
}
