/*
 * Bundles a Bitmap named mask with a Rect; it has no behaviour.
 */
package com.prisavia.master.helper

import android.graphics.Bitmap
import android.graphics.Rect

data class MatResult(
    val mask: Bitmap,
    val rect: Rect
)
