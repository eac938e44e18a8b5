/*
 * Keeps the credentials for a Baidu cloud application and the access token obtained with them.
 * initToken must run before the values are usable. It runs inside Security's just callback,
 * overwrites the three stored strings with their decrypted text, then starts a background thread
 * that requests a token over HTTPS and stores it in TOKEN. Until that thread succeeds, getToken
 * returns the empty string. Failures are printed rather than thrown, so callers learn of them only
 * through an empty token.
 */
package com.zenvator.aiphotochat.baidu.auth;

import com.one.security.Security;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class Auth {
    /**
     * Stored encrypted. initToken replaces this and the two keys below with the decrypted text, so
     * the getters return ciphertext before that call and plain text after it.
     */
    private static String APP_ID = "9WbJ0rGcWu8rTL2ZvbSJ/g==";
    private static String API_KEY = "2n69csShhHWmLjTFasd/nRMMMlytZ/3qHWoJqlzub+n=";
    private static String SECRET_KEY = "CBj66pFa0joZaehzfW6bw8e2aTLdfZ+GIKfP0mz3g48ol7mvE+B9o25z8haPcifR";
    /**
     * Volatile because the token thread writes it while other threads read it through getToken. It
     * stays empty until the first successful request.
     */
    private static volatile String TOKEN = "";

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
        Timber.d("getToken %s", TOKEN);
        return TOKEN;
    }

    /**
     * Builds a new map on each call. LinkedHashMap keeps the order appid, key, secret, and the
     * values are whatever form the fields hold at that moment.
     */
    public static Map<String, Object> getParam() {
        Map<String, Object> ids = new LinkedHashMap<>();
        ids.put(Auth.PARAM_APP_ID, getAppId());
        ids.put(Auth.PARAM_APP_KEY, getApiKey());
        ids.put(Auth.PARAM_SECRET, getSecretKey());
        return ids;
    }

    /**
     * If any decryption throws, the catch below skips starting the token thread, so TOKEN stays
     * empty.
     */
    public static void initToken() {
        try {
            Security.getInstance().just(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 解密内置的密钥
                        APP_ID = Security.getInstance().getEncrypt().decrypt(APP_ID);
                        API_KEY = Security.getInstance().getEncrypt().decrypt(API_KEY);
                        SECRET_KEY = Security.getInstance().getEncrypt().decrypt(SECRET_KEY);
                        // The token request is network I/O, so it runs off the calling thread.
                        new Thread(() -> {
                            String token = getAuth();
                            // A failed request returns null, so the previous token, or the empty
                            // string, is kept.
                            if (token != null) {
                                TOKEN = token;
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取权限token
     */
    private static String getAuth() {
        // Reads the fields at call time, which is why it runs only after decryption inside
        // initToken.
        return getAuth(API_KEY, SECRET_KEY);
    }

    /**
     * 获取API访问token
     *
     * @param ak - 百度云官网获取的 API Key
     * @param sk - 百度云官网获取的 Securet Key
     * @return access_token，失败时为 null
     */
    private static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = "https://aip.baidubce.com/oauth/2.0/token?";
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + ak
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + sk;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            connection.getHeaderFields();
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String result = "";
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when the response has no access_token field, for example on an
            // error reply. The catch below turns that into a null return.
            String access_token = jsonObject.getString("access_token");
            return access_token;
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return null;
    }

    /**
     * 参数ID，即用户注册时获取的AppID
     */
    public static final String PARAM_APP_ID = "appid";
    /**
     * 参数KEY，即用户注册时获取的应用key
     */
    public static final String PARAM_APP_KEY = "key";
    /**
     * 签名密钥，一般用于生成签名
     */
    public static final String PARAM_SECRET = "secret";
}
