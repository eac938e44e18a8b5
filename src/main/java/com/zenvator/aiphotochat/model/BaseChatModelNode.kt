/*
 * Adds a mutable new flag to the adapter library's expandable tree node.
 */
package com.zenvator.aiphotochat.model

import com.chad.library.adapter.base.entity.node.BaseExpandNode

abstract class BaseChatModelNode(
) : BaseExpandNode() {
    var new : Boolean = false
}
