/*
 * Wraps java.util.regex in static calls that share one Pattern and one Matcher. 创建表达式 must come
 * before 开始匹配, and 取子匹配文本 is meaningful only after 匹配下一个 has returned true.
 */
package com.zenvator.aiphotochat.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则工具：先创建表达式，再开始匹配，然后逐个取匹配结果。
 * 状态是全局的，只在主线程上依次使用。
 */
public class RegexUtils {

    private static Pattern pattern;
    private static Matcher matcher;

    /**
     * @param 区分大小写 false 时忽略大小写
     * @param 多行模式   true 时 ^ 与 $ 匹配每一行的首尾
     */
    public static void 创建表达式(String 正则, boolean 区分大小写, boolean 多行模式) {
        int flags = 0;
        if (!区分大小写) flags |= Pattern.CASE_INSENSITIVE;
        if (多行模式) flags |= Pattern.MULTILINE;
        pattern = Pattern.compile(正则, flags);
        // A new pattern drops the old matcher, so 匹配下一个 returns false until 开始匹配 is called again.
        matcher = null;
    }

    public static void 开始匹配(String 文本) {
        matcher = pattern.matcher(文本);
    }

    /**
     * 找下一处匹配，找到返回 true
     */
    public static boolean 匹配下一个() {
        return matcher != null && matcher.find();
    }

    /**
     * 当前匹配的第 index 个分组，0 为整个匹配；分组未参与匹配时返回 ""
     */
    public static String 取子匹配文本(int index) {
        // group throws IllegalStateException when there is no current match, and
        // IndexOutOfBoundsException for an index above the group count.
        String s = matcher.group(index);
        return s == null ? "" : s;
    }
}
