/*
 * Data-free marker class whose type alone signals a keyboard request.
 */
package com.zenvator.aiphotochat.event

class ChatInputShowKeyboardEvent
