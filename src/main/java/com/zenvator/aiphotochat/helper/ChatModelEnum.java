/*
 * Defines the catalogue of chat modes the app offers, each constant carrying a display label and a
 * description, plus static lookups between constants, their ordinals and their alias names.
 * Ordinals act as persistent identifiers: the setSelect methods write an ordinal to SPUtils
 * preferences, and the matching getters read it back through findByOrdinal, which falls back to
 * ONE_TO_ONE for any unknown value. A group of DeepSeek helpers supplies membership tests, ordered
 * lists, tag lists and subtitle strings for those constants. getIcon resolves an icon name through
 * a static cache, then the map from SelectChatModelHelper, and defaults to the app logo drawable.
 */
package com.zenvator.aiphotochat.helper;

import com.blankj.utilcode.util.SPUtils;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.app.App;
import com.zenvator.aiphotochat.other.Flavor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Constant order is part of stored state, because ordinals are saved to preferences and compared
 * as ints throughout. Appending a constant at the end keeps existing ordinals stable. Inserting,
 * removing or reordering constants shifts every later ordinal, so saved selections would resolve
 * to a different mode.
 */
public enum ChatModelEnum {
    ONE_TO_ONE("推荐模型", "推荐模型基座训练数据超50亿T，是目前大语言模型中响应最快、最长上下文、语言生成最流畅迅速的版本；它可以满足帮助大多数人日常生活中的文字类需求，但对于逻辑性、数据训练集中并不是最好和最多的。非常值得推荐！"),
    CONTEXT("推荐上下文模型", "推荐模型基座训练数据超50亿T，是目前大语言模型中响应最快、最长上下文、语言生成最流畅迅速的版本；它可以满足帮助大多数人日常生活中的文字类需求，但对于逻辑性、数据训练集中并不是最好和最多的。非常值得推荐！"),
    AI_DRAWING("Ai绘画模式", "Ai绘画模式"),
    NONE("未知模式", "未知模式"),
    QUICKNESS("急速模型", "本模式以推荐模型为底座，在对话过程中语义和基础常识基本无区别，个别模型微调参数，联想长度和速度是多模型中速度最快的！"),
    NORMAL("普通模型", "本模式以推荐模型为底座，在对话过程中语义和基础常识会更为精准，但token限制比较小，联想长度和速度不及默认推荐模型。"),
    V40("智慧4.0模型", "推荐模型=高中阶段，智慧4.0模型=博士阶段\n本模型的能力提升：\n视觉、代码、数学计算、工具使用、与人的交互、人类专业考试\n训练数据集比常规的多50倍左右，输出速度缓慢，逻辑性强。"), // 视觉、代码、数学计算、工具使用、与人的交互、人类专业考试
    V35_NETWORKING("联网模型(beta)", "支持联网检索，并结合自身训练数据进行深度理解，可以解决数据准确性不够问题。比如：今年上半年新能源汽车销量如何？"), // 联网模型(beta)
    ChatGLM2_6B("GLM2-6B模型", "本模型由清华大学人工智能团队开发,训练资料大量为中文资料,但也支持英语,为双语对话模型,对中文逻辑、中文文化背景属于国际领先。"),
    BaiDu("文心一言", "基于飞桨深度学习平台和文心知识增强大模型，持续从海量数据和大规模知识中融合学习具备知识增强、检索增强和对话增强的技术特色。"),
    ZhiPu("智谱清言", "千亿级多语言、多模态预训练模型，打造高效率、通用化的“模型即服务”AI开发新范式"),
    XingHuo("星火模型", "通过海量文本、代码和知识的学习,拥有跨领域的知识和语言理解能力,能够基于自然对话方式理解与执行任务"),
    BaiDu40("文心一言-4.0", "我是基于深度学习技术训练得到的文心一言，媲美ChatGPT4.0，我在中文学习上更胜一筹，符合国人使用，我的性能可以通过一些指标来评估，比如语言模型的困惑度（Perplexity）、准确率（Accuracy）、F1指数（F1 Score）等，这些指数可以反映我在处理自然语言任务时的表现和水平。"),
    Llama("Llama英文模型", "Llama 2英文模型是Llama的新一代版本，是其系列大模型发展的自然延续。Llama可以根据提示生成文本和代码的模型，在英文对话中优势于其他模型。"),
    TongYi("通义千问", "一个专门响应人类指令的大模型。我是效率助手，也是点子生成机，我服务于人类，致力于让生活更美好。"),
    GPT35("通用模型", "本模式以推荐模型为底座，在对话过程中语义和基础常识会更为精准，但token限制比较小，联想长度和速度不及默认推荐模型。"),
    NETWORKING_SEARCH("AI联网搜索", "可以通过实时访问和分析互联网信息，为用户提供即时、相关和更新的答案或解决方案。"),
    COMPLETIONS_IMAGE("AI图文对话", "结合了图像生成与文本交互。"),
    BAIDU_8K_1222("文心一言-8K-1222", "旗舰级大规模⼤语⾔模型，覆盖海量中英文语料，具有强大的通用能力，可满足绝大部分对话问答、创作生成、插件应用场景要求；支持自动对接百度搜索插件，保障问答信息时效。"),
    BAIDU_LLAMA("新Llama-英文模型", "Llama 2英文模型是Llama的新一代版本，是其系列大模型发展的自然延续。Llama可以根据提示生成文本和代码的模型，在英文对话中优势于其他模型。"),
    BAIDU_LLAMA_CODE("文心一言-Llama代码", "我是由Meta AI研发并开源的一系列文本生成模型，旨在用于一般代码合成和理解。模型参数规模为70亿。"),
    BAIDU_SPEED_128K("文心一言-极速128K", "我是由百度2024年最新发布的自研高性能大语言模型，通用能力优异，适合作为基座模型进行精调，更好地处理特定场景问题，同时具备极佳的推理性能。"),
    QWEN_FARUI_PLUS("通义千问-法睿", "我是以通义千问为基座经法律行业数据和知识专门训练的法律行业大模型产品，综合运用了模型精调、强化学习、 RAG检索增强、法律Agent技术，具有回答法律问题、推理法律适用、推荐裁判类案、辅助案情分析、生成法律文书、检索法律知识、审查合同条款等功能。"),
    QWEN_TURBO("通义千问-Turbo", "我是通义千问超大规模语言模型，支持中文英文等不同语言输入。"),
    QWEN_PLUS("通义千问-Plus", "我是通义千问超大规模语言模型的增强版，支持中文英文等不同语言输入。"),
    QWEN_MAX("通义千问-MAX", "我是通义千问2.5系列千亿级别超大规模语言模型，支持中文、英文等不同语言输入。"),
    ZHIPU_GLM4("GLM-4模型", "适用于复杂的对话交互和深度内容创作设计的场景，模型训练参数为1100亿，国内顶尖的AI大语言模型，在中文能力上超GPT-4"),
    BAIDU_SPEED("文心一言-极速", "高性能大语言模型，通用能力优异，适合作为基座模型进行精调，更好地处理特定场景问题，同时具备极佳的推理性能。"),
    BAIDU_LITE_8K("文心一言-轻量8K", "轻量级大语言模型，兼顾优异的模型效果与推理性能，适合低算力AI加速卡推理使用。"),
    BAIDU_TINY_8K("文心一言-鸿羽8K", "超高性能大语言模型，部署与精调成本在文心系列模型中最低。"),
    BAIDU_AI_APAAS("文心一言-千帆", "针对企业级大模型应用进行了专门的指令调优，在问答场景、智能体相关场景可以获得同等规模模型。"),
    CHART("图表模型", "可以帮你处理表格信息，并且生成表格。支持Echarts代码数据可视化图表库"),
    ZhiPu_GLM4_0520("GLM-4-0520模型", "当前智谱最先进最智能的模型，指令遵从能力大幅提升18.6%，发布于20240605。"),
    ZHIPU_GLM4_AIR("GLM-4-Air模型", "综合性能接近GLM-4，速度更快。"),
    ZHIPU_GLM4_AIRX("GLM-4-AirX模型", "GLM-4-Air 的高性能版本，效果不变，推理速度达到其2.6倍。"),
    ZHIPU_GLM4_FLASH("GLM-4-Flash模型", "综合性能强，适用简单任务，速度最快。"),
    KIMIAI_8K("KimiAI · 8K", "我是跟KimiAI同款的模型，一款千亿参数的语言模型，具备优秀的语义理解、指令遵循和文本生成能力。支持 8K 上下文窗口，适合长文本的理解和内容生成场景。随着性能的迭代，模型会持续更新。"),
    KIMIAI_32K("KimiAI · 32K", "我是跟KimiAI同款的模型，一款千亿参数的语言模型，具备优秀的语义理解、指令遵循和文本生成能力。支持 32K 上下文窗口，适合长文本的理解和内容生成场景。随着性能的迭代，模型会持续更新。"),
    KIMIAI_128K("KimiAI · 128K", "我是跟KimiAI同款的模型，一款千亿参数的语言模型，具备优秀的语义理解、指令遵循和文本生成能力。支持 128K 长上下文窗口，适合超长文本的理解和内容生成场景。随着性能的迭代，模型会持续更新。"),
    CHAT40("Chat4.0", "Chat4.0 是一种先进的多模态语言模型，可以处理文本、图像和其他类型的输入。它在理解和生成复杂文本方面有显著提升，特别适用于需要深度理解和长对话上下文的场景。"),
    CHAT4O("Chat4o", "Chat4o 是在 Chat4.0 基础上的进一步优化版本，提供了更快的处理速度和更高的效率。它能够更好地理解和讨论用户共享的图像，甚至未来将支持实时的语音和视频交流"),
    CHAT4O_MINI("Chat4o-mini", "Chat4o-mini 是一个成本效率更高的模型，旨在支持快速响应和处理大量上下文信息的应用，例如客户支持聊天机器人。它提供了与 Chat4o 相似的智能，但以较低的成本实现，并专门优化了对多模态任务的处理能力，包括文本和视觉输入"),
    CODEGEEX4("CodeGeeX-4代码模型", "CodeGeeX-4是一个开源的多语言代码生成模型，被称为CodeGeeX4-ALL-9B，该模型在GLM-4-9B上持续训练，极大地增强了其代码生成能力。CodeGeeX-4提供了全面的功能，如代码补全、生成、代码解释、网络搜索、函数调用以及代码问答，覆盖了软件开发的多种场景。此模型在公共基准测试中表现出色，即使参数少于10B，也超过了许多更大的通用模型，在推理速度和模型性能方面取得了最佳平衡。"),
    CHAT_O1_MINI("Chat-o1-mini", "o1-mini模型：快速响应：响应时间比o1-preview更快，适合需要快速反馈的应用场景。编程优化：特别适合编程和算法问题解决，有助于快速开发和调试复杂代码。适用于STEM教育：由于其强大的逻辑和数学推理能力，o1-mini也非常适合用于STEM教育领域，帮助学生和研究人员解决复杂的科学和数学问题。"),
    CHAT_O1_PREVIEW("Chat-o1-preview", "o1-preview模型： 高级推理能力：特别适合解决科学、数学和编程等领域的复杂问题。安全性强：经过严格的安全测试，能够有效遵循安全规则并处理尝试越界的输入。教育和研究应用：非常适合用于教育和研究环境，能够生成复杂的数学公式和科学数据分析。"),
    NETWORKING_SEARCH_PAN("AI网盘资源搜索", "关键词随心搜，找资料放心交给AI"),
    NETWORKING_SEARCH_FILE("AI找文件", "随心搜文件，快速获取你想要的文件"),
    NETWORKING_SEARCH_WEB("AI找网站", "随心搜网站，快速获取你想要的网站"),

    DOUBAO_PRO_4K("豆包Pro-4K", "豆包是字节跳动公司基于云雀模型开发的AI工具，提供聊天机器人、写作助手以及英语学习助手等功能"),
    DOUBAO_PRO_32K("豆包Pro-32K", "豆包32k是字节跳动豆包大模型视觉团队研发的多模态基础模型"),
    DOUBAO_PRO_128K("豆包Pro-128K", "豆包128k适用于快速智能回复、实时通知生成等场景。 模型精调(LoRA):提供个性化角色创作能力,更强的上下文感知和自然生动的语音合成能力"),
    /**
     * Still declared even though TENCENT_DEEP_SEEK_30 replaces it, and removing it would shift the
     * ordinal of every constant after it. isDeepSeekModel still accepts its ordinal, but
     * getDeepSeekModel does not list it.
     */
    @Deprecated(since = "请使用TENCENT_DEEP_SEEK_30") DEEP_SEEK_30("DeepSeek-V3", "DeepSeek-V3适用于各种自然语言处理任务，包括但不限于文本生成、语言理解、机器翻译等。其高性能和高效训练的特点使其在科研、开发和商业应用中具有广泛的应用前景"),
    DEEP_SEEK_CODER("DeepSeek-代码模型", "DeepSeek Coder适用于各种场景，包括初创企业的快速原型设计、大型公司的复杂代码重构以及个人开发者的日常编码需求。无论是编码生成、智能代码修复还是作为编程助手，DeepSeek Coder都能提供强大的支持"),
    TENCENT_DEEP_SEEK_30("DeepSeek-V3（高速专线）", "DeepSeek-V3适用于各种自然语言处理任务，包括但不限于文本生成、语言理解、机器翻译等。其高性能和高效训练的特点使其在科研、开发和商业应用中具有广泛的应用前景"),
    TENCENT_DEEP_SEEK_R1("DeepSeek-R1（满血版）", "DeepSeek-R1采用强化学习进行后训练，旨在提升推理能力，尤其擅长数学、代码和自然语言推理等复杂任务"),
    DEEP_SEEK_R1_QWEN_70B("DeepSeek-R1（70B专线）", "DeepSeek-R1采用强化学习进行后训练，旨在提升推理能力，尤其擅长数学、代码和自然语言推理等复杂任务"),
    DEEP_SEEK_R1_QWEN_DISTILL_QWEN("DeepSeek-R1（DistillQwen）", "DeepSeek-R1-DistillQwen是在开源模型的基础上通过微调训练得到的，训练过程中使用了由DeepSeek-R1生成的样本数据。"),
    DEEP_SEEK_CODER_V2("DeepSeek-Coder（V2）", "DeepSeek-代码模型的升级版，无论是编码生成、智能代码修复还是作为编程助手，DeepSeek Coder都能提供强大的支持。"),
    ZHIPU_GLM_ZERO("智谱-Zero深度思考", "智谱-Zero深度思考专注于提升人工智能的推理能力，尤其在数理逻辑、代码编写以及需要深度推理的复杂问题处理方面表现出色。"),
    // 图片理解模型
    IMAGE_UNDERSTANDING("图片理解模型", "通过AI赋予的能力，可对图片文件进行分析、总结、对话"),
    AUDIO_UNDERSTANDING("音频理解模型", "通过AI赋予的能力，可对音频文件进行分析、总结、对话"),
    VIDEO_UNDERSTANDING("视频理解模型", "通过AI赋予的能力，可对视频文件进行分析、总结、对话"),
    // 网页分析模型
    WEB_ANALYSIS("网页分析模型", "可以从网页中提取关键信息并生成简洁的摘要，以便用户在不阅读整个网页的情况下了解其核心内容。这在阅读大量内容时非常实用。"),
    /**
     * The constants end here, 63 in all, so ordinals run from 0 (ONE_TO_ONE) to 62 (WEB_ANALYSIS).
     */
    ;
    /**
     * A single static map shared by all constants; getIcon returns an entry from it before
     * consulting the helper's icon map.
     */
    private static Map<String, Object> iconCache = new HashMap<>();
    /**
     * The display label, which is separate from the inherited Enum.name(); name() still returns
     * the identifier, such as ONE_TO_ONE.
     */
    private String name;
    private String desc;

    ChatModelEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    /**
     * In the app-store flavor, five constants get fixed replacement labels; every other case
     * delegates to ChatModelEnumHelper.getName. Comparing ordinals here is equivalent to comparing
     * the constants themselves. The result can therefore differ between flavors, which changes
     * what findByName and containsByName match.
     */
    public String getAliasName(){
        if (Flavor.isAppStoreFlavor()){
            if (ordinal() == CHAT40.ordinal()){
                return "智慧4.0";
            }else if (ordinal() == CHAT4O.ordinal()){
                return "智慧4o";
            }else if (ordinal() == CHAT4O_MINI.ordinal()){
                return "智慧4o-mini";
            }else if (ordinal() == CHAT_O1_MINI.ordinal()){
                return "智慧-o1-mini";
            }else if (ordinal() == CHAT_O1_PREVIEW.ordinal()){
                return "智慧4o-o1-preview";
            }
        }

        return ChatModelEnumHelper.getName(this);
    }

    /**
     * A linear scan over values(). Any index outside 0 to values().length - 1 (for example -1 or
     * 63) returns ONE_TO_ONE rather than null. A stale stored ordinal therefore silently becomes
     * the first mode.
     */
    public static ChatModelEnum findByOrdinal(int index) {
        for (ChatModelEnum cme : ChatModelEnum.values()) {
            if (cme.ordinal() == index) {
                return cme;
            }
        }
        return ONE_TO_ONE;
    }

    /**
     * Matches against getAliasName rather than the name field, so the alias accepted depends on
     * the current flavor. An alias matching no constant yields ONE_TO_ONE, which is
     * indistinguishable from a real match on ONE_TO_ONE; use containsByName to tell the two apart.
     */
    public static ChatModelEnum findByName(String alias) {
        for (ChatModelEnum cme : ChatModelEnum.values()) {
            if (cme.getAliasName().equals(alias)) {
                return cme;
            }
        }
        return ONE_TO_ONE;
    }

    /**
     * Accepts seven ordinals, including the deprecated DEEP_SEEK_30, so it covers every DeepSeek
     * constant, old and new.
     */
    public static boolean isDeepSeekModel(int index) {
        return index == DEEP_SEEK_30.ordinal() || index == DEEP_SEEK_CODER.ordinal()
                || index == TENCENT_DEEP_SEEK_30.ordinal() || index == TENCENT_DEEP_SEEK_R1.ordinal()
                || index == DEEP_SEEK_R1_QWEN_70B.ordinal() || index == DEEP_SEEK_R1_QWEN_DISTILL_QWEN.ordinal()
                || index == DEEP_SEEK_CODER_V2.ordinal();
    }

    /**
     * Accepts exactly the three constants that getDeepSeekR1Model returns.
     */
    public static boolean isDeepSeekR1Model(int index) {
        return index == TENCENT_DEEP_SEEK_R1.ordinal() || index == DEEP_SEEK_R1_QWEN_70B.ordinal()
                || index == DEEP_SEEK_R1_QWEN_DISTILL_QWEN.ordinal();
    }

    /**
     * Builds a new mutable list on each call, in a fixed order that differs from declaration order
     * (TENCENT_DEEP_SEEK_30 first, DEEP_SEEK_CODER fourth). Callers may modify the result without
     * affecting later calls.
     */
    public static List<ChatModelEnum> getDeepSeekModel() {
        List<ChatModelEnum> list = new ArrayList<>();
        list.add(TENCENT_DEEP_SEEK_30);
        list.add(TENCENT_DEEP_SEEK_R1);
        list.add(DEEP_SEEK_R1_QWEN_70B);
        list.add(DEEP_SEEK_CODER);
        list.add(DEEP_SEEK_R1_QWEN_DISTILL_QWEN);
        list.add(DEEP_SEEK_CODER_V2);
        return list;
    }

    public static List<ChatModelEnum> getDeepSeekR1Model() {
        List<ChatModelEnum> list = new ArrayList<>();
        list.add(TENCENT_DEEP_SEEK_R1);
        list.add(DEEP_SEEK_R1_QWEN_70B);
        list.add(DEEP_SEEK_R1_QWEN_DISTILL_QWEN);
        return list;
    }

    /**
     * Uses identity comparison, so a null argument or a non-DeepSeek constant returns a new empty
     * list instead of throwing. Each branch builds a fresh list, for example five tags for
     * TENCENT_DEEP_SEEK_R1 and two for DEEP_SEEK_CODER_V2.
     */
    public static List<String> getDeepSeekModelTag(ChatModelEnum cme) {
        if (cme == TENCENT_DEEP_SEEK_30) {
            List<String> list = new ArrayList<>();
            list.add("秒杀GPT-4");
            list.add("全网最火");
            list.add("高速专线");
            list.add("671B");
            list.add("64K");
            return list;
        } else if (cme == TENCENT_DEEP_SEEK_R1) {
            List<String> list = new ArrayList<>();
            list.add("深度思考");
            list.add("推理模型");
            list.add("高速专线");
            list.add("671B");
            list.add("64K");
            return list;
        } else if (cme == DEEP_SEEK_R1_QWEN_70B) {
            List<String> list = new ArrayList<>();
            list.add("深度思考");
            list.add("推理模型");
            list.add("免费使用");
            list.add("70B");
            list.add("专线");
            return list;
        } else if (cme == DEEP_SEEK_CODER) {
            List<String> list = new ArrayList<>();
            list.add("代码最强");
            list.add("国产之光");
            list.add("代码");
            return list;
        } else if (cme == DEEP_SEEK_R1_QWEN_DISTILL_QWEN) {
            List<String> list = new ArrayList<>();
            list.add("深度思考");
            list.add("推理模型");
            return list;
        } else if (cme == DEEP_SEEK_CODER_V2) {
            List<String> list = new ArrayList<>();
            list.add("代码最强");
            list.add("升级版");
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Returns a fixed subtitle for each of the six constants listed by getDeepSeekModel. Any other
     * value, including null, falls through to the app name.
     */
    public static String getDeepSeekModelSubscript(ChatModelEnum cme) {
        if (cme == TENCENT_DEEP_SEEK_30) {
            return "边界独家服务支持-全尺寸-高速专线";
        } else if (cme == TENCENT_DEEP_SEEK_R1) {
            return "边界独家服务支持-全尺寸-满血版本";
        } else if (cme == DEEP_SEEK_R1_QWEN_70B) {
            return "边界独家专线-免费使用";
        } else if (cme == DEEP_SEEK_CODER) {
            return "New";
        } else if (cme == DEEP_SEEK_R1_QWEN_DISTILL_QWEN) {
            return "边界独家服务支持-高速专线";
        } else if (cme == DEEP_SEEK_CODER_V2) {
            return "边界独家服务支持-媲美GPT4-Turbo";
        }
        // Reads the app_name string resource through the application instance, so this fallback
        // needs App to be initialised.
        return App.getApp().getString(R.string.app_name);
    }

    /**
     * Each of the three selections uses its own preference key but the same default, the ordinal
     * of TENCENT_DEEP_SEEK_R1. An ordinal saved before the constants were reordered resolves
     * through findByOrdinal, possibly to a different mode or to ONE_TO_ONE.
     */
    public static ChatModelEnum getSelectDeepSeekR1Model() {
        return ChatModelEnum.findByOrdinal(SPUtils.getInstance()
                .getInt("SelectDeepSeekR1Model", TENCENT_DEEP_SEEK_R1.ordinal()));
    }

    /**
     * The argument must be non-null, because cme.ordinal() is called on it. The stored value is
     * the raw ordinal, so it stays meaningful only while constant order is unchanged.
     */
    public static void setSelectDeepSeekR1Model(ChatModelEnum cme) {
        SPUtils.getInstance().put("SelectDeepSeekR1Model", cme.ordinal());
    }

    public static ChatModelEnum getSelectDeepSeekOnlineModel() {
        return ChatModelEnum.findByOrdinal(SPUtils.getInstance()
                .getInt("SelectDeepSeekOnlineModel", TENCENT_DEEP_SEEK_R1.ordinal()));
    }

    public static void setSelectDeepSeekOnlineModel(ChatModelEnum cme) {
        SPUtils.getInstance().put("SelectDeepSeekOnlineModel", cme.ordinal());
    }

    public static ChatModelEnum getSelectDeepSeekFileModel() {
        return ChatModelEnum.findByOrdinal(SPUtils.getInstance()
                .getInt("SelectDeepSeekFileModel", TENCENT_DEEP_SEEK_R1.ordinal()));
    }

    public static void setSelectDeepSeekFileModel(ChatModelEnum cme) {
        SPUtils.getInstance().put("SelectDeepSeekFileModel", cme.ordinal());
    }

    /**
     * Because ordinals are contiguous from zero, this amounts to 0 <= index < values().length. For
     * example, it returns true for 62 and false for 63 or -1.
     */
    public static boolean containsByOrdinal(int index) {
        ChatModelEnum[] cmes = ChatModelEnum.values();
        for (ChatModelEnum cme : cmes) {
            if (cme.ordinal() == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same flavor-dependent alias comparison as findByName, but it reports whether a match
     * exists instead of falling back to ONE_TO_ONE.
     */
    public static boolean containsByName(String alias) {
        ChatModelEnum[] cmes = ChatModelEnum.values();
        for (ChatModelEnum cme : cmes) {
            if (cme.getAliasName().equals(alias)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lookup order is the static cache first, then the entries of
     * SelectChatModelHelper.getIconMap(), then the logo drawable. The return type is Object, so
     * callers must handle whatever value type the maps hold as well as the Integer resource id of
     * the fallback.
     */
    public static Object getIcon(String iconName) {
        if (iconCache.containsKey(iconName)) {
            return iconCache.get(iconName);
        }

        // The scan walks every entry rather than calling get, so finding a name costs time
        // proportional to the map's size.
        for (Map.Entry<String, Object> entry : SelectChatModelHelper.getIconMap().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Objects.equals is null-safe, so a null iconName matches only a null key and never
            // throws here.
            if (Objects.equals(key, iconName)) {
                return value;
            }
        }
        // The fallback when no map holds the name: an Integer drawable resource id for the app
        // logo.
        return R.drawable.ic_logo;
    }

    @Override
    public String toString() {
        return "ChatModelEnum{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
