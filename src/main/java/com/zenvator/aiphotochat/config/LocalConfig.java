/*
 * Local settings: the first-launch flag lives in SPUtils' default preferences, and everything else
 * in the MMKV store app_config. Most settings come as overload pairs, where the no-argument form
 * reads with a built-in default and the one-argument form writes. URL builders combine HOST at
 * call time. The storage path fields are computed once at class load, in textual order, from the
 * external storage root and the app name, so each path depends on the ones declared above it.
 */
package com.zenvator.aiphotochat.config;

import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zenvator.aiphotochat.helper.ChatModelEnum;
import com.tencent.mmkv.MMKV;

import timber.log.Timber;

/**
 * 本地配置存储
 */
public class LocalConfig {
    /**
     * Public mutable statics. Since the URL builders read HOST on each call, reassigning it
     * changes every URL built afterwards.
     */
    public static boolean DEBUG = false;
    public static boolean IS_SHOW_ILLEGAL_KEYWORD = false;
    public static String KEFU_QQ = "10000000";
    public static String HOST = "app-host.example";

    /**
     * 是否第一次启动
     */
    public static boolean isFirstLuanch() {
        // Defaults to true on a fresh install. Callers write false through the setter to mark the
        // first launch as done, since the stored value is exactly what this getter returns.
        return SPUtils.getInstance().getBoolean("isFirstLuanch", true);
    }

    public static void isFirstLuanch(boolean hasDone) {
        SPUtils.getInstance().put("isFirstLuanch", hasDone);
    }

    public static String getPromptUrl() {
        // A plain HTTP URL formed from gpt., the current HOST and the script path. The three
        // builders below follow the same pattern.
        return "http://gpt." + LocalConfig.HOST + "/prompt.php";
    }

    public static String getVoiceChatRoleUrl() {
        return "http://gpt." + LocalConfig.HOST + "/voiceChatRole.php";
    }

    public static String getTtsUrl() {
        return "http://gpt." + LocalConfig.HOST + "/tts.php";
    }

    public static String getTtsV2Url() {
        return "http://gpt." + LocalConfig.HOST + "/ttsV2.php";
    }

    public static String getNiKaTabUrl() {
        // A fixed address that does not use HOST.
        return "https://nika.example/api/creation/lists?keyword";
    }

    /**
     * SD卡根路径
     */
    public static String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * APP名称
     */
    public static String BASE_NAME = AppUtils.getAppName();

    /**
     * 文件存储基路径
     */
    public static String BASE_SAVE_PATH = SD_PATH + BASE_NAME + "/";

    /**
     * 文本存储路径
     */
    public static String TEXT_SAVE_PATH = BASE_SAVE_PATH + "Text/";
    /**
     * 海报存储路径
     */
    public static String POSTER_SAVE_PATH = BASE_SAVE_PATH + "Poster/";

    /**
     * AI绘图存储路径
     */
    public static String AI_IMAGE_SAVE_PATH = BASE_SAVE_PATH + "AiImage/";

    /**
     * 二维码存储路径
     */
    public static String QRCODE_SAVE_PATH = BASE_SAVE_PATH + "QRCode/";

    /**
     * 语音文件存储路径
     */
    public static String TTS_SAVE_PATH = BASE_SAVE_PATH + "Tts/";

    /**
     * 分割音频文件存储路径
     */
    public static String SPLIT_AUDIO_FILE_SAVE_PATH = BASE_SAVE_PATH + "SplitAudioFile/";

    /**
     * ppt文件存储路径
     */
    public static String PPT_FILE_SAVE_PATH = BASE_SAVE_PATH + "Ppt/";

    /**
     * 图片存储路径
     */
    public static String IMG_FILE_SAVE_PATH = BASE_SAVE_PATH + "img/";

    /**
     * 思维导图存储路径
     */
    public static String MINDMAP_SAVE_PATH = BASE_SAVE_PATH + "Mindmap/";

    /**
     * 图表存储路径
     */
    public static String ECHARTS_SAVE_PATH = BASE_SAVE_PATH + "Echarts/";

    /**
     * Created when the class loads, so MMKV.initialize must already have run before LocalConfig is
     * first touched.
     */
    private static final MMKV sMmkv = MMKV.mmkvWithID("app_config");

    public static MMKV getMmkv() {
        return sMmkv;
    }

    public static String getHeader() {
        return sMmkv.getString("Header", "");
    }

    public static void setHeader(String header) {
        sMmkv.putString("Header", header);
    }

    /**
     * 获取软件配置开关，默认都是打开的
     */
    public static boolean getAppBooleanConfig(String key) {
        // Keys never written read as true, so a switch stays on until it is explicitly turned off.
        return sMmkv.getBoolean(key, true);
    }

    /**
     * 设置软件配置开关
     */
    public static void setAppBooleanConfig(String key, boolean b) {
        sMmkv.putBoolean(key, b);
    }

    public static void setAskTimeout(long timeout) {
        sMmkv.putLong("AskTimeout", timeout);
    }

    public static long getAskTimeout() {
        return sMmkv.getLong("AskTimeout", 60);
    }

    public static void setChatModel(int chatModel) {
        Timber.d("setChatModel model " + chatModel);
        sMmkv.putInt("ChatModel", chatModel);
    }

    public static int getChatModel() {
        // Stores an enum ordinal, so reordering ChatModelEnum changes both this default and what
        // the stored numbers mean.
        return sMmkv.getInt("ChatModel", ChatModelEnum.COMPLETIONS_IMAGE.ordinal());
    }

    public static void economyFlow(boolean economyFlow) {
        sMmkv.putBoolean("economyFlow", economyFlow);
    }

    public static boolean economyFlow() {
        return sMmkv.getBoolean("economyFlow", true);
    }


    public static boolean homeDefault() {
        return sMmkv.getBoolean("homeDefault", false);
    }

    /**
     * The argument is stored under homeDefault whatever its name; the same holds for homeDefaultF
     * and homeKefu below.
     */
    public static void homeDefault(boolean allowReadClipData) {
        sMmkv.putBoolean("homeDefault", allowReadClipData).commit();
    }


    public static boolean homeDefaultF() {
        return sMmkv.getBoolean("homeDefaultF", false);
    }

    public static void homeDefaultF(boolean allowReadClipData) {
        sMmkv.putBoolean("homeDefaultF", allowReadClipData).commit();
    }


    public static boolean homeKefu() {
        // Defaults to true, unlike homeDefault and homeDefaultF, which default to false.
        return sMmkv.getBoolean("homeKefu", true);
    }

    public static void homeKefu(boolean allowReadClipData) {
        sMmkv.putBoolean("homeKefu", allowReadClipData).commit();
    }
    public static void allowReadClipData(boolean allowReadClipData) {
        sMmkv.putBoolean("allowReadClipData", allowReadClipData);
    }

    public static boolean allowReadClipData() {
        return sMmkv.getBoolean("allowReadClipData", true);
    }

    // 收费模式按天存储
    public static void setChargeModel(boolean chargeModel) {
        // The key is ChargeModel_ plus today's yyyy-MM-dd string, so a value set today is not seen
        // tomorrow and isChargeModel falls back to false. Keys from earlier days stay in the
        // store.
        String todayStr = TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(TimeUtils.getNowDate());
        sMmkv.putBoolean("ChargeModel_" + todayStr, chargeModel);
    }

    public static boolean isChargeModel() {
        String todayStr = TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(TimeUtils.getNowDate());
        return sMmkv.getBoolean("ChargeModel_" + todayStr, false);
    }


    public static boolean offNewSpring() {
        return sMmkv.getBoolean("offNewSpring", false);
    }

    public static void offNewSpring(boolean offNewSpring) {
        sMmkv.putBoolean("offNewSpring", offNewSpring).commit();
    }

}
