package com.zenvator.aiphotochat.event

/**
 * @description   描述:显示录音停止按钮
 */
class ShowVoiceStopButtonEvent
