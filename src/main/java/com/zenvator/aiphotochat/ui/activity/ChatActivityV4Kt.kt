/*
 * Hosts the chat screen as a single-activity shell. It places a chat fragment, built from the
 * launch extras, into the container. It relays keyboard height changes to EventBus subscribers as
 * KeyboardHeightListenerEvent and toggles a stop-voice button. The button is shown when a
 * ShowVoiceStopButtonEvent arrives and hidden on tap; the tap also posts StopVoicePlaybackEvent so
 * playback can be halted elsewhere. The EventBus and keyboard registrations made in initView are
 * balanced by the unregistrations in onDestroy.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.zenvator.aiphotochat.app.AppActivity
import com.zenvator.aiphotochat.databinding.ActivityChatV4Binding
import com.zenvator.aiphotochat.event.KeyboardHeightListenerEvent
import com.zenvator.aiphotochat.event.ShowVoiceStopButtonEvent
import com.zenvator.aiphotochat.event.StopVoicePlaybackEvent
import com.zenvator.aiphotochat.ui.fragment.ChatFragmentV4Kt
import com.zenvator.aiphotochat.utils.KeyboardUtils
import com.yfoo.androidBaseCofig.util.ThemeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class ChatActivityV4Kt : AppActivity<ActivityChatV4Binding>() {

    override fun onDestroy() {
        // Undoes the registrations from initView before the base teardown; an EventBus
        // registration left in place would keep this destroyed activity referenced by the bus.
        EventBus.getDefault().unregister(this)
        KeyboardUtils.unregisterKeyboardHeightListener(this)
        super.onDestroy()
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        // Each height reported by the listener is logged and rebroadcast, so any registered
        // subscriber receives it, including this activity's own empty handler.
        KeyboardUtils.registerKeyboardHeightListener(this) { height ->
            Timber.d("KeyboardUtils onKeyboardHeightChanged height %s", height)
            EventBus.getDefault().post(KeyboardHeightListenerEvent(height))
        }

        // Missing string extras arrive as null and a missing isWriting arrives as false; start()
        // writes all four keys under these same names.
        supportFragmentManager.beginTransaction()
            .add(
                binding.container.id, ChatFragmentV4Kt.newInstance(
                    intent.getStringExtra("msg"),
                    intent.getStringExtra("prompt"),
                    intent.getStringExtra("image"),
                    intent.getBooleanExtra("isWriting", false),
                )
            )
            .commit()

        // Hides the button first and then asks listeners to stop playback; the button reappears
        // only through onShowVoiceStopButtonEvent.
        binding.disableVoice.setOnClickListener {
            hideVoiceStopButton()
            EventBus.getDefault().post(StopVoicePlaybackEvent())
        }

        binding.close.setOnClickListener {
            finish()
        }
        binding.history.setOnClickListener {
            ChatHistoryActivity.start(this)
        }
    }

    companion object {
        fun start(
            context: Context,
            msg: String? = null,
            prompt: String? = null,
            image: String? = null,
            isWriting: Boolean = false
        ) {
            val intent = Intent(context, ChatActivityV4Kt::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context such as the Application.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("msg", msg)
            intent.putExtra("prompt", prompt)
            intent.putExtra("image", image)
            intent.putExtra("isWriting", isWriting)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        // Pads the toolbar under a transparent status bar and colors the navigation bar with the
        // theme background. Icons stay dark unless uiMode's night bits equal UI_MODE_NIGHT_YES, in
        // which case both bars switch to light icons.
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .statusBarColor(android.R.color.transparent)
            .navigationBarColorInt(ThemeUtils.getColorBackground(this))
            .statusBarDarkFont((this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarDarkIcon((this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .init()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: KeyboardHeightListenerEvent) {
    }

    /**
     * MAIN thread mode is needed because the handler changes view visibility, which must happen on
     * the UI thread even when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowVoiceStopButtonEvent(event: ShowVoiceStopButtonEvent) {
        showVoiceStopButton()
    }

    private fun showVoiceStopButton(){
        binding.disableVoice.visibility = View.VISIBLE
    }

    private fun hideVoiceStopButton(){
        binding.disableVoice.visibility = View.GONE
    }
}
