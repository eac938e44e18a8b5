/*
 * Finds a mindmap block fenced as ```mindmap ... ``` in chat text, wraps the extracted block
 * between two clickable links that pass the full message to ChatHelperJava.setMindmap, and turns a
 * message into markmap text for MarkmapActivity.
 */
package com.zenvator.aiphotochat.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvator.aiphotochat.ui.activity.MarkmapActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MindmapHelper {
    public static boolean containsMindmap(String text) {
        // DOTALL lets the block span lines, and the lazy group ends at the first closing fence; at
        // least one character must sit between the fences for a match.
        Pattern pattern = Pattern.compile("```mindmap(.+?)```", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    public static String extractMindmap(String text) {
        Pattern pattern = Pattern.compile("```mindmap(.+?)```", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }
    public static CharSequence getMindmapMsg(final String msg) {

        String content = "";
        // Without a block, content stays empty and the result is just the two links around a
        // newline.
        if (containsMindmap(msg)){
            content = extractMindmap(msg);
        }
        SpannableStringBuilder one = new SpannableStringBuilder("");
        SpannableStringBuilder preview1 = new SpannableStringBuilder("预览流程图、思维导图");
        preview1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Both links pass the whole original message, not the extracted block.
                ChatHelperJava.setMindmap(msg);
            }
        }, 0, preview1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder preview2 = new SpannableStringBuilder("预览流程图、思维导图");
        preview2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ChatHelperJava.setMindmap(msg);
            }
        }, 0, preview2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        one.append(preview1);
        one.append(content);
        one.append("\n");
        one.append(preview2);
        return one;
    }



    public static void previewMindmap(Context context,String msg){

        // Removes every fence, trims, escapes each newline as a literal backslash-n, then replaces
        // the first character with "#". For example, "```mindmap\n# A\n## B```" becomes "# A\\n##
        // B". The trimmed text must be non-empty, since substring(1) throws on an empty string.
        String content = "#" + msg.replace("```mindmap","").replace("```","").trim().replace("\n","\\n").substring(1);

        MarkmapActivity.previewMindmap(context,content);
    }
}
