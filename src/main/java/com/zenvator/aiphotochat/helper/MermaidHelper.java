/*
 * Finds the first fenced code block tagged mermaid in a chat message and builds a display string.
 * In it, the block's inner text sits between two clickable preview links. Each link passes the
 * full message to ChatHelperJava.setMermaid. Text outside the block is not included in the display
 * string. removeLeadingSpacesFromFirstLine trims only the first line of a block's content.
 */
package com.zenvator.aiphotochat.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MermaidHelper {
    public static boolean containsMermaid(String msg) {
        // The reluctant .+? with DOTALL lets the block span lines but stops at the first closing
        // fence. This pattern must match the one in extractMermaid, or a message could test true
        // here yet extract "".
        String regex = "```mermaid(.+?)```"; // 正则表达式匹配Mermaid图表的代码块
        Pattern pattern = Pattern.compile(regex, Pattern.DOTALL); // 编译正则表达式
        Matcher matcher = pattern.matcher(msg); // 创建匹配器

        if (matcher.find()) {
            return true;
        }
        return false;
    }

    public static String extractMermaid(String msg) {
        String regex = "```mermaid(.+?)```"; // 正则表达式匹配Mermaid图表的代码块
        Pattern pattern = Pattern.compile(regex, Pattern.DOTALL); // 编译正则表达式
        Matcher matcher = pattern.matcher(msg); // 创建匹配器

        if (matcher.find()) {
            // Group 1 drops the fences and the word mermaid but keeps the newline after it. For
            // example, "```mermaid\ngantt\n```" gives "\ngantt\n".
            return matcher.group(1); // 提取匹配到的Mermaid图表内容
        }
        return "";
    }

    public static CharSequence getMermaidMsg(String msg) {
        String mermaidPart = "";
        if (containsMermaid(msg)) {
            mermaidPart = extractMermaid(msg);
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder("");

        SpannableStringBuilder span1 = new SpannableStringBuilder("预览甘特图");
        span1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChatHelperJava.setMermaid(msg);
            }
        }, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder span2 = new SpannableStringBuilder("预览甘特图");
        span2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChatHelperJava.setMermaid(msg);
            }
        }, 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The block content follows the first link directly, so its leading newline, if any, is
        // what separates them. Without a block, only the two links and a newline remain.
        spannableString.append(span1);
        spannableString.append(mermaidPart);
        spannableString.append("\n");
        spannableString.append(span2);

        return spannableString;
    }

    public static void previewMermaid(Context context, String msg) {
        removeLeadingSpacesFromFirstLine(extractMermaid(msg));
    }

    /**
     * Returns null or empty input unchanged. trim strips both ends of the first line, and
     * everything from the first newline onward is kept as is. Example: "  gantt  \n  title X"
     * becomes "gantt\n  title X". Content that starts with "\n" comes back unchanged, because its
     * first line is empty.
     */
    public static String removeLeadingSpacesFromFirstLine(String content) {
        if (content == null || content.isEmpty()) {
            return content;
        }

        // 找到第一个换行符的位置
        int firstLineBreakIndex = content.indexOf("\n");

        if (firstLineBreakIndex != -1) {
            // 分割第一行和剩余内容
            String firstLine = content.substring(0, firstLineBreakIndex).trim();
            String rest = content.substring(firstLineBreakIndex);
            return firstLine + rest;
        } else {
            // 没有换行符，整个内容都是第一行
            return content.trim();
        }
    }
}
