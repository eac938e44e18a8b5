/*
 * Describes one feature entry: name, icon, a click action returning a Boolean, an optional
 * fragment factory, search keywords and a new flag.
 */
package com.zenvator.aiphotochat.model

import android.content.Context
import androidx.fragment.app.Fragment

//所有功能对象
class FuncTypeCommonItemModel(val name:String,val icon:Any,
                              var click: (Context)->Boolean, var fragment: (() -> Fragment)? = null,
                              var keywordList:List<String> = arrayListOf(), var new: Boolean = false) {
    /**
     * Set after construction rather than passed in; null until assigned.
     */
    var chatModel: BaseChatModelNode? = null
    override fun toString(): String {
        return "FuncTypeCommonItemModel(name='$name', icon=$icon, click=$click, fragment=$fragment, keywordList=$keywordList, chatModel=$chatModel)"
    }

}
