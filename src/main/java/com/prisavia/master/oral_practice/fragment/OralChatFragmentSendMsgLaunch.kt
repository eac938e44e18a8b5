package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.adapter.msg.ProviderConstant
import android.os.Handler
import android.os.Looper
import com.prisavia.master.helper.ChatHelper
import com.prisavia.master.oral_practice.data.OralChatMsgData
import com.prisavia.master.oral_practice.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

fun OralChatFragment.sendMsgLaunch(isShow:Boolean,sendMsg:String,jsonArray: JSONArray){
    //判断是否需要显示到界面上
    if(isShow){
        val chatMsgData = OralChatMsgData(
            data.id,
            ProviderConstant.TYPE_SEND_MSG,
            sendMsg,
            ""
            ,"",System.currentTimeMillis()
        )
        val chatId = AppDatabase.open().oralChatMsgData()
            .insert(
                chatMsgData
            )
        // The row id returned by insert is written back so the item added to the list carries its
        // database id.
        chatMsgData.id = chatId
        binding.recyclerView.post{
            adapter.addData(
                chatMsgData
            )
        }
    }
    CoroutineScope(Dispatchers.Main).launch {
        binding.recyclerView.scrollToPosition(adapter.data.size-1)
        // The handlers save through this long-lived scope: this coroutine has ended when they run.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // The placeholder row is added before withChat starts, so onMessage always finds it.
            addAiMessage()
            // The handler is bound to the main looper; the four lambdas are start, partial,
            // error and complete callbacks.
            ChatHelper.withChat("glm-4-airx",jsonArray,Handler(Looper.getMainLooper()),null,{
                resetChatOnStart()
            },{
                onMessage(scope,it)
            },{
                onError(scope,it)
            },{
                onEnd(scope,it)
            })
        }
    }
}
