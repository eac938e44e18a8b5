/*
 * Carries optional model data and an adapterAdd flag that defaults to true.
 */
package com.zenvator.aiphotochat.event

import com.zenvator.aiphotochat.model.ChatModelV2Data

class SetChatModelV2Event(val chatModelV2Data: ChatModelV2Data?, val adapterAdd: Boolean = true)
