/*
 * Static chat settings and helpers: a randomised debounce interval, fixed prompt texts, a keyword
 * filter for replies and a maintenance dialog.
 */
package com.zenvator.aiphotochat.config;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * ChatGPT 配置
 */
public class ChatGPTConfig {
    /**
     * 防抖时间
     */
    public static final long DEBOUNCED_INTERVAL = 50;
    //随机生成防抖时间
    public static int getDebouncedInterval() {
        // Unlike the fixed DEBOUNCED_INTERVAL, each call draws a new value from 20 to 50
        // inclusive.
        int result = getRandomNumberInRange(20, 50);
        Timber.d("getDebouncedInterval: %s", result);
        return result;
    }

    //生成随机数
    public static int getRandomNumberInRange(int min, int max) {
        // Swapping makes argument order irrelevant. For example, (50, 20) becomes 20 and 50,
        // nextInt(31) gives 0 to 30, and the result is 20 to 50. Equal bounds give nextInt(1),
        // which is 0, so min comes back.
        if (min >= max) {
            int t = min;
            min = max;
            max = t;
        }

        Random random = new Random();

        // 生成一个随机数，范围在 [0, max - min] 之间
        int randomNumber = random.nextInt(max - min + 1);

        // 在 [min, max] 范围内生成一个随机数
        return min + randomNumber;
    }

    /**
     * 绑定手机号提示语
     */
    public static final String BIND_PHONE_TEXT = "为响应相关政策要求，软件需要绑定国内有效手机号进行验证，方可正常使用";

    public static String getNoCountText() {
        return "";
    }


    /**
     * Starts empty, and while it is empty filterKeyword returns the reply unchanged.
     */
    private static List<String> filterKeywordList = new ArrayList<>();

    public static String filterKeyword(String reply) {
        for (String keyword : filterKeywordList) {
            // Each keyword is compiled as a regular expression, so metacharacters act as pattern
            // syntax. Matches are removed ignoring case, and a null reply throws.
            reply = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE).matcher(reply).replaceAll("");
        }
        return reply;
    }

    public static void main(String[] args) {
    }

    /**
     * 系统维护提示语
     */
    public static final String SYSTEM_MAINTENANCE_TIPS = "系统正在维护中，预计5-30分钟左右。请耐心等待";

    public static final boolean IS_REPLACE_MESSAGE_BY_VIP = false;


    /**
     * 显示系统维护提示语
     */
    public static void showSystemMaintenanceTips(Context context) {
        // The null listener leaves the button to just dismiss the dialog. The context must be able
        // to host a dialog, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(SYSTEM_MAINTENANCE_TIPS)
                .setPositiveButton("确定", null)
                .show();
    }

}
