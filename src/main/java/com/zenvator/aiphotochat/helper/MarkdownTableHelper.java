/*
 * Detects pipe-delimited Markdown tables in chat text and extracts the first one. It then builds a
 * display string that frames the table between two clickable preview links. containsTable uses a
 * loose test, while isMarkdownTable also requires a separator row and a body row.
 * getMarkdownTablesMsg uses containsTable and extractMarkdownTable (which trims lines first) to
 * split the message around the table. Every link hands the full original message to
 * ChatHelperJava.setMarkdownTable.
 */
package com.zenvator.aiphotochat.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownTableHelper {

    // 校验是否为markdown表格
    public static boolean isMarkdownTable(String text) {
        // Matches a header row, a separator row made only of '-', '|' and spaces, then any number
        // of rows. Each row must end in a newline, so a final row without one is left out. The
        // match may start anywhere in the text.
        String regex = "\\|.*\\|\n\\|[-| ]*\\|\n(\\|.*\\|\n)*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            // 判断是否满足3行表头
            String tableContent = matcher.group();
            // Example: "|a|b|\n|-|-|\n|1|2|\n" splits into 3 lines and passes. A header and
            // separator with no body row give 2 lines and fail.
            return checkTableValidity(tableContent);
        }
        return false;
    }

    // 进一步的表格结构验证
    private static boolean checkTableValidity(String tableContent) {
        String[] lines = tableContent.split("\n");
        // 至少包含3行：表头、分隔符和至少一行内容
        return lines.length >= 3;
    }

    // 判断是否包含markdown表格
    public static boolean containsTable(String text) {
        // Looser than isMarkdownTable: any line span from a pipe to a later pipe that contains a
        // hyphen counts, so "|a-b|" alone is enough.
        Matcher tableMatcher = Pattern.compile("\\|.*\\|").matcher(text);
        while (tableMatcher.find()) {
            String line = tableMatcher.group();
            if (line.contains("-") && line.contains("|")) {
                return true;
            }
        }
        return false;
    }

    // 判断是否包含Markdown表格
    public static boolean containsMarkdownTable(String text) {
        return containsTable(text);
    }

    // 提取markdown表格
    public static String extractMarkdownTable(String text) {
        text = trimLines(text);
        // Takes the first run of consecutive pipe-bounded lines. trimLines runs first so that
        // indented rows also start with a pipe.
        String regex = "((\\|.*\\|\\r?\\n?)+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            return matcher.group(1).trim();
        } else {
            return "";
        }
    }

    // 遍历每行，去除每行前后的空格
    public static String trimLines(String text) {
        StringBuilder sb = new StringBuilder();
        // Accepts both \n and \r\n endings but rejoins with \n. The final trim also drops leading
        // and trailing blank lines.
        String[] lines = text.split("\\r?\\n");
        for (String line : lines) {
            sb.append(line.trim()).append("\n");
        }
        return sb.toString().trim();  // 返回后移除最后的换行符
    }


    // 获取某个字符串前面的内容
    public static String extractBefore(String input, String target) {
        // Only the first occurrence of target counts in this method and in extractAfter.
        int index = input.indexOf(target);
        if (index == -1) {
            return "";  // 如果没有找到目标字符串，返回空字符串
        }
        return input.substring(0, index);  // 返回目标字符串前的部分
    }

    // 获取某个字符串后面的内容
    public static String extractAfter(String input, String target) {
        int index = input.indexOf(target);
        if (index == -1) {
            return "";  // 如果没有找到目标字符串，返回空字符串
        }
        return input.substring(index + target.length());  // 返回目标字符串后的部分
    }

    // 生成带有预览链接的SpannableStringBuilder
    public static CharSequence getMarkdownTablesMsg(String msg) {
        String markdownTable = "";
        if (containsMarkdownTable(msg)) {
            markdownTable = extractMarkdownTable(msg);
        }

        // With no table, before is "" and after is the whole msg. If trimming changed the rows,
        // the table may not occur verbatim in msg, so both sides are taken from the trimmed msg.
        String source = msg.contains(markdownTable) ? msg : trimLines(msg);
        String contentBefore = extractBefore(source, markdownTable);
        String contentAfter = extractAfter(source, markdownTable);

        SpannableStringBuilder spannableString = new SpannableStringBuilder("");

        // 添加第一行（可点击链接）
        SpannableStringBuilder span1 = new SpannableStringBuilder("预览表格");
        // The click hands over the whole original msg, not just the extracted table.
        span1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChatHelperJava.setMarkdownTable(msg);
            }
        }, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 添加第二行（可点击链接）
        SpannableStringBuilder span2 = new SpannableStringBuilder("预览表格");
        span2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChatHelperJava.setMarkdownTable(msg);
            }
        }, 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 按顺序添加Markdown表格前后的内容以及两个可点击的链接
        if (!TextUtils.isEmpty(contentBefore)) {
            spannableString.append(contentBefore);       // Markdown表格前的内容
        }
        // Final layout: text before, link, newline, table, newline, link, text after. The before
        // and after parts are added only when they are non-empty.
        spannableString.append(span1);                   // 第一行可点击
        spannableString.append("\n");                    // 换行

        spannableString.append(markdownTable);           // 表格内容

        spannableString.append("\n");                    // 换行
        spannableString.append(span2);                   // 第二行可点击

        if (!TextUtils.isEmpty(contentAfter)) {
            spannableString.append(contentAfter);        // Markdown表格后的内容
        }

        return spannableString;  // 返回SpannableString给调用者使用
    }

    public static void previewMarkdownTable(Context context, String message) {
    }
}
