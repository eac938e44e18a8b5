/*
 * Holds static credential values and exposes them one by one and as a request-parameter map. It
 * can also fetch an access token: the API key and secret are sent as a client_credentials GET
 * query, and the access_token field is read from the JSON reply. getToken returns the static TOKEN
 * field as it stands.
 */
package com.prisavia.master.helper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class Auth {
    private static String APP_ID = "YOUR_APP_ID";
    private static String API_KEY = "YOUR_API_KEY";
    private static String SECRET_KEY = "YOUR_SECRET_KEY";

    public static final String PARAM_APP_ID = "appid";
    public static final String PARAM_APP_KEY = "key";
    public static final String PARAM_SECRET = "secret";

    private static String TOKEN = "";

    static {
        Timber.d("APP_ID %s", APP_ID);
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getApiKey() {
        return API_KEY;
    }

    public static String getSecretKey() {
        return SECRET_KEY;
    }

    public static String getToken() {
        Timber.d("getToken");
        return TOKEN;
    }

    /**
     * LinkedHashMap keeps the insertion order appid, key, secret when the map is iterated.
     */
    public static Map<String, Object> getParam() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(PARAM_APP_ID, getAppId());
        map.put(PARAM_APP_KEY, getApiKey());
        map.put(PARAM_SECRET, getSecretKey());
        return map;
    }

    /**
     * 获取API访问token
     */
    private static String getAuth() {
        return getAuth(API_KEY, SECRET_KEY);
    }

    /**
     * Any failure returns null after printing the stack trace, including a connection error, an
     * error status (getInputStream then throws), unparsable JSON or a missing access_token.
     */
    private static String getAuth(String apiKey, String secretKey) {
        // 获取token地址
        String authHost = "https://aip.baidubce.com/oauth/2.0/token?";
        String getAccessTokenUrl = authHost
                + "grant_type=client_credentials"
                + "&client_id=" + apiKey
                + "&client_secret=" + secretKey;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            connection.getHeaderFields();
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Lines are joined without separators, which is harmless for JSON because newlines
            // there are only whitespace.
            String result = "";
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException if the field is absent; the catch below turns that
            // into a null result.
            return jsonObject.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return null;
    }
}
