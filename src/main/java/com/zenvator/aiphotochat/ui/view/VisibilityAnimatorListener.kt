/*
 * Sets a view to a stored visibility value when the attached animation ends, so the change waits
 * until the animation finishes.
 */
package com.zenvator.aiphotochat.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityAnimatorListener(
    private val view: View,
    private val visibility: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = visibility
    }
}
