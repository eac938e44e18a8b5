/*
 * Recognized text with its bounding box, which displays its translation once set and otherwise the
 * original text.
 */
package com.prisavia.master.oral_practice.data

import android.graphics.Rect

data class TextRect(
    val rect: Rect,
    val text: String,
    var translate: String?=null
){
    override fun toString(): String {
        return translate?:text
    }
}
