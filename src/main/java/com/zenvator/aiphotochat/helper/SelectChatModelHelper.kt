/*
 * Holds the app's list of selectable chat models in four categories, each under one of the tag
 * strings, and keeps the copies saved in SPUtils in step with the built-in defaults. The four
 * getDefault builders make a fresh list on every call, and the object's init joins them once into
 * allList and a name-to-icon map. saveModel writes a category as Gson JSON after dropping repeated
 * names, and readModel parses it back, falling back to defaults when nothing usable is stored.
 * addDefaultModel and removeNonentityModel compare a saved category with its current defaults
 * through getExclusiveChatModelData, appending new entries and dropping withdrawn ones.
 * lastSelectTitle is shared state read by isOtherModel, and onClick decides from a title alone
 * whether to run the caller's close callback.
 */
package com.zenvator.aiphotochat.helper

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.app.App
import com.zenvator.aiphotochat.model.SelectChatModelData
import com.zenvator.aiphotochat.other.Flavor
import com.zenvator.aiphotochat.utils.GlideUtils
import timber.log.Timber

/**
 * A Kotlin object, so there is one instance per process and every caller shares its fields and the
 * lists built in init.
 */
object SelectChatModelHelper {

    /**
     * These four strings are the SPUtils keys and also the values readModel's when matches on;
     * changing one leaves data saved under the old key unread, and that category then reads as
     * defaults (or as empty for the hot tag).
     */
    val HOT_CHAT_MODEL_TAG = "hotChatModel"
    val CHAT_MODEL_TAG = "chatModel"
    val MULTIMEDIA_MODEL_TAG = "multimediaModel"
    val OTHER_MODEL_TAG = "otherModel"

    /**
     * Start empty and are not assigned anywhere in this object; while lastSelectTitle is empty,
     * isOtherModel returns false, because none of the five titles it compares against is empty.
     */
    var lastSelectTitle = ""
    var lastSelectDesc = ""
    /**
     * Filled once by init in the order hot, chat, multimedia, other, and never rebuilt, so later
     * saved edits or defaults added by addDefaultModel do not appear in it.
     */
    private val allList = mutableListOf<SelectChatModelData>()
    /**
     * Values are typed Any because they hold whatever GlideUtils.getDrawableResourcePath returns;
     * keys are entry names.
     */
    private val iconMap = mutableMapOf<String,Any>()

    /**
     * Runs on the first access to the object, so that access already needs App.app ready, since
     * the chat builder reads a string resource, and it fixes the Flavor-dependent chat entries in
     * allList for the life of the process.
     */
    init {
        allList.addAll(getDefaultItemByHotChatModel())
        allList.addAll(getDefaultItemByChatModel())
        allList.addAll(getDefaultByMultimediaModel())
        allList.addAll(getDefaultByOtherModel())
        // Keyed by name, so a repeated name overwrites: if two entries are both named X, the icon
        // of the one added later is the one kept.
        allList.forEach { data ->
            iconMap[data.name] = data.icon
        }
    }

    @JvmStatic
    fun getIconMap(): Map<String, Any>{
        return iconMap
    }

    /**
     * Returns the init-time list itself, not a copy and not the saved SPUtils data, so a saved
     * category's order or newly appended entries are not reflected here.
     */
    @JvmStatic
    fun getAllChatModel(): List<SelectChatModelData>{
        return allList
    }

    /**
     * True only when lastSelectTitle equals one of the five fixed titles exactly; any difference
     * in text or spacing gives false.
     */
    fun isOtherModel(): Boolean{
        return lastSelectTitle == getImageModelTitle()
                ||lastSelectTitle == getDocModelTitle()
                ||lastSelectTitle == getVideoModelTitle()
                ||lastSelectTitle == getWebModelTitle()
                ||lastSelectTitle == getAudioModelTitle()
    }

    /**
     * Each title getter returns a fixed literal; isOtherModel is their only reader here, so a
     * changed title must still match whatever callers store in lastSelectTitle.
     */
    fun getImageModelTitle(): String {
        return "图片理解模型"
    }

    fun getDocModelTitle(): String {
        return "办公文档理解模型"
    }

    fun getVideoModelTitle(): String {
        return "视频阅读2.0"
    }

    fun getWebModelTitle(): String {
        return "网页理解模型"
    }

    fun getAudioModelTitle(): String {
        return "音频理解模型"
    }

    /**
     * Builds a new list on every call, so callers may change the result freely. Its seven entries
     * do not depend on Flavor, and their order is the order in which addDefaultModel appends any
     * that are missing from the saved hot category.
     */
    fun getDefaultItemByHotChatModel(): MutableList<SelectChatModelData> {
        val list : MutableList<SelectChatModelData> =  mutableListOf()
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_deepseek"),
                name = ChatModelEnum.TENCENT_DEEP_SEEK_30.getAliasName(),
                desc = ChatModelEnum.TENCENT_DEEP_SEEK_30.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_deepseek"),
                name = ChatModelEnum.TENCENT_DEEP_SEEK_R1.getAliasName(),
                desc = ChatModelEnum.TENCENT_DEEP_SEEK_R1.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_deepseek"),
                name = ChatModelEnum.DEEP_SEEK_R1_QWEN_70B.getAliasName(),
                desc = ChatModelEnum.DEEP_SEEK_R1_QWEN_70B.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_deepseek"),
                name = ChatModelEnum.DEEP_SEEK_CODER.getAliasName(),
                desc = ChatModelEnum.DEEP_SEEK_CODER.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_deepseek"),
                name = ChatModelEnum.DEEP_SEEK_R1_QWEN_DISTILL_QWEN.getAliasName(),
                desc = ChatModelEnum.DEEP_SEEK_R1_QWEN_DISTILL_QWEN.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_deepseek"),
                name = ChatModelEnum.DEEP_SEEK_CODER_V2.getAliasName(),
                desc = ChatModelEnum.DEEP_SEEK_CODER_V2.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_zhupu_zero"),
                name = ChatModelEnum.ZHIPU_GLM_ZERO.getAliasName(),
                desc = ChatModelEnum.ZHIPU_GLM_ZERO.getDesc(),
            )
        )

        return list
    }

    /**
     * Builds the chat category fresh on each call; with Flavor.isAppStoreFlavor() false it holds
     * 43 entries, and with it true the six guarded entries are left out, giving 37. Because
     * removeNonentityModel drops saved entries absent from this list, when the flavor check
     * returns true any of those six found in the saved chat list are removed.
     */
    fun getDefaultItemByChatModel(): MutableList<SelectChatModelData> {
        val list : MutableList<SelectChatModelData> =  mutableListOf()
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_35"),
                name = ChatModelEnum.ONE_TO_ONE.getAliasName(),
                desc = ChatModelEnum.ONE_TO_ONE.getDesc(),
            )
        )
        // Each guarded block checks the flavor on its own; these five and the one further down are
        // the only chat entries that depend on it.
        if (!Flavor.isAppStoreFlavor()){
            list.add(
                SelectChatModelData(
                    icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_chat40"),
                    name = ChatModelEnum.CHAT40.getAliasName(),
                    desc = ChatModelEnum.CHAT40.getDesc(),
                )
            )
        }
        if (!Flavor.isAppStoreFlavor()){
            list.add(
                SelectChatModelData(
                    icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_chat40"),
                    name = ChatModelEnum.CHAT4O.getAliasName(),
                    desc = ChatModelEnum.CHAT4O.getDesc(),
                )
            )
        }
        if (!Flavor.isAppStoreFlavor()){
            list.add(
                SelectChatModelData(
                    icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_chat40"),
                    name = ChatModelEnum.CHAT4O_MINI.getAliasName(),
                    desc = ChatModelEnum.CHAT4O_MINI.getDesc(),
                )
            )
        }
        if (!Flavor.isAppStoreFlavor()){
            list.add(
                SelectChatModelData(
                    icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_chat40"),
                    name = ChatModelEnum.CHAT_O1_MINI.getAliasName(),
                    desc = ChatModelEnum.CHAT_O1_MINI.getDesc(),
                )
            )
        }
        if (!Flavor.isAppStoreFlavor()){
            list.add(
                SelectChatModelData(
                    icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_chat40"),
                    name = ChatModelEnum.CHAT_O1_PREVIEW.getAliasName(),
                    desc = ChatModelEnum.CHAT_O1_PREVIEW.getDesc(),
                )
            )
        }
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_doubao"),
                name = ChatModelEnum.DOUBAO_PRO_4K.getAliasName(),
                desc = ChatModelEnum.DOUBAO_PRO_4K.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_doubao"),
                name = ChatModelEnum.DOUBAO_PRO_32K.getAliasName(),
                desc = ChatModelEnum.DOUBAO_PRO_32K.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_doubao"),
                name = ChatModelEnum.DOUBAO_PRO_128K.getAliasName(),
                desc = ChatModelEnum.DOUBAO_PRO_128K.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_codegeex4"),
                name = ChatModelEnum.CODEGEEX4.getAliasName(),
                desc = ChatModelEnum.CODEGEEX4.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_zhipu"),
                name = ChatModelEnum.ZHIPU_GLM4_AIR.getAliasName(),
                desc = ChatModelEnum.ZHIPU_GLM4_AIR.getDesc(),
            )
        )

        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_zhipu"),
                name = ChatModelEnum.ZHIPU_GLM4_FLASH.getAliasName(),
                desc = ChatModelEnum.ZHIPU_GLM4_FLASH.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_zhipu"),
                name = ChatModelEnum.ZHIPU_GLM4_AIRX.getAliasName(),
                desc = ChatModelEnum.ZHIPU_GLM4_AIRX.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_zhipu_2"),
                name = ChatModelEnum.ZhiPu_GLM4_0520.getAliasName(),
                desc = ChatModelEnum.ZhiPu_GLM4_0520.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_35"),
                name = ChatModelEnum.GPT35.getAliasName(),
                desc = ChatModelEnum.GPT35.getDesc(),
            )
        )

        GlideUtils.getDrawableResourcePath("")
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_35"),
                name = ChatModelEnum.QUICKNESS.getAliasName(),
                desc = ChatModelEnum.QUICKNESS.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_1"),
                name = ChatModelEnum.V35_NETWORKING.getAliasName(),
                desc = ChatModelEnum.V35_NETWORKING.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_2"),
                name = ChatModelEnum.V40.getAliasName(),
                desc = ChatModelEnum.V40.getDesc(),
            )
        )

        // Literal name and desc with no ChatModelEnum constant behind them; the name is still what
        // saveModel's duplicate check and iconMap key on.
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chart"),
                name = "图表模型",
                desc = "可以帮你处理表格信息，并且生成表格。支持Echarts代码数据可视化图表库",
            )
        )

        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_data_analysis"),
                name = "数据分析",
                desc = "数据分析的功能是通过整理、处理和解读数据，从中提取有价值的信息和洞察，为决策提供科学依据。",
            )
        )

        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_zhipu"),
                name = ChatModelEnum.ZhiPu.getAliasName(),
                desc = ChatModelEnum.ZhiPu.getDesc(),
            )
        )

        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_zhipu_2"),
                name = ChatModelEnum.ZHIPU_GLM4.getAliasName(),
                desc = ChatModelEnum.ZHIPU_GLM4.getDesc(),
            )
        )

        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_baidu"),
                name = ChatModelEnum.BaiDu.getAliasName(),
                desc = ChatModelEnum.BaiDu.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_baidu"),
                name = ChatModelEnum.BAIDU_8K_1222.getAliasName(),
                desc = ChatModelEnum.BAIDU_8K_1222.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_baidu"),
                name = ChatModelEnum.BAIDU_SPEED.getAliasName(),
                desc = ChatModelEnum.BAIDU_SPEED.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_baidu"),
                name = ChatModelEnum.BAIDU_LITE_8K.getAliasName(),
                desc = ChatModelEnum.BAIDU_LITE_8K.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_baidu"),
                name = ChatModelEnum.BAIDU_TINY_8K.getAliasName(),
                desc = ChatModelEnum.BAIDU_TINY_8K.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_baidu"),
                name = ChatModelEnum.BAIDU_AI_APAAS.getAliasName(),
                desc = ChatModelEnum.BAIDU_AI_APAAS.getDesc(),
            )
        )
        if (!Flavor.isAppStoreFlavor()){
            list.add(
                SelectChatModelData(
                    icon = GlideUtils.getDrawableResourcePath("ic_chat_model_baidu"),
                    name = ChatModelEnum.BAIDU_LLAMA_CODE.getAliasName(),
                    desc = ChatModelEnum.BAIDU_LLAMA_CODE.getDesc(),
                )
            )
        }

        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_wxyy40"),
                name = ChatModelEnum.BaiDu40.getAliasName(),
                desc = ChatModelEnum.BaiDu40.getDesc(),
            )
        )

        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_wxyy40"),
                name = ChatModelEnum.BAIDU_SPEED_128K.getAliasName(),
                desc = ChatModelEnum.BAIDU_SPEED_128K.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_tongyi"),
                name = ChatModelEnum.TongYi.getAliasName(),
                desc = ChatModelEnum.TongYi.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_tongyi"),
                name = ChatModelEnum.QWEN_FARUI_PLUS.getAliasName(),
                desc = ChatModelEnum.QWEN_FARUI_PLUS.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_tongyi"),
                name = ChatModelEnum.QWEN_TURBO.getAliasName(),
                desc = ChatModelEnum.QWEN_TURBO.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_tongyi"),
                name = ChatModelEnum.QWEN_PLUS.getAliasName(),
                desc = ChatModelEnum.QWEN_PLUS.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_tongyi_max"),
                name = ChatModelEnum.QWEN_MAX.getAliasName(),
                desc = ChatModelEnum.QWEN_MAX.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_kimiai"),
                name = ChatModelEnum.KIMIAI_8K.getAliasName(),
                desc = ChatModelEnum.KIMIAI_8K.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_kimiai"),
                name = ChatModelEnum.KIMIAI_32K.getAliasName(),
                desc = ChatModelEnum.KIMIAI_32K.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_v2_kimiai"),
                name = ChatModelEnum.KIMIAI_128K.getAliasName(),
                desc = ChatModelEnum.KIMIAI_128K.getDesc(),
            )
        )

        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_chatglm2_6b"),
                name = ChatModelEnum.ChatGLM2_6B.getAliasName(),
                desc = ChatModelEnum.ChatGLM2_6B.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_document_writing"),
                name = "公文写作模型",
                desc = "公文写作是机关最重要的工作之一。公文是传达政令的重要工具，是实施决策和指导工作的重要载体，AI能够在此基础上提供一定的帮助，但也不能作为最终成果发布。因此，该功能我们会上线测试版本，如果反映良好，我们会保留该功能更持续更新，反映不好，我们仍然会下架该功能。本模型功能基础实现为调用文心一言核心数据与功能，模型生成算法均已备案。",
            )
        )


        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_xfxh"),
                name = ChatModelEnum.XingHuo.getAliasName(),
                desc = ChatModelEnum.XingHuo.getDesc(),
            )
        )
        // The name is read from a string resource through App.app on each call, so it follows the
        // app's current language. If that text changes, this default no longer equals a previously
        // saved copy (as long as SelectChatModelData equality includes name), so
        // removeNonentityModel drops the saved one and addDefaultModel appends this one.
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_company"),
                name = App.app.getString(R.string.text_large_model_name),
                desc = "由本产品的人工智能开发团队操刀，融合创新力和开源精神，将打造更强大、更高效、更开放的大模型技术。届时请期待本模型的上线！",
            )
        )

        return list
    }

    /**
     * 多媒体模型
     */
    fun getDefaultByMultimediaModel(): MutableList<SelectChatModelData> {
        // Four fixed entries, independent of Flavor; the constants behind them are not among those
        // onClick compares against.
        val list: MutableList<SelectChatModelData> =  mutableListOf()
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_6"),
                name = ChatModelEnum.IMAGE_UNDERSTANDING.getAliasName(),
                desc = ChatModelEnum.IMAGE_UNDERSTANDING.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_7"),
                name = ChatModelEnum.AUDIO_UNDERSTANDING.getAliasName(),
                desc = ChatModelEnum.AUDIO_UNDERSTANDING.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_5"),
                name = ChatModelEnum.VIDEO_UNDERSTANDING.getAliasName(),
                desc = ChatModelEnum.VIDEO_UNDERSTANDING.getDesc(),
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_8"),
                name = ChatModelEnum.WEB_ANALYSIS.getAliasName(),
                desc = ChatModelEnum.WEB_ANALYSIS.getDesc(),
            )
        )

        return list
    }

    /**
     * 其他模型
     */
    fun getDefaultByOtherModel(): MutableList<SelectChatModelData> {
        // Four entries with literal names and no enum constant; the list is built fresh on each
        // call like the other builders.
        val list: MutableList<SelectChatModelData> =  mutableListOf()
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_9"),
                name = "论文/写作模型",
                desc = "深入研究分析、结构化内容组织、遵循学术规范、以及生成清晰、准确且具有逻辑性的文本的能力，以有效支持学术写作。",
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_12"),
                name = "文档翻译模型",
                desc = "高精度的语言转换能力、处理多种格式和文体的适应性，以及保持原文意义和文化差异敏感性的能力，以实现准确、流畅的跨语言文档翻译。",
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_chat_model_ic_11"),
                name = "AI PPT模型",
                desc = "自动化设计布局、整合和优化内容、适应不同演讲场景的能力，同时能够根据输入的文本智能生成视觉吸引且信息丰富的演示文稿。",
            )
        )
        list.add(
            SelectChatModelData(
                icon = GlideUtils.getDrawableResourcePath("ic_siweidaotu"),
                name = "AI 思维导图模型",
                desc = "自动整理和结构化信息、识别关键概念及其联系，并以直观、互动的方式呈现复杂思想和数据的能力，以促进深入理解和创造性思维。",
            )
        )

        return list
    }


    /**
     * 当模型新增时，主动去将新增的模型添加进去
     */
    fun addDefaultModel(){
        // Each category is handled only when its key already exists in SPUtils; a missing key
        // stays missing. Missing defaults are appended after the stored entries, so existing order
        // is kept and new ones go last. Example: current [A,B] and defaults [A,B,C] are saved as
        // [A,B,C].
        if(SPUtils.getInstance().contains(HOT_CHAT_MODEL_TAG)){
            // readModel returns a new mutable list parsed from JSON, so appending to it changes
            // neither allList nor the defaults.
            val list = readModel(HOT_CHAT_MODEL_TAG)
            // Arguments in this order give the defaults that equal no saved entry, kept in
            // defaults order. Matching uses SelectChatModelData's equals/hashCode, so if those
            // compare icon or desc, a default whose text changed counts as new even when a saved
            // entry has the same name; saveModel then keeps the earlier saved entry with that name
            // and drops the appended one.
            val addDefaultModelList = getExclusiveChatModelData(getDefaultItemByHotChatModel(),list)
            // Writes only when something was added, so a category that is already up to date is
            // not rewritten.
            if (addDefaultModelList.size > 0){
                addDefaultModelList.forEach {
                    Timber.d("addDefaultModel add ${it.name}")
                }
                list.addAll(addDefaultModelList)
                // Written back under the same key; nothing here updates allList or iconMap, which
                // keep their init-time contents.
                saveModel( HOT_CHAT_MODEL_TAG ,list)
            }
        }
        // The same steps repeat for each category with its own builder; since the chat builder
        // depends on Flavor, what counts as missing here does too.
        if(SPUtils.getInstance().contains(CHAT_MODEL_TAG)){
            val list = readModel(CHAT_MODEL_TAG)
            val addDefaultModelList = getExclusiveChatModelData(getDefaultItemByChatModel(),list)
            if (addDefaultModelList.size > 0){
                addDefaultModelList.forEach {
                    Timber.d("addDefaultModel add ${it.name}")
                }
                list.addAll(addDefaultModelList)
                saveModel( CHAT_MODEL_TAG ,list)
            }
        }
        if (SPUtils.getInstance().contains(MULTIMEDIA_MODEL_TAG)){
            val list = readModel(MULTIMEDIA_MODEL_TAG)
            val addDefaultModelList = getExclusiveChatModelData(getDefaultByMultimediaModel(),list)
            if (addDefaultModelList.size > 0){
                addDefaultModelList.forEach {
                    Timber.d("addDefaultModel add ${it.name}")
                }
                list.addAll(addDefaultModelList)
                saveModel( MULTIMEDIA_MODEL_TAG ,list)
            }
        }

        if (SPUtils.getInstance().contains(OTHER_MODEL_TAG)){
            val list = readModel(OTHER_MODEL_TAG)
            val addDefaultModelList = getExclusiveChatModelData(getDefaultByOtherModel(),list)
            if (addDefaultModelList.size > 0){
                addDefaultModelList.forEach {
                    Timber.d("addDefaultModel add ${it.name}")
                }
                list.addAll(addDefaultModelList)
                saveModel( OTHER_MODEL_TAG ,list)
            }
        }
    }

    /**
     * 当模型下架时，主动去将非法模型移除
     */
    fun removeNonentityModel(){
        if(SPUtils.getInstance().contains(HOT_CHAT_MODEL_TAG)) {
            val list = readModel(HOT_CHAT_MODEL_TAG)
            // Arguments in this order give saved entries that equal no current default. Example:
            // saved [A,B,X] with defaults [A,B,C] gives [X], and [A,B] is saved; C is added only
            // by addDefaultModel. Running this method before addDefaultModel lets a changed
            // default replace its saved copy in one pass instead of being dropped by saveModel's
            // name check.
            val removeNonentityModelList = getExclusiveChatModelData(list, getDefaultItemByHotChatModel())
            if (removeNonentityModelList.size > 0){
                removeNonentityModelList.forEach {
                    Timber.d("removeNonentityModel remove ${it.name}")
                }
                // removeAll matches by equals, so every saved copy equal to an obsolete entry is
                // removed, duplicates included.
                list.removeAll(removeNonentityModelList)
                // If every saved entry was obsolete the list is now empty, and saveModel returns
                // without writing, so the previous JSON stays under the key.
                saveModel( HOT_CHAT_MODEL_TAG ,list)
            }
        }
        if(SPUtils.getInstance().contains(CHAT_MODEL_TAG)) {
            val list = readModel(CHAT_MODEL_TAG)
            val removeNonentityModelList = getExclusiveChatModelData(list, getDefaultItemByChatModel())
            if (removeNonentityModelList.size > 0){
                removeNonentityModelList.forEach {
                    Timber.d("removeNonentityModel remove ${it.name}")
                }
                list.removeAll(removeNonentityModelList)
                saveModel(CHAT_MODEL_TAG, list)
            }
        }
        if(SPUtils.getInstance().contains(MULTIMEDIA_MODEL_TAG)) {
            val list = readModel(MULTIMEDIA_MODEL_TAG)
            val removeNonentityModelList = getExclusiveChatModelData(list, getDefaultByMultimediaModel())
            if (removeNonentityModelList.size > 0){
                removeNonentityModelList.forEach {
                    Timber.d("removeNonentityModel remove ${it.name}")
                }
                list.removeAll(removeNonentityModelList)
                saveModel( MULTIMEDIA_MODEL_TAG ,list)
            }
        }
        if(SPUtils.getInstance().contains(OTHER_MODEL_TAG)) {
            val list = readModel(OTHER_MODEL_TAG)
            val removeNonentityModelList = getExclusiveChatModelData(list, getDefaultByOtherModel())
            if (removeNonentityModelList.size > 0){
                removeNonentityModelList.forEach {
                    Timber.d("removeNonentityModel remove ${it.name}")
                }
                list.removeAll(removeNonentityModelList)
                saveModel( OTHER_MODEL_TAG ,list)
            }
        }
    }



    /**
     * item1中有 item2中没有的数据
     */
    fun getExclusiveChatModelData(item1: List<SelectChatModelData>, item2: List<SelectChatModelData>): MutableList<SelectChatModelData> {
        // toSet drops repeats and keeps first-seen order, and subtract keeps item1's order.
        // Example: item1 [A,B,A,C] and item2 [B,D] give [A,C]. Equality is SelectChatModelData's
        // equals/hashCode, not the name alone.
        val set1 = item1.toSet()
        val set2 = item2.toSet()
        return set1.subtract(set2).toMutableList()
    }


    fun saveModel(tag: String, list: List<SelectChatModelData>) {
        try {
            // An empty list is never stored, so saveModel cannot be used to clear a category.
            if (list.isNullOrEmpty()){
                Timber.d("saveModel list is empty")
                return
            }

            // 确保没有重复
            val seen = HashSet<String>()
            // Keeps the first entry for each name and drops later ones, whatever their icon or
            // desc. Example: [A named x, B named y, C named x] gives [A, B], and the log below
            // prints 3 and 2.
            val result = ArrayList<SelectChatModelData>()
            for (item in list) {
                if (seen.add(item.name)) {
                    result.add(item)
                }
            }

            Timber.d("saveModel size list ${list.size} distinct ${result.size}")
            // Serialized through the same GsonFactoryHelper.getGson() that readModel parses with,
            // so both sides map the fields the same way.
            val s = GsonFactoryHelper.getGson().toJson(result)
            // Replaces whatever string was saved under this tag.
            SPUtils.getInstance().put(tag, s)
        } catch (e: Exception) {
            // Any exception in the duplicate check, serialization or the write is only printed;
            // the caller is not told.
            e.printStackTrace()
        }
    }

    /**
     * Returns the list saveModel stored under the tag. With nothing stored, a freshly built
     * default list for the chat, multimedia and other tags; the hot tag and any other string get a
     * new empty list. Callers may change the result freely.
     */
    fun readModel(tag: String): MutableList<SelectChatModelData> {
        try {
            // A missing key and a key saved as an empty string both come back empty and take the
            // fallback branch below.
            val json = SPUtils.getInstance().getString(tag, "")
            if (json.isNotEmpty()) {
                // Gson builds a new list from the stored JSON, so entries come back with the icon,
                // name and desc they had when saved, not the current default values.
                return GsonFactoryHelper.getGson().fromJson(json, object : TypeToken<MutableList<SelectChatModelData>>() {}.type)
            }
            // The hot tag falls to else, so an unsaved hot category reads as empty, and
            // addDefaultModel also skips it until its key exists.
            return when (tag) {
                CHAT_MODEL_TAG -> {
                    getDefaultItemByChatModel()
                }
                MULTIMEDIA_MODEL_TAG -> {
                    getDefaultByMultimediaModel()
                }
                OTHER_MODEL_TAG -> {
                    getDefaultByOtherModel()
                }
                else -> {
                    mutableListOf()
                }
            }
        } catch (e: Exception) {
            // A saved value that fails to parse gets the same fallback as an unsaved one, but the
            // unreadable JSON stays under the key until the next saveModel replaces it.
            e.printStackTrace()
            return when (tag) {
                CHAT_MODEL_TAG -> {
                    getDefaultItemByChatModel()
                }
                MULTIMEDIA_MODEL_TAG -> {
                    getDefaultByMultimediaModel()
                }
                OTHER_MODEL_TAG -> {
                    getDefaultByOtherModel()
                }
                else -> {
                    mutableListOf()
                }
            }
        }
    }

    fun isMainActivity(context: Context): Boolean{
        // When no activity can be resolved from the context, the result is false rather than an
        // exception.
        val activity = ActivityUtils.getActivityByContext(context) ?: return false
        return activity is MainActivity
    }

    /**
     * 选择模型之后去处理逻辑
     */
    fun onClick(context: Context,title: String,closeBlock: ()->Unit): Boolean{
        // Exact string comparison, left to right and stopping at the first match, against a fixed
        // chain of ChatModelEnum aliases plus one literal title. The chain is separate from the
        // builders, so adding a model to a builder does not make onClick accept it; it has to be
        // added here as well.
        if(title == ChatModelEnum.ONE_TO_ONE.getAliasName() ||
            title == ChatModelEnum.QUICKNESS.getAliasName() ||
            title == ChatModelEnum.NORMAL.getAliasName() ||
            title == ChatModelEnum.V35_NETWORKING.getAliasName() ||
            title == ChatModelEnum.V40.getAliasName() ||
            title == ChatModelEnum.ChatGLM2_6B.getAliasName() ||
            title == ChatModelEnum.BaiDu.getAliasName() ||
            title == ChatModelEnum.ZhiPu.getAliasName() ||
            title == ChatModelEnum.BaiDu40.getAliasName() ||
            title == ChatModelEnum.Llama.getAliasName() ||
            title == ChatModelEnum.TongYi.getAliasName() ||
            title == ChatModelEnum.GPT35.getAliasName() ||
            title == ChatModelEnum.BAIDU_8K_1222.getAliasName() ||
            title == ChatModelEnum.BAIDU_LLAMA_CODE.getAliasName() ||
            title == ChatModelEnum.BAIDU_SPEED_128K.getAliasName() ||
            title == ChatModelEnum.BAIDU_LLAMA.getAliasName() ||
            title == ChatModelEnum.QWEN_FARUI_PLUS.getAliasName() ||
            title == ChatModelEnum.QWEN_TURBO.getAliasName() ||
            title == ChatModelEnum.QWEN_PLUS.getAliasName() ||
            title == ChatModelEnum.QWEN_MAX.getAliasName() ||
            title == ChatModelEnum.ZHIPU_GLM4.getAliasName() ||
            title == ChatModelEnum.BAIDU_SPEED.getAliasName() ||
            title == ChatModelEnum.BAIDU_LITE_8K.getAliasName() ||
            title == ChatModelEnum.BAIDU_TINY_8K.getAliasName() ||
            title == ChatModelEnum.BAIDU_AI_APAAS.getAliasName() ||
            title == ChatModelEnum.ZhiPu_GLM4_0520.getAliasName() ||
            title == ChatModelEnum.ZHIPU_GLM4_AIR.getAliasName() ||
            title == ChatModelEnum.ZHIPU_GLM4_AIRX.getAliasName() ||
            title == ChatModelEnum.ZHIPU_GLM4_FLASH.getAliasName() ||
            title == ChatModelEnum.KIMIAI_8K.getAliasName() ||
            title == ChatModelEnum.KIMIAI_32K.getAliasName() ||
            title == ChatModelEnum.KIMIAI_128K.getAliasName() ||
            title == ChatModelEnum.CHAT40.getAliasName() ||
            title == ChatModelEnum.CHAT4O.getAliasName() ||
            title == ChatModelEnum.CHAT4O_MINI.getAliasName() ||
            title == ChatModelEnum.CODEGEEX4.getAliasName() ||
            title == ChatModelEnum.CHAT_O1_MINI.getAliasName() ||
            title == ChatModelEnum.CHAT_O1_PREVIEW.getAliasName() ||
            title == ChatModelEnum.DOUBAO_PRO_4K.getAliasName() ||
            title == ChatModelEnum.DOUBAO_PRO_32K.getAliasName() ||
            title == ChatModelEnum.DOUBAO_PRO_128K.getAliasName() ||
            title == ChatModelEnum.DEEP_SEEK_30.getAliasName() ||
            title == ChatModelEnum.DEEP_SEEK_CODER.getAliasName() ||
            title == ChatModelEnum.TENCENT_DEEP_SEEK_30.getAliasName() ||
            title == ChatModelEnum.TENCENT_DEEP_SEEK_R1.getAliasName() ||
            title == ChatModelEnum.DEEP_SEEK_R1_QWEN_70B.getAliasName() ||
            title == ChatModelEnum.ZHIPU_GLM_ZERO.getAliasName() ||
            title == ChatModelEnum.DEEP_SEEK_R1_QWEN_DISTILL_QWEN.getAliasName() ||
            title == ChatModelEnum.DEEP_SEEK_CODER_V2.getAliasName() ||
            title == "AI语音合成模型"

        ){
            // The callback runs synchronously before true is returned; onClick does not change
            // lastSelectTitle or lastSelectDesc.
            closeBlock()
            return true

        }
        else{
            // Every other title, including the multimedia and other categories and the
            // literal-named chat entries, returns false without calling closeBlock, leaving the
            // caller to handle it.
            return false
        }
    }

}
