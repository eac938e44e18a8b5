/*
 * Animator listener whose end callback only defers to the base adapter, so it adds no behaviour.
 */
package com.zenvator.aiphotochat.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RotateSwitchAnimatorListener() : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }

}
