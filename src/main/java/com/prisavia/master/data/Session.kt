package com.prisavia.master.data

/**
 * Both timestamps default to construction time in epoch milliseconds; only updateTime is
 * reassignable.
 */
data class Session(
    var id:Long,
    var type:Int, // 会话类型
    var content:String = "",  // 会话内容
    var previewImage: String? = null,
    var message:String,  // 往期提问
    val createTime: Long = System.currentTimeMillis(),  // 创建时间
    var updateTime: Long = System.currentTimeMillis()  // 更新时间
)
