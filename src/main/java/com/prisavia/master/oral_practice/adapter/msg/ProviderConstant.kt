/*
 * View-type ids shared by the chat providers and each item's type field.
 */
package com.prisavia.master.oral_practice.adapter.msg

class ProviderConstant {
    companion object{
        const val TYPE_AI_MSG = 0
        const val TYPE_SEND_MSG = 1
    }
}
