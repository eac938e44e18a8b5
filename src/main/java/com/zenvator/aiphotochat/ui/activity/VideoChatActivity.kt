/*
 * Hosts a single VideoChatFragment inside the container of a borrowed layout binding, with no data
 * of its own to load. start() opens the screen with an empty Intent.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zenvator.aiphotochat.app.AppActivity
import com.zenvator.aiphotochat.databinding.ActivityCompletionsImageBinding
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.ui.fragment.VideoChatFragment

/**
 * 视频聊天页面
 */
class VideoChatActivity : AppActivity<ActivityCompletionsImageBinding>() {

    override fun initView() {
        // Adds a new fragment unless one was restored into the container; the binding is borrowed only for its
        // container.
        if (supportFragmentManager.findFragmentById(binding.container.id) == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.container.id,VideoChatFragment.newInstance())
                .commit()
        }

    }

    /**
     * Left empty; this screen loads nothing itself.
     */
    override fun initData() {
    }

    companion object {

        /**
         * 启动视频聊天页面，其余参数目前不会传给页面
         * @param context Context
         */
        fun start(
            context: Context,
            msg: String? = null,
            prompt: String? = null,
            imagePath: String? = null,
            model: CompletionsImageUploadModel? = null,
        ) {
            val starter = Intent(context, VideoChatActivity::class.java)
            // Starting from a non-Activity context requires a new task.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)


        }

    }
}
