/*
 * Hosts CompletionsImageFragment and passes it the message, prompt, image path and upload model
 * that start() puts into the launching intent. start() writes the four extras under fixed keys and
 * initView reads them back under the same keys, so the two must change together.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvator.aiphotochat.app.AppActivity
import com.zenvator.aiphotochat.databinding.ActivityCompletionsImageBinding
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.ui.fragment.CompletionsImageFragment

class CompletionsImageActivity : AppActivity<ActivityCompletionsImageBinding>() {

    companion object {
        /**
         * 启动会话
         *
         * @param context   上下文
         * @param msg       消息
         * @param prompt    提示词
         * @param imagePath  图片本地路径
         * @param model     上传模型
         */
        fun start(
            context: Context,
            msg: String? = null,
            prompt: String? = null,
            imagePath: String? = null,
            model: CompletionsImageUploadModel? = null
        ) {
            val intent = Intent(context, CompletionsImageActivity::class.java)
            // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added; when
            // launched from an Activity, this page joins that Activity's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("msg", msg)
            intent.putExtra("model", model)
            intent.putExtra("prompt", prompt)
            intent.putExtra("imagePath", imagePath)
            context.startActivity(intent)
        }
    }


    override fun initView() {
        // The fragment fills the binding's container; extras missing from the intent reach
        // newInstance as null.
        supportFragmentManager.beginTransaction()
            .add(
               binding. container.id,
                CompletionsImageFragment.newInstance(
                    intent.getStringExtra("msg"),
                    intent.getStringExtra("prompt"),
                    intent.getStringExtra("imagePath"),
                    intent.getParcelableExtra("model")
                )
            )
            .commit()
    }

    override fun initData() {

    }

}
