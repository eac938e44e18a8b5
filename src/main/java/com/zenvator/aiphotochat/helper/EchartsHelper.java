/*
 * Detects chart content in a message, either as a whole JSON chart configuration recognised by
 * ChartChecker or as a fenced echarts block. It then builds a spannable with clickable labels
 * around the extracted chart text, and tapping a label stores the whole message through
 * ChatHelperJava.setEcharts.
 */
package com.zenvator.aiphotochat.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EchartsHelper {

    /**
     * Checks run in the order pie, bar, line, then the fence, and each JSON check parses the
     * message again.
     */
    public static boolean containsEcharts(String msg) {

        if (ChartChecker.isPieChartData(msg)) {
            return true;
        }
        if (ChartChecker.isBarChartData(msg)) {
            return true;
        }

        if (ChartChecker.isLineChartData(msg)) {
            return true;
        }

        Pattern pattern = Pattern.compile("```echarts(.+?)```", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(msg);
        return matcher.find();
    }

    /**
     * A raw JSON configuration comes back whole with a leading newline. For a fenced block, only
     * the text between "```echarts" and the next "```" comes back, including its leading newline,
     * and "" when neither matches.
     */
    public static String extractEcharts(String msg) {

        if (ChartChecker.isPieChartData(msg)) {
            return "\n" + msg;
        }

        if (ChartChecker.isBarChartData(msg)) {
            return "\n" + msg;
        }

        if (ChartChecker.isLineChartData(msg)) {
            return "\n" + msg;
        }

        Pattern pattern = Pattern.compile("```echarts(.+?)```", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(msg);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return "";
        }
    }

    /**
     * When nothing is found, the body is just the two labels separated by a newline.
     */
    public static CharSequence getEchartsMsg(String msg) {

        String mindMap = "";

        if (containsEcharts(msg)) {
            mindMap = extractEcharts(msg);
        }
        SpannableStringBuilder body = new SpannableStringBuilder("");

        SpannableStringBuilder preview = new SpannableStringBuilder("预览图表");
        preview.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Stores the full message, not the extracted chart text.
                ChatHelperJava.setEcharts(msg);
            }
        }, 0, preview.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder copy = new SpannableStringBuilder("预览图表");
        copy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChatHelperJava.setEcharts(msg);
            }
        }, 0, copy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        body.append(preview);
        body.append(mindMap);
        body.append("\n");
        body.append(copy);

        return body;

    }

    public static void previewEcharts(Context mContext, String msg) {

        extractEcharts(msg);
    }
}
