package com.zenvator.aiphotochat.ui.fragment

import com.zenvator.aiphotochat.helper.VoiceHttpHelper

/**
 * voiceHttpHelper 的初始化工厂
 */
val voiceHttpHelperFactory: () -> VoiceHttpHelper = {
    VoiceHttpHelper()
}
