/*
 * Wraps the result of one status query for a PPT task; the three flags compare status against the
 * companion constants.
 */
package com.zenvator.aiphotochat.model

/**
 * PPT 生成任务的查询结果。status 为 "creating"（生成中）、"success"（已完成）或 "error"（失败，原因见 error）。
 */
class QueryPPTTaskModel(
    var status: String = "",
    var error: String? = null
) {
    /**
     * With the default empty status all three flags are false, as they are for any status string
     * other than the three constants.
     */
    val isCreating: Boolean
        get() = status == STATUS_CREATING

    val isSuccess: Boolean
        get() = status == STATUS_SUCCESS

    val isError: Boolean
        get() = status == STATUS_ERROR

    companion object {
        const val STATUS_CREATING = "creating"
        const val STATUS_SUCCESS = "success"
        const val STATUS_ERROR = "error"
    }
}
