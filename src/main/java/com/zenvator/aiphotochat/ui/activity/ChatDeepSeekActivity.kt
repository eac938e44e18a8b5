/*
 * Opens a chat screen for a chosen chat model. start() packs the message, model choice, mode flags
 * and an upload list into the intent, and initView hands the message to a ChatFragmentV4Kt placed
 * in the container. Keyboard height changes are relayed over EventBus from onCreate until
 * onDestroy. The more button opens a popup menu whose taps are dispatched by label text. Back
 * presses are ignored while spotlightEnd is false.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.app.AppActivity
import com.zenvator.aiphotochat.config.ServerConfig
import com.zenvator.aiphotochat.databinding.ActivityChatDeepSeekBinding
import com.zenvator.aiphotochat.event.KeyboardHeightListenerEvent
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.SelectChatModelHelper
import com.zenvator.aiphotochat.model.ChatModelV2Data
import com.zenvator.aiphotochat.model.DeepSeekUpload
import com.zenvator.aiphotochat.ui.fragment.ChatFragmentV4Kt
import com.zenvator.aiphotochat.utils.KeyboardUtils
import com.zenvator.aiphotochat.utils.ShareUtils
import com.zenvator.aiphotochat.utils.toJson
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ChatDeepSeekActivity : AppActivity<ActivityChatDeepSeekBinding>() {

    /**
     * Message text from the launch intent; it becomes an empty string when the extra is absent, so
     * the fragment receives no null from here.
     */
    private var msg: String = ""


    private var chatModelEnum: ChatModelEnum? = null

    private var chatModelV2Data: ChatModelV2Data? = null
    private var deepSeekUploadList: ArrayList<DeepSeekUpload>? = null
    private var chatModeLocal = true
    private var resetSelectModel = false

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            msg: String,
            chatModelEnum: ChatModelEnum?,
            chatModelV2Data: ChatModelV2Data?,
            chatModeLocal: Boolean = true,
            resetSelectModel: Boolean,
            deepSeekUploadList: ArrayList<DeepSeekUpload>? = null,
        ) {
            val intent = Intent(context, ChatDeepSeekActivity::class.java)
            // Starting from a non-Activity context requires a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("msg", msg)
            // The enum is stored as its ordinal, so a reader must map it back by declaration
            // order, and reordering ChatModelEnum changes which model a pending intent selects; a
            // null enum stores a null extra.
            intent.putExtra("chatModelEnum", chatModelEnum?.ordinal)
            intent.putExtra("chatModelV2Data", chatModelV2Data)
            intent.putExtra("chatModeLocal", chatModeLocal)
            intent.putExtra("resetSelectModel", resetSelectModel)
            intent.putExtra("deepSeekUploadList", deepSeekUploadList)
            // The upload list is stored twice under separate keys, once as the list itself and
            // once as JSON text; both are null when no list is given.
            intent.putExtra("deepSeekUploadListJson", deepSeekUploadList?.toJson())
            Timber.d("deepSeekUploadList ${deepSeekUploadList?.toJson()}")
            // This global selection title changes at launch time, before the activity exists, and
            // only when a reset is requested with a non-null model.
            if (resetSelectModel && chatModelEnum != null) {
                SelectChatModelHelper.lastSelectTitle = chatModelEnum.aliasName
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The keyboard registration here is paired with the unregister in onDestroy.
        KeyboardUtils.registerKeyboardHeightListener(this) { height ->
            Timber.d("KeyboardUtils onKeyboardHeightChanged height %s", height)
            EventBus.getDefault().post(KeyboardHeightListenerEvent(height))
        }
    }

    override fun onDestroy() {
        KeyboardUtils.unregisterKeyboardHeightListener(this)
        super.onDestroy()
    }

    override fun initView() {
        msg = intent.getStringExtra("msg").orEmpty()
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, ChatFragmentV4Kt.newInstance(msg))
            .commit()

        binding.back.setOnClickListener {
            finish()
        }

        binding.more.setOnClickListener {
            // Labels and icons are parallel arrays matched by index, so they need the same length
            // and order.
            val title = arrayOf(
                "切换模型",
                "创建新对话",
                "清空聊天",
                "清空模型",
                "搜索对话",
                "网页/电脑端",
                "分享"
            )

            val icons = intArrayOf(
                R.drawable.ic_logo,
                R.drawable.ic_logo,
                R.drawable.ic_logo,
                R.drawable.ic_logo,
                R.drawable.ic_logo,
                R.drawable.ic_logo,
                R.drawable.ic_logo
            )

            XPopup.Builder(context)
                .hasShadowBg(false)
                .borderRadius(20f)
                .atView(it)
                .isLightStatusBar(true)
                .asAttachList(
                    title,
                    icons,
                    { position, _ ->
                        when (title[position].trim()) {
                            "清空聊天" -> {
                                ToastUtils.show("已清空聊天")
                            }
                            "创建新对话" -> {
                                ToastUtils.show("已创建新对话")
                            }
                            "分享" -> {
                                // Shares the fixed ServerConfig.SHARE_CONTENT text, passing an
                                // empty string as the second argument.
                                ShareUtils.share(this.context, ServerConfig.SHARE_CONTENT, "")
                            }
                        }
                    }, 0, R.layout.item_home_chat_action_attach_list
                )
                .show()
        }

        binding.history.setOnClickListener {

        }
    }

    override fun initData() {
    }
    /**
     * Gate for back navigation; it starts true, so back works normally unless something sets it to
     * false.
     */
    private var spotlightEnd = true

    override fun onBackPressed() {
        // While the gate is false, the press is consumed and the activity stays open.
        if (!spotlightEnd){
            return
        }

        super.onBackPressed()
    }

}
