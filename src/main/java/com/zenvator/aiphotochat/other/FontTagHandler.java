/*
 * Markwon HTML handler for font tags that applies text size and color spans across the tag's
 * range. The size attribute is a multiplier of a 15 px base, and the color attribute must be six
 * hex digits, with or without '#'. A missing or unparsable size falls back to 3, giving 45 px, and
 * a missing or malformed color falls back to black.
 */
package com.zenvator.aiphotochat.other;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FontTagHandler extends TagHandler {
    /**
     * Base size that the size attribute multiplies; AbsoluteSizeSpan reads the result as pixels.
     */
    private final int fontTextSize = 15;

    /**
     * Returns 3 for a null, empty or non-numeric value, e.g. "big"; "2" gives 2.0.
     */
    private static double parsePositionSize(String value) {
        double size = 3;
        if (!TextUtils.isEmpty(value)) {
            try {
                size = Double.parseDouble(Objects.requireNonNull(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /*
     * 正则匹配,返回结果数组
     *
     * @param a_str 匹配数据
     * @param a_pattern 正则表达式
     * */
    public static ArrayList<String> patternStrArr(String a_str, String a_pattern) {
        // Returns null, never an empty list, both when nothing matches and when the pattern or
        // input makes matching throw.
        try {
            // 在a_str中搜索匹配 a_pattern 正则表达式的部分字符串。
            Matcher matcher = Pattern.compile(a_pattern).matcher(a_str);
            ArrayList<String> list = new ArrayList<>();
            while (matcher.find()) {
                list.add(matcher.group());
            }
            if (!list.isEmpty()) {
                return list;
            }

        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * The anchored pattern accepts exactly six hex digits with an optional leading '#': "ff0000"
     * becomes "#ff0000", while "red", "#fff" or an eight-digit value gives "#000000".
     */
    private static String parsePositionColor(String value) {
        String color = "#000000";
        if (!TextUtils.isEmpty(value)) {
            try {
                List<String> match = patternStrArr(Objects.requireNonNull(value),
                        "^#{0,1}[a-fA-F\\d]{6}$");
                if (match == null || match.isEmpty()) {
                    color = "#000000";
                } else {
                    String realColor = match.get(0);
                    if (!realColor.startsWith("#")) {
                        realColor = String.format("%s%s","#",realColor);
                    }
                    color = realColor;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return color;
    }


    @Override
    public void handle(MarkwonVisitor visitor, MarkwonHtmlRenderer renderer, HtmlTag tag) {

        // Attributes read as null are turned into the defaults by the two parsers.
        final double size = parsePositionSize(tag.attributes().get("size"));
        final String color = parsePositionColor(tag.attributes().get("color"));

        int realTextSize;

        try {
            // 判断size是否大于0
            if (size > 0) {
                // Example: size 2 gives 30; size 1.5 gives 22.5, which intValue truncates to 22.
                realTextSize = Double.valueOf(size * fontTextSize).intValue();
            } else {
                // Zero or negative sizes use the same 45 as the default multiplier of 3.
                realTextSize = fontTextSize * 3;
            }
        } catch (Exception e) {
            realTextSize = fontTextSize * 3;
        }
        // Both spans cover the same start-to-end range of the rendered tag text.
        visitor.builder().setSpan(new AbsoluteSizeSpan(realTextSize), tag.start(), tag.end());

        visitor.builder().setSpan(new ForegroundColorSpan(Color.parseColor(color)), tag.start(), tag.end());
    }

    @Override
    public Collection<String> supportedTags() {
        return Collections.singleton("font");
    }
}
