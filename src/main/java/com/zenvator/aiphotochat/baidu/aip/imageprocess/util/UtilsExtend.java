/*
 * Two static lookup tables turn Chinese display labels into fixed ASCII option codes: one for
 * image style names, one for language names. Each walks an if-else chain of exact String.equals
 * tests. Only a label that matches character for character is recognised, and anything else falls
 * through to the method's default value.
 */
package com.zenvator.aiphotochat.baidu.aip.imageprocess.util;

public class UtilsExtend {
    /**
     * Returns the style code for an exact label; for example, 铅笔 gives pencil and 哥特油画 gives
     * gothic. An unrecognised label yields the empty string, so callers must treat empty as no
     * style. A null name throws NullPointerException because equals is called on it.
     */
    public static String styleTransName2option(String name) {
        String option = "";
        if (name.equals("卡通画")) {
            option = "cartoon";
        } else if (name.equals("铅笔")) {
            option = "pencil";
        } else if (name.equals("彩色铅笔画")) {
            option = "color_pencil";
        } else if (name.equals("彩色糖块油画")) {
            option = "warm";
        } else if (name.equals("神奈川冲浪里油画")) {
            option = "wave";
        } else if (name.equals("薰衣草油画")) {
            option = "lavender";
        } else if (name.equals("奇异油画")) {
            option = "mononoke";
        } else if (name.equals("呐喊油画")) {
            option = "scream";
        } else if (name.equals("哥特油画")) {
            option = "gothic";
        }
        return option;
    }

    /**
     * The starting value and the 自动检测 branch both give auto_detect, so an unknown label behaves
     * exactly like choosing automatic detection. For example, 日语 gives JAP. A null name throws
     * NullPointerException.
     */
    public static String getAccurateBasicLanguageType(String languageName){
        String languageType = "auto_detect";
        if (languageName.equals("自动检测")) {
            languageType = "auto_detect";
        } else if (languageName.equals("中英混合")) {
            languageType = "CHN_ENG";
        } else if (languageName.equals("纯英文")) {
            languageType = "ENG";
        } else if (languageName.equals("日语")) {
            languageType = "JAP";
        } else if (languageName.equals("韩语")) {
            languageType = "KOR";
        } else if (languageName.equals("法语")) {
            languageType = "FRE";
        } else if (languageName.equals("西班牙语")) {
            languageType = "SPA";
        } else if (languageName.equals("葡萄牙语")) {
            languageType = "POR";
        } else if (languageName.equals("德语")) {
            languageType = "GER";
        } else if (languageName.equals("意大利语")) {
            languageType = "ITA";
        } else if (languageName.equals("俄语")) {
            languageType = "RUS";
        } else if (languageName.equals("丹麦语")) {
            languageType = "DAN";
        } else if (languageName.equals("荷兰语")) {
            languageType = "DUT";
        } else if (languageName.equals("马来语")) {
            languageType = "MAL";
        } else if (languageName.equals("瑞典语")) {
            languageType = "SWE";
        } else if (languageName.equals("印尼语")) {
            languageType = "IND";
        } else if (languageName.equals("波兰语")) {
            languageType = "POL";
        } else if (languageName.equals("罗马尼亚语")) {
            languageType = "ROM";
        } else if (languageName.equals("土耳其语")) {
            languageType = "TUR";
        } else if (languageName.equals("希腊语")) {
            languageType = "GRE";
        } else if (languageName.equals("匈牙利语")) {
            languageType = "HUN";
        } else if (languageName.equals("泰语")) {
            languageType = "THA";
        } else if (languageName.equals("越南语")) {
            languageType = "VIE";
        } else if (languageName.equals("阿拉伯语")) {
            languageType = "ARA";
        } else if (languageName.equals("印地语")) {
            languageType = "HIN";
        }
        return languageType;
    }
}
