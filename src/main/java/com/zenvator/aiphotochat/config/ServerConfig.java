/*
 * Public mutable statics holding the starting values of app-wide settings: free and share
 * switches, mode timeouts and use counts, tip texts, contact details, shop IDs, censoring, drawing
 * limits, update info, and host and proxy details. There are no setters, so other code assigns the
 * fields directly and readers see whatever was last written. TENSOR is parsed from a JSON literal
 * at class load into six length and count pairs with ascending length thresholds. They run from
 * 100 with count 2 up to 10000000 with count 8, and the last two share count 8.
 */
package com.zenvator.aiphotochat.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * APP服务端配置
 */
public class ServerConfig {
    /**
     * 是否免费
     */
    public static boolean IS_FREE = true;
    /**
     * 是否分享
     */
    public static boolean IS_SHARE = true;

    /**
     * 启用快速模式
     */
    public static boolean QUICKNESS_MODE = false;

    /**
     * 普通模式
     */
    public static boolean NORMAL_MODE = false;

    /**
     * 普通模式超时时间
     */
    public static int NORMAL_MODE_TIMEOUT = 20;

    /**
     * 超时后触发快捷模式
     */
    public static boolean TIMEOUT_TRIGGER_QUICKNESS_MODE = true;

    /**
     * 快捷模式超时时间
     */
    public static int QUICKNESS_MODE_TIMEOUT = 20;

    /**
     * 1对1聊天超时时间
     */
    public static int ONE_TO_ONE_MODE_TIMEOUT = 20;

    /**
     * 快捷使用次数
     */
    public static int QUICKNESS_MODE_COUNT = 5;

    /**
     * 快捷模式次数不足提示
     */
    public static String QUICKNESS_MODE_INADEQUATE_TIPS_BY_FREE = "使用过多，服务器繁忙，请过会再来！";

    /**
     * The \n\n splits the reason from the list of per-tier daily limits. V40_VIP_NOCOUNT_TIPS
     * below repeats the same list after a different first sentence.
     */
    public static String V40_NORMAL_NOCOUNT_TIPS = "该功能不允许普通用户使用，需开通会员使用。\n\n体验月卡会员5次/日(暂时)、年费会员5次/日(暂时)、永久会员10次/日(暂时)、超级永久会员15次/日(暂时)、普通办公会员20次/日(暂时)、高级办公会员30次/日(暂时)";
    public static String V40_VIP_NOCOUNT_TIPS = "今日你的会员次数已用完。\n\n体验月卡会员5次/日(暂时)、年费会员5次/日(暂时)、永久会员10次/日(暂时)、超级永久会员15次/日(暂时)、普通办公会员20次/日(暂时)、高级办公会员30次/日(暂时)";

    /**
     * 普通用户使用次数
     */
    public static int NORMAL_USER_USE_COUNT = 2;

    /**
     * 客服微信号
     */
    public static String KEFU_WX = "";

    /**
     * QQ群
     */
    public static String QQ_GROUP = "";


    /**
     * 反馈链接
     */
    public static String FEEDBACK_URL = "";

    /**
     * PC端下载地址
     */
    public static String PC_DOWN_URL = "";

    /**
     * PC端分享文案
     */
    public static String PC_SHARE_TEXT = "";

    /**
     * 客服邮箱
     */
    public static String KEFU_EMAIL = "kefu@mail.example";

    /**
     * 客服QQ
     */
    public static String KEFU_QQ = "10000000";

    /**
     * 微信公众号链接
     */
    public static String WECHAT_PUBLIC_ACCOUNT_URL = "";

    /**
     * 微信服务链接
     */
    public static String WECHAT_SERVICE_URL = "";

    /**
     * 微信群链接
     */
    public static String WECHAT_GROUP_URL = "";

    /**
     * qq群链接
     */
    public static String MEMBER_QQ_GROUP = "";

    /**
     * 分享文案
     */
    public static String SHARE_CONTENT = "";

    /**
     * Ai绘图辅助创作
     */

    public static String ASSIST_CREATE_IMAGE = "";

    /**
     * Ai绘图镜像
     */

    public static String MIRROR_IMAGE_JSON;


    /**
     * Null until assigned, so readers must check for null before use.
     */
    public static JSONObject VIDEO_JSON = null;

    /**
     * 商城版本1购物空间
     */
    public static String SHIPPING_SPACE_SHOP_ID = "";

    /**
     * Defaults to 0 like QRCODE_SHIPPING_SPACE_SHOP_PRICE, while the shop ID fields default to the
     * empty string.
     */
    public static int SHIPPING_SPACE_SHOP_PRICE = 0;

    /**
     * 商城版本2二维码发货空间
     */
    public static String QRCODE_SHIPPING_SPACE_SHOP_ID = "";

    public static int QRCODE_SHIPPING_SPACE_SHOP_PRICE = 0;

    /**
     * 聊天模型指定
     */
    public static int CHAT_MODEL_SPECIFIED = -1;

    /**
     * 聊天模式权限计数(集体)
     */
    public static int CHAT_MODEL_PARAM_BY_COMPANY = 355;

    /**
     * 聊天模式权限计数(企业)
     */
    public static int CHAT_MODEL_PARAM_BY_COMPANY2 = 15;

    /**
     * 聊天模式权限计数(个人)
     */


    public static int CHAT_MODEL_PARAM_BY_PERSON = 815;

    /**
     * 文本审核类型
     */
    public static int TEXT_CENSOR_TYPE = 1;


    /**
     * 文本审核模式
     */
    public static int TEXT_CENSOR_MODE = 1;
    /**
     * A long set to 3000, while the mode timeouts above are ints in the tens and hundreds.
     */
    public static long TEXT_CENSOR_TIMEOUT = 3000;

    /**
     * 文本长度与次数对照
     */
    public static JSONArray TENSOR = JSON.parseArray("[{\"length\":100,\"count\":2},{\"length\":200,\"count\":3},{\"length\":300,\"count\":5},{\"length\":400,\"count\":6},{\"length\":500,\"count\":8},{\"length\":10000000,\"count\":8}]");


    /**
     * 违规词状态
     */
    public static boolean ILLEGAL_WORD_STATE = false;

    /**
     * 邀请奖励弹窗开关
     */
    public static boolean INVITE_AWARD_POPUP_STATE = false;

    /**
     * 是否显示文档编写
     */
    public static boolean IS_SHOW_DOCUMENT_WRITING = false;

    /**
     * 绘画预估秒数
     */
    public static long DRAWING_PREDICT_SECONDS = 2;

    /**
     * Companion to DRAWING_PREDICT_SECONDS, with a default of 3 against its 2.
     */
    public static long DRAWING_REFRESH_SECONDS = 3;

    /**
     * 绘图数量
     */
    public static int DRAWING_IMAGE_COUNT = 4;
    /**
     * 绘图最大队列数量
     */
    public static int DRAWING_COUNT = 8;

    public static String IMAGE_V40_INTRODUCE_URL = "http://file.files.example/2023/09/20/33820f6cbdcd132f2a7838b9b7863842.jpg";


    /**
     * 升级提示语
     */
    public static String UPDATE_INFO = "";
    /**
     * 升级下载路径
     */
    public static String UPDATE_DOWN_URL = "";

    /**
     * 强制升级
     */
    public static boolean UPDATE_IS_FORCE = true;

    /**
     * 公告
     */
    public static String GONGGAO = "最近上线插件-AI思维导图，自动生成PPT，一键修改文章中错误";
    /**
     * V40模式超时时间
     */
    public static int V40_MODE_TIMEOUT = 300;

    /**
     * 对话主机列表
     */
    public static List<String> CHAT_HOST = new ArrayList<>();

    public static String DOC_FILE_PREVIEW_URL = "http://203.0.113.10:5423/file_to_text";

    /**
     * Has no initializer, so it starts at 0, while the proxy host, user name and password start as
     * empty strings.
     */
    public static int AI_IMAGE_PROXY_PORT;

    public static String AI_IMAGE_PROXY_HOST = "";

    public static String AI_IMAGE_PROXY_USERNAME = "";

    public static String AI_IMAGE_PROXY_PASSWORD = "";

    /**
     * Off by default; ADD_CHAT_MODEL_TIPS holds the default text beside it.
     */
    public static boolean ADD_CHAT_MODEL_STATE = false;

    public static String ADD_CHAT_MODEL_TIPS = "暂未开放，敬请期待";

    /**
     * Null by default, unlike the empty-string fields, so readers must check for null.
     */
    public static String CUSTOMIZATION_MODEL_SHOP;

    public static String VOICE_CLONE_URL = "https://voice-clone.example:8443";

    /**
     * Both download addresses start empty.
     */
    public static String WEB_DOWN_URL = "";
    public static String TOPSPEED_DOWN_URL = "";

    /**
     * The dialog switch is off and the count is 0 by default.
     */
    public static boolean NATIONAL_DAY_DIALOG_OPEN = false;
    public static int NATIONAL_DAY_DIALOG_COUNT = 0;

}
