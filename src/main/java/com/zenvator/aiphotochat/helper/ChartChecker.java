/*
 * Classifies a string as chart configuration by parsing it as a JSON object and reading its
 * "series" entries for a pie, bar or line type. The bar and line checks also require both "xAxis"
 * and "yAxis" keys. Each check parses the input on its own and turns any parse or cast failure
 * into false, so callers can pass arbitrary message text.
 */
package com.zenvator.aiphotochat.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Iterator;

public class ChartChecker {
    /**
     * Returns true at the first series entry whose type is "pie"; no axis keys are needed, so
     * {"series":[{"type":"pie"}]} qualifies.
     */
    public static boolean isPieChartData(String jsonStr) {
        try {
            // A bare number such as "42" would parse to a number rather than an object, so it is
            // rejected before the cast below.
            if (isNumeric(jsonStr)) {
                return false;
            }
            JSONObject jsonObject = (JSONObject) JSONObject.parse(jsonStr);
            if (jsonObject == null) {
                return false;
            }
            if (jsonObject.containsKey("series")) {
                JSONArray seriesArray = jsonObject.getJSONArray("series");
                for (int i = 0; i < seriesArray.size(); i++) {
                    JSONObject seriesObj = seriesArray.getJSONObject(i);
                    if ("pie".equals(seriesObj.getString("type"))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached when there is no "series" key, no pie entry, or an exception was swallowed
        // above.
        return false;
    }

    public static boolean isBarChartData(String jsonStr) {
        try {
            if (isNumeric(jsonStr)) {
                return false;
            }
            JSONObject jsonObject = (JSONObject) JSONObject.parse(jsonStr);
            if (jsonObject == null) {
                return false;
            }
            // 条形图关键字：xAxis 和 yAxis + series 里面 type 为 bar
            boolean hasAxis = jsonObject.containsKey("xAxis") && jsonObject.containsKey("yAxis");
            boolean hasBarSeries = false;
            if (jsonObject.containsKey("series")) {
                Iterator<Object> iterator = jsonObject.getJSONArray("series").iterator();
                while (iterator.hasNext()) {
                    // A series element that is not an object makes this cast throw, and the catch
                    // turns that into false even if a later element is a bar.
                    JSONObject seriesObj = (JSONObject) iterator.next();
                    if ("bar".equals(seriesObj.getString("type"))) {
                        hasBarSeries = true;
                        break;
                    }
                }
            }
            // Both conditions must hold: {"xAxis":{},"yAxis":{},"series":[{"type":"bar"}]} gives
            // true, while the same input without "yAxis" gives false.
            return hasAxis && hasBarSeries;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLineChartData(String jsonStr) {
        try {
            if (isNumeric(jsonStr)) {
                return false;
            }
            JSONObject jsonObject = (JSONObject) JSONObject.parse(jsonStr);
            if (jsonObject == null) {
                return false;
            }
            // 折线图关键字：xAxis 和 yAxis + series 里面 type 为 line
            boolean hasAxis = jsonObject.containsKey("xAxis") && jsonObject.containsKey("yAxis");
            boolean hasLineSeries = false;
            if (jsonObject.containsKey("series")) {
                JSONArray seriesArray = jsonObject.getJSONArray("series");
                for (int i = 0; i < seriesArray.size(); i++) {
                    JSONObject seriesObj = seriesArray.getJSONObject(i);
                    if ("line".equals(seriesObj.getString("type"))) {
                        hasLineSeries = true;
                        break;
                    }
                }
            }
            return hasAxis && hasLineSeries;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only when the whole string parses as a BigDecimal, such as "3.5" or "-1e3".
     * Null and empty give false, and so does " 3.5", because BigDecimal does not trim.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        try {
            new BigDecimal(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
