/*
 * Downloads prompt templates once through init, stores them by title in listModeMap, and later
 * rewrites a model's prompt from the template with the same title. init passes a StringCallback to
 * OkHttpUtils for a GET on LocalConfig.getPromptUrl(). The callback decrypts the body, parses it
 * as a JSON array and turns each element into ChatModelV2Data through GsonUtils. The
 * getChatModelV2DataBy*Param methods only read that shared map, which this code fills only in that
 * callback. Until it is filled, or when a title is absent, they return the model unchanged.
 */
package com.zenvator.aiphotochat.helper

import com.alibaba.fastjson.JSONArray
import com.one.security.Security
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.model.ChatModelV2Data
import com.zenvator.aiphotochat.utils.GsonUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import timber.log.Timber

object PromptHelper {
    /**
     * Maps each template title to its downloaded template. A later element with the same title
     * overwrites an earlier one, and the map is never cleared, so calling init again adds or
     * overwrites entries.
     */
    var listModeMap: HashMap<String,ChatModelV2Data> = hashMapOf()
    
    @JvmStatic
    fun init() {
        try {
            // Failures here and in the callback are only printed or logged, and listModeMap is
            // left as it was, so callers fall through to the not-found branch.
            OkHttpUtils
                .get()
                .url(LocalConfig.getPromptUrl())
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        Timber.d("init onError $e")
                    }
                    
                    override fun onResponse(body: String?, id: Int) {
                        Timber.d("init onResponse body $body")
                        
                        try {
                            if (body != null) {
                                // The response body goes through Security's decrypt before
                                // parsing. If parsing or conversion throws, the catch below ends
                                // the loop, but entries already added stay in the map.
                                val arr = JSONArray.parseArray(
                                    Security.getInstance().encrypt.decrypt(body)
                                )
                                
                                for (i in 0 until arr.size) {
                                    val dataJson = arr.getJSONObject(i)
                                    // Each element is serialized back to a string with fastjson
                                    // and then read through Gson into ChatModelV2Data.
                                    val data: ChatModelV2Data = GsonUtils.stringToBean(dataJson.toJSONString(), ChatModelV2Data::class.java)
                                    listModeMap[data.title] = data
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Looks up the template by model.title and sets model.prompt to it with every [param1]
     * replaced. The same model instance is changed in place and returned. For example, the
     * template "Describe [param1]" with "a cat" gives "Describe a cat". The stored template is
     * untouched, since replace returns a new String.
     */
    @JvmStatic
    fun getChatModelV2DataByOneParam(
        model: ChatModelV2Data,
        param1: String
    ) : ChatModelV2Data {
        Timber.d("getChatModelV2DataByOneParam title ${model.title}")
        if (listModeMap.containsKey(model.title)) {
            val oldPrompt = model.prompt
            model.prompt = listModeMap[model.title]!!.prompt!!.replace("[param1]", param1)
            Timber.d("getChatModelV2DataByOneParam 替换成功")
            Timber.d("getChatModelV2DataByOneParam 原prompt $oldPrompt")
            Timber.d("getChatModelV2DataByOneParam 新prompt ${model.prompt}")
        } else {
            Timber.d("getChatModelV2DataByOneParam 不存在，替换失败")
        }
        return model
    }
    
    /**
     * Replaces [param1] and then [param2], and String.replace swaps every occurrence. Because the
     * steps run in sequence, a "[param2]" inside param1 is also replaced by param2.
     */
    @JvmStatic
    fun getChatModelV2DataByTwoParam(
        model: ChatModelV2Data,
        param1: String,
        param2: String,
    ) : ChatModelV2Data {
        Timber.d("getChatModelV2DataByTwoParam title ${model.title}")
        
        if (listModeMap.containsKey(model.title)) {
            val oldPrompt = model.prompt
            
            model.prompt = listModeMap[model.title]!!
                .prompt!!.replace("[param1]", param1)
                .replace("[param2]", param2)
            
            Timber.d("getChatModelV2DataByTwoParam 替换成功")
            Timber.d("getChatModelV2DataByTwoParam 原prompt $oldPrompt")
            Timber.d("getChatModelV2DataByTwoParam 新prompt ${model.prompt}")
        } else {
            Timber.d("getChatModelV2DataByTwoParam 不存在，替换失败")
        }
        return model
    }
    
    /**
     * Any placeholder this variant does not handle, such as [param4] in the template, stays in the
     * prompt as literal text.
     */
    @JvmStatic
    fun getChatModelV2DataByThreeParam(
        model: ChatModelV2Data,
        param1: String,
        param2: String,
        param3: String,
    ) : ChatModelV2Data {
        Timber.d("getChatModelV2DataByThreeParam title ${model.title}")
        
        if (listModeMap.containsKey(model.title)) {
            val oldPrompt = model.prompt
            
            model.prompt = listModeMap[model.title]!!
                .prompt!!.replace("[param1]", param1)
                .replace("[param2]", param2)
                .replace("[param3]", param3)
            
            Timber.d("getChatModelV2DataByThreeParam 替换成功")
            Timber.d("getChatModelV2DataByThreeParam 原prompt $oldPrompt")
            Timber.d("getChatModelV2DataByThreeParam 新prompt ${model.prompt}")
        } else {
            Timber.d("getChatModelV2DataByThreeParam 不存在，替换失败")
        }
        return model
    }
    
    /**
     * For example, the template "[param1] [param2] [param3] [param4]" with "a", "b", "c", "d"
     * yields "a b c d".
     */
    @JvmStatic
    fun getChatModelV2DataByFourParam(
        model: ChatModelV2Data,
        param1: String,
        param2: String,
        param3: String,
        param4: String,
    ) : ChatModelV2Data {
        Timber.d("getChatModelV2DataByFourParam title ${model.title}")
        
        if (listModeMap.containsKey(model.title)) {
            val oldPrompt = model.prompt
            
            model.prompt = listModeMap[model.title]!!
                .prompt!!.replace("[param1]", param1)
                .replace("[param2]", param2)
                .replace("[param3]", param3)
                .replace("[param4]", param4)
            
            Timber.d("getChatModelV2DataByFourParam 替换成功")
            Timber.d("getChatModelV2DataByFourParam 原prompt $oldPrompt")
            Timber.d("getChatModelV2DataByFourParam 新prompt ${model.prompt}")
        } else {
            Timber.d("getChatModelV2DataByFourParam 不存在，替换失败")
        }
        return model
    }
    
    @JvmStatic
    fun getChatModelV2DataByFiveParam(
        model: ChatModelV2Data,
        param1: String,
        param2: String,
        param3: String,
        param4: String,
        param5: String,
    ) : ChatModelV2Data {
        Timber.d("getChatModelV2DataByFiveParam title ${model.title}")
        
        if (listModeMap.containsKey(model.title)) {
            val oldPrompt = model.prompt
            
            model.prompt = listModeMap[model.title]!!
                .prompt!!.replace("[param1]", param1)
                .replace("[param2]", param2)
                .replace("[param3]", param3)
                .replace("[param4]", param4)
                .replace("[param5]", param5)
            
            Timber.d("getChatModelV2DataByFiveParam 替换成功")
            Timber.d("getChatModelV2DataByFiveParam 原prompt $oldPrompt")
            Timber.d("getChatModelV2DataByFiveParam 新prompt ${model.prompt}")
        } else {
            Timber.d("getChatModelV2DataByFiveParam 不存在，替换失败")
        }
        return model
    }
    
    /**
     * Copies the template text as-is with no substitution, so any placeholders in it stay literal.
     * On a miss, model.prompt keeps its previous value.
     */
    @JvmStatic
    fun getChatModelV2DataByNoParam(
        model: ChatModelV2Data,
    ) : ChatModelV2Data {
        Timber.d("getChatModelV2DataByNoParam title ${model.title}")
        if (listModeMap.containsKey(model.title)) {
            val oldPrompt = model.prompt
            
            model.prompt = listModeMap[model.title]!!
                .prompt
            
            Timber.d("getChatModelV2DataByNoParam 替换成功")
            Timber.d("getChatModelV2DataByNoParam 原prompt $oldPrompt")
            Timber.d("getChatModelV2DataByNoParam 新prompt ${model.prompt}")
        } else {
            Timber.d("getChatModelV2DataByNoParam 不存在，替换失败")
        }
        return model
    }
    
}
