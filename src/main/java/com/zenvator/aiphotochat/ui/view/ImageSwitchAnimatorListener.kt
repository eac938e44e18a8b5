/*
 * Swaps an ImageView's picture when the animation it listens to ends, then fades the new image in
 * from transparent to opaque.
 */
package com.zenvator.aiphotochat.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.widget.ImageView

class ImageSwitchAnimatorListener(
    private val imageView: ImageView,
    private val newImageRes: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // 1. 切换图片
        imageView.setImageResource(newImageRes)
            
        // 2. 播放一个简单的显现动画
        val fadeInAnimator = ObjectAnimator.ofFloat(
            imageView, "alpha"
            ,0f, 1f
        ).apply {
            // The fade runs 150 ms and always starts from alpha 0, whatever alpha the view had
            // when the earlier animation ended.
            duration = 150
        }
        fadeInAnimator.start()
    }
}
