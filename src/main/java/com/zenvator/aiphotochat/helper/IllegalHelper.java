/*
 * Downloads five categories of word lists from a server into static sets, then screens search
 * keywords and chat text against them by case-insensitive substring matching. init must finish
 * first: until it succeeds, the sets stay empty and the isStart and sInit gates report everything
 * as allowed. isAllowSearch stops at the first hit in sForbid or sMinGan. doCheck collects every
 * sForbid hit and adds sMinGan hits only when a rule from ServerConfig.TENSOR finds too many of
 * them in a short enough text. isIllegalByText turns the doCheck result into a flag and a
 * comma-joined word string.
 */
package com.zenvator.aiphotochat.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvator.aiphotochat.callback.Callback;
import com.zenvator.aiphotochat.callback.CallbackHelper;
import com.zenvator.aiphotochat.config.ServerConfig;
import com.zenvator.aiphotochat.utils.GsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;

import okhttp3.Call;

import timber.log.Timber;

public class IllegalHelper {
    private static String TAG = "IllegalHelper";
    /**
     * Each category set starts empty and init replaces it whole, so checks that run before a
     * successful init find no matches.
     */
    private static HashSet<String> sCountry = new HashSet<>();
    private static HashSet<String> sNo18 = new HashSet<>();
    private static HashSet<String> sSex = new HashSet<>();
    private static HashSet<String> sMinGan = new HashSet<>();
    private static HashSet<String> sForbid = new HashSet<>();

    /**
     * Set only after all five lists parse. While it is false, isAllowSearch and isIllegalByText
     * treat every text as allowed.
     */
    private static boolean sInit = false;

    public static boolean isStart() {
        return ServerConfig.ILLEGAL_WORD_STATE;
    }

    /**
     * Sends an asynchronous GET and returns at once. The callback gets success only after every
     * category is stored, and failure on a network error, a non-200 code (with the server's msg)
     * or any parse exception.
     */
    public static void init(Callback<Void> callback) {
        OkHttpUtils
                .get()
                .url("http://api.wordlist.example/lexicon/")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CallbackHelper.failed(callback, e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObj = (JSONObject) JSONObject.parse(response);
                            if (jsonObj.getIntValue("code") == 200) {
                                jsonObj = jsonObj.getJSONObject("data");
                                // Each category must be an object that holds a list array. A
                                // missing key throws, and the catch below turns that into a
                                // failure, but sets assigned before the throw keep their new
                                // contents while sInit stays unchanged.
                                sCountry = GsonUtils.stringToHashSet(jsonObj.getJSONObject("country").getJSONArray("list").toJSONString(), String.class);
                                sNo18 = GsonUtils.stringToHashSet(jsonObj.getJSONObject("no18").getJSONArray("list").toJSONString(), String.class);
                                sSex = GsonUtils.stringToHashSet(jsonObj.getJSONObject("sex").getJSONArray("list").toJSONString(), String.class);
                                sMinGan = GsonUtils.stringToHashSet(jsonObj.getJSONObject("mingan").getJSONArray("list").toJSONString(), String.class);
                                sForbid = GsonUtils.stringToHashSet(jsonObj.getJSONObject("forbid").getJSONArray("list").toJSONString(), String.class);
                                sInit = true;
                                CallbackHelper.succeed(callback, null);
                            } else {
                                CallbackHelper.failed(callback, jsonObj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CallbackHelper.failed(callback, e);
                        }
                    }
                });
    }

    /**
     * Returns (allowed, matched word). sForbid is scanned before sMinGan, and the first
     * case-insensitive substring hit blocks the keyword. When several words match, HashSet
     * iteration order decides which one is reported.
     */
    public static Pair<Boolean, String> isAllowSearch(String keyword) {
        if (!isStart()) return new Pair<>(true, "");

        if (!sInit) {
            return new Pair<>(true, "");
        }

        if (sForbid != null && sForbid.size() != 0) {
            for (String key : sForbid) {
                if (keyword.toLowerCase().contains(key.toLowerCase())) {
                    return new Pair<>(false, key);
                }
            }
        }

        if (sMinGan == null || sMinGan.size() == 0)
            return new Pair<>(true, "");
        for (String key : sMinGan) {
            if (keyword.toLowerCase().contains(key.toLowerCase())) {
                return new Pair<>(false, key);
            }
        }
        return new Pair<>(true, "");
    }

    /**
     * Runs synchronously and, unlike isAllowSearch, skips the isStart and sInit gates. isAllow is
     * true exactly when doCheck found nothing.
     */
    public static void startCheck(String content, CheckResult checkResult) {
        List<String> keys = doCheck(content);
        checkResult.result(keys.size() == 0, keys);
    }


    /**
     * Every forbidden word found is collected. Sensitive words count only when too many of them
     * appear in a text that is short enough.
     */
    public static List<String> doCheck(String content) {
        List<String> keys = new ArrayList<>();
        if (sForbid != null && sForbid.size() != 0) {
            for (String key : sForbid) {
                if (content.toLowerCase().contains(key.toLowerCase())) {
                    keys.add(key);
                }
            }
        }

        if (sMinGan != null && sMinGan.size() > 0) {
            // each server-side rule: texts up to "length" chars are flagged when more than "count" sensitive words match
            for (int i = 0; i < ServerConfig.TENSOR.size(); i++) {
                JSONObject tensor = ServerConfig.TENSOR.getJSONObject(i);
                int threshold = tensor.getIntValue("length");
                int maxPercent = tensor.getIntValue("count");
                // Example: a rule with length 100 and count 2 flags an 80-character text that
                // holds three sMinGan words and adds all three, but lets two through. Each rule
                // that applies adds its list again, so a word can appear more than once.
                if (content.length() <= threshold) {
                    List<String> list = checkMinGan(content);
                    if (list.size() > maxPercent) {
                        keys.addAll(list);
                    }
                }
            }
        }

        return keys;
    }

    private static List<String> checkMinGan(String str) {
        List<String> keyList = new ArrayList<>();
        for (String key : sMinGan) {
            if (str.toLowerCase().contains(key.toLowerCase())) {
                keyList.add(key);
            }
        }
        return keyList;
    }

    /**
     * Maps text length to a tolerated count. Empty text gives 0, up to 100 chars gives 2, 150
     * chars gives 3, and anything over 500 falls through to 0.
     */
    private static int getIllegalCount(String content) {
        if (TextUtils.isEmpty(content)) return 0;
        int count = 0;
        if (content.length() <= 100) {
            count = 2;
        } else if (content.length() <= 200) {
            count = 3;
        } else if (content.length() <= 300) {
            count = 5;
        } else if (content.length() <= 400) {
            count = 6;
        } else if (content.length() <= 500) {
            count = 8;
        }
        return count;
    }

    /**
     * The boolean has the opposite meaning to isAllowSearch: true means the text was flagged. The
     * string joins the hits with commas, e.g. "a,b".
     */
    public static Pair<Boolean, String> isIllegalByText(String content) {
        if (!isStart()) return new Pair<>(false, "");
        if (!sInit) {
            return new Pair<>(false, "");
        }
        String keywords = "";
        List<String> key = doCheck(content);
        if (key.size() > 0) {
            for (String k : key) {
                Timber.d("isIllegalByText key %s", key);
                keywords += k + ",";
            }
            // Drops the trailing comma that the loop leaves.
            if (keywords.endsWith(","))
                keywords = keywords.substring(0, keywords.length() - 1);
            Timber.d("isIllegalByText keywords %s", keywords);
            return new Pair<>(true, keywords);
        }
        return new Pair<>(false, "");
    }


    /**
     * Counts how many words of the given set occur in content, ignoring case. type only labels the
     * log line. Any exception, such as a null content or set, yields 0.
     */
    public static int illegalContainsCount(String content, HashSet<String> keys, String type) {
        int count = 0;
        try {
            for (String key : keys) {
                if (content.toLowerCase().contains(key.toLowerCase())) {
                    Timber.d("illegalContainsCount %s by %s", key, type);
                    ++count;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * isAllow is true when key is empty. key lists every matched word.
     */
    public interface CheckResult {
        void result(boolean isAllow, List<String> key);
    }
}
