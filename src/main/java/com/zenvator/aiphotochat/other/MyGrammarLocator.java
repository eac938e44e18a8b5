/*
 * Supplies Prism4j with syntax grammars for code blocks. grammar() trims and lowercases the
 * requested name, maps aliases onto canonical names, returns null for anything outside LANGUAGES,
 * and builds each grammar on first request, keeping it in the per-instance cache. create() builds
 * five C-style grammars through clike(), which differ only in their keyword lists, and writes the
 * python and json grammars out by hand. Tokens are listed in the order Prism4j tries them, so
 * earlier ones such as comments and strings claim text before keywords or numbers reach it.
 */
package com.zenvator.aiphotochat.other;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import io.noties.prism4j.GrammarLocator;
import io.noties.prism4j.Prism4j;

import static io.noties.prism4j.Prism4j.pattern;
import static io.noties.prism4j.Prism4j.token;

/**
 * 代码块高亮用的语法：类 C 语言（java / kotlin / javascript / c / cpp）、python、json。
 * 只区分注释、字符串、关键字、数字、函数名、运算符和标点，其他语言不高亮。
 */
public class MyGrammarLocator implements GrammarLocator {

    /**
     * Keys are compared after trimming and lowercasing, so "KT" and " kt " both resolve to kotlin.
     * Each value has to be a member of LANGUAGES, or the lookup still returns null.
     */
    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        ALIASES.put("kt", "kotlin");
        ALIASES.put("js", "javascript");
        ALIASES.put("ts", "javascript");
        ALIASES.put("typescript", "javascript");
        ALIASES.put("c++", "cpp");
        ALIASES.put("h", "c");
        ALIASES.put("hpp", "cpp");
        ALIASES.put("py", "python");
    }

    /**
     * Serves both as the accept list for grammar() and as the set reported by languages().
     * create() has a case for each member, and json is handled by its default case.
     */
    private static final Set<String> LANGUAGES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "java", "kotlin", "javascript", "c", "cpp", "python", "json")));

    private final Map<String, Prism4j.Grammar> cache = new HashMap<>();

    @Nullable
    @Override
    public Prism4j.Grammar grammar(@NonNull Prism4j prism4j, @NonNull String language) {
        // Example: " TS " becomes "ts", the alias turns it into "javascript", and the clike
        // grammar with the JavaScript keyword list is returned. An unlisted name such as "go"
        // yields null.
        String name = language.trim().toLowerCase(Locale.ROOT);
        if (ALIASES.containsKey(name)) {
            name = ALIASES.get(name);
        }
        if (!LANGUAGES.contains(name)) {
            return null;
        }
        Prism4j.Grammar grammar = cache.get(name);
        if (grammar == null) {
            grammar = create(name);
            cache.put(name, grammar);
        }
        return grammar;
    }

    @NonNull
    @Override
    public Set<String> languages() {
        return LANGUAGES;
    }

    /**
     * Only called with names that passed the LANGUAGES check, so the default branch is reached by
     * json alone. A new language needs both a LANGUAGES entry and its own case here, or it would
     * get the json grammar.
     */
    private static Prism4j.Grammar create(String name) {
        switch (name) {
            case "java":
                return clike(name, "abstract|assert|boolean|break|byte|case|catch|char|class|const|continue|default|do|double|else|enum|extends|final|finally|float|for|goto|if|implements|import|instanceof|int|interface|long|native|new|package|private|protected|public|return|short|static|super|switch|synchronized|this|throw|throws|transient|try|var|void|volatile|while");
            case "kotlin":
                return clike(name, "as|break|by|catch|class|companion|const|continue|data|do|else|enum|false|finally|for|fun|if|import|in|init|inner|interface|internal|is|lateinit|object|open|override|package|private|protected|public|return|sealed|super|suspend|this|throw|try|typealias|val|var|when|where|while");
            case "javascript":
                return clike(name, "async|await|break|case|catch|class|const|continue|default|delete|do|else|export|extends|finally|for|from|function|if|import|in|instanceof|let|new|of|return|static|super|switch|this|throw|try|typeof|var|void|while|yield");
            case "c":
                // include and define are listed as keywords, so in #include the word is
                // highlighted while the # matches no token.
                return clike(name, "auto|break|case|char|const|continue|default|do|double|else|enum|extern|float|for|goto|if|include|define|int|long|register|return|short|signed|sizeof|static|struct|switch|typedef|union|unsigned|void|volatile|while");
            case "cpp":
                return clike(name, "auto|bool|break|case|catch|char|class|const|constexpr|continue|default|delete|do|double|else|enum|explicit|extern|float|for|friend|goto|if|include|define|inline|int|long|namespace|new|operator|private|protected|public|return|short|signed|sizeof|static|struct|switch|template|this|throw|try|typedef|typename|union|unsigned|using|virtual|void|volatile|while");
            case "python":
                // Triple-quoted strings are tried before the single-line form, so a """ opener is
                // not split into an empty "" string and a stray quote. The single-line pattern
                // allows up to two prefix letters such as rb or f. The number rule accepts a
                // trailing j, as in 3.5j.
                return Prism4j.grammar(name,
                        token("comment", pattern(Pattern.compile("#.*"))),
                        token("string",
                                pattern(Pattern.compile("(?:\"\"\"[\\s\\S]*?\"\"\"|'''[\\s\\S]*?''')"), false, true),
                                pattern(Pattern.compile("(?:[rbfu]{0,2})(?:\"(?:\\\\.|[^\\\\\"\\r\\n])*\"|'(?:\\\\.|[^\\\\'\\r\\n])*')", Pattern.CASE_INSENSITIVE), false, true)),
                        token("keyword", pattern(Pattern.compile("\\b(?:and|as|assert|async|await|break|class|continue|def|del|elif|else|except|finally|for|from|global|if|import|in|is|lambda|nonlocal|not|or|pass|raise|return|try|while|with|yield)\\b"))),
                        token("boolean", pattern(Pattern.compile("\\b(?:True|False|None)\\b"))),
                        token("function", pattern(Pattern.compile("\\b\\w+(?=\\()"))),
                        token("number", pattern(Pattern.compile("\\b0x[\\da-f]+\\b|(?:\\b\\d+\\.?\\d*|\\B\\.\\d+)(?:e[+-]?\\d+)?j?", Pattern.CASE_INSENSITIVE))),
                        token("operator", pattern(Pattern.compile("[-+%=]=?|!=|\\*\\*?=?|//?=?|<[<=>]?|>[=>]?|[&|^~]"))),
                        token("punctuation", pattern(Pattern.compile("[{}\\[\\];(),.:]"))));
            default: // json
                // property comes before string and checks for a following colon with a lookahead.
                // In {"a": "b"}, "a" is tagged as a property, and "b", with no colon after it,
                // falls through to string.
                return Prism4j.grammar(name,
                        token("property", pattern(Pattern.compile("\"(?:\\\\.|[^\\\\\"\\r\\n])*\"(?=\\s*:)"), false, true)),
                        token("string", pattern(Pattern.compile("\"(?:\\\\.|[^\\\\\"\\r\\n])*\""), false, true)),
                        token("number", pattern(Pattern.compile("-?\\b\\d+(?:\\.\\d+)?(?:e[+-]?\\d+)?\\b", Pattern.CASE_INSENSITIVE))),
                        token("boolean", pattern(Pattern.compile("\\b(?:true|false|null)\\b"))),
                        token("punctuation", pattern(Pattern.compile("[{}\\[\\],]"))),
                        token("operator", pattern(Pattern.compile(":"))));
        }
    }

    /**
     * 类 C 语言的公共规则，keywords 为以 | 分隔的关键字
     */
    private static Prism4j.Grammar clike(String name, String keywords) {
        return Prism4j.grammar(name,
                token("comment",
                        pattern(Pattern.compile("/\\*[\\s\\S]*?(?:\\*/|$)"), false, true),
                        pattern(Pattern.compile("//.*"), false, true)),
                token("string", pattern(Pattern.compile("([\"'`])(?:\\\\[\\s\\S]|(?!\\1)[^\\\\\\r\\n])*\\1"), false, true)),
                token("keyword", pattern(Pattern.compile("\\b(?:" + keywords + ")\\b"))),
                token("boolean", pattern(Pattern.compile("\\b(?:true|false|null|nullptr|undefined)\\b"))),
                token("function", pattern(Pattern.compile("\\b\\w+(?=\\()"))),
                token("number", pattern(Pattern.compile("\\b0x[\\da-f]+\\b|(?:\\b\\d+\\.?\\d*|\\B\\.\\d+)(?:e[+-]?\\d+)?[fdl]?", Pattern.CASE_INSENSITIVE))),
                token("operator", pattern(Pattern.compile("[-+*/%=!<>&|^~?:]+"))),
                token("punctuation", pattern(Pattern.compile("[{}\\[\\];(),.]"))));
    }
}
