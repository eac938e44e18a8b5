/*
 * Shows the voice chat screen by placing a single ChatAudioV2FragmentKt in the container, with
 * DynamicHostConfig.init called first in initView so that it runs before the fragment transaction.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvator.aiphotochat.app.AppActivity
import com.zenvator.aiphotochat.databinding.ActivityChatAudioV2Binding
import com.zenvator.aiphotochat.helper.DynamicHostConfig
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.ui.fragment.ChatAudioV2FragmentKt

class ChatAudioV2Activity : AppActivity<ActivityChatAudioV2Binding>() {

    companion object {
        fun start(
            context: Context,
            msg: String? = null,
            type: String? = null,
            imagePath: String? = null,
            model: CompletionsImageUploadModel? = null,
        ) {
            val intent = Intent(context, ChatAudioV2Activity::class.java)

            // Android requires this flag when starting an activity from a non-Activity context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initView() {
        DynamicHostConfig.init()

        // After a configuration change the fragment manager restores the existing fragment, so
        // adding one only when the container is empty avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(binding.container.id) == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    binding.container.id, ChatAudioV2FragmentKt.newInstance()
                )
                .commit()
        }
    }

    override fun initData() {

    }
}
