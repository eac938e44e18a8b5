/*
 * Splits chat text on triple-backtick fences into alternating plain and code segments and renders
 * them as one spannable. Code is syntax-highlighted with Prism4j through markwon, with a clickable
 * copy label before each block. Tapping the label stores the block text via
 * ChatHelperJava.setCode, which ChatHelperJava.showAction later copies to the clipboard and
 * clears.
 */
package com.zenvator.aiphotochat.helper;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvator.aiphotochat.model.CodeModel;

import io.noties.markwon.syntax.Prism4jSyntaxHighlight;
import io.noties.prism4j.Prism4j;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.zenvator.aiphotochat.other.MyGrammarLocator;
import io.noties.markwon.syntax.Prism4jThemeDefault;

import timber.log.Timber;

public class CodeHelper {

    private static String DEFAULT_LANGUAGE = "java";
    private static String LANGUAGE_TEXT = "text";

    public static CharSequence getCodeMsg(String text) {

        List<CodeModel> codeList = getCodeList(text);

        SpannableStringBuilder body = new SpannableStringBuilder("");

        for (int i = 0; i < codeList.size(); i++) {
            CodeModel codeModel = codeList.get(i);


            // Plain segments are appended unstyled; every other segment is treated as code.
            if (codeModel.getLanguage().equals(CodeHelper.LANGUAGE_TEXT)) {
                body.append(codeModel.getText());
            } else {

                SpannableStringBuilder copy = new SpannableStringBuilder("复制代码");
                copy.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ChatHelperJava.setCode(codeModel.getText());
                    }
                }, 0, copy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                body.append(copy);
                // Highlighting uses the segment's language, which is "java" when the fence named
                // none.
                body.append(CodeHelper.highlight(codeModel.getText(), codeModel.getLanguage()));
            }
        }

        return body;
    }

    /**
     * Fences toggle between text and code, so the list alternates and always starts with text. For
     * example, "a```py\nx```b" yields ("a", text), ("\nx", "py"), ("b", text), and input that
     * opens with a fence starts with an empty text segment.
     */
    public static List<CodeModel> getCodeList(String text) {
        List<CodeModel> codeList = new ArrayList<>();
        int lastIndexCode = text.indexOf("```", 0);
        int start = 0;
        boolean isStart = false;

        while (lastIndexCode > -1) {

            String sub = text.substring(start, lastIndexCode);
            if (isStart == false) {
                codeList.add(new CodeModel(sub, CodeHelper.LANGUAGE_TEXT));
                isStart = true;
            } else {
                // A code segment without a newline has no language line and falls back to the
                // default below.
                String language = sub.indexOf("\n") < 0 ? "" : sub.substring(0, sub.indexOf("\n")).trim();
                // The language is the trimmed text before the first newline; the code keeps that
                // newline as its first character.
                String code ;
                if (!TextUtils.isEmpty(language)) {
                    code = sub.substring(sub.indexOf("\n"));
                } else {
                    //default java
                    language = CodeHelper.DEFAULT_LANGUAGE;
                    code = sub;
                }

                codeList.add(new CodeModel(code, language));
                isStart = false;
            }
            // Skips the three backticks so the next search begins after this fence.
            start = lastIndexCode + 3;
            lastIndexCode = text.indexOf("```", start);
        }
        //剩余部分
        String sub = text.substring(start);
        // An unclosed fence leaves isStart true, so the tail is parsed as code: "```js\nx" yields
        // ("", text) and ("\nx", "js").
        if (isStart == false) {
            codeList.add(new CodeModel(sub, CodeHelper.LANGUAGE_TEXT));
        } else {
            String language = sub.indexOf("\n") < 0 ? "" : sub.substring(0, sub.indexOf("\n")).trim();
            String code;
            if (!TextUtils.isEmpty(language)) {
                code = sub.substring(sub.indexOf("\n"));
            } else {
                //default java
                language = CodeHelper.DEFAULT_LANGUAGE;
                code = sub;
            }

            codeList.add(new CodeModel(code, language));

        }
        return codeList;
    }

    /**
     * Builds a new Prism4j and highlighter on every call, loads grammars through MyGrammarLocator,
     * and passes the language name exactly as the fence wrote it.
     */
    public static CharSequence highlight(String code, String language) {

        Timber.d("highlight text -> %s language -> %s", code, language);


        return Prism4jSyntaxHighlight.create(

                new Prism4j(new MyGrammarLocator()), Prism4jThemeDefault.create(0)

        ).highlight(language, code);
    }

    /**
     * Needs an opening fence, a newline and a closing fence, with DOTALL letting the body span
     * lines. A one-line "```x```" therefore does not count, although getCodeList would still split
     * it.
     */
    public static boolean containsCodeBlock(String markdown) {
        return Pattern.compile("```[^\\n]*\\n.*?```", Pattern.DOTALL).matcher(markdown).find();
    }

}
