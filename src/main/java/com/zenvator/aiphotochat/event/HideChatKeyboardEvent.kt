package com.zenvator.aiphotochat.event

/**
 * @description   描述:收起软键盘
 */
class HideChatKeyboardEvent
