/*
 * Picks a reachable API host and rewrites URL templates against it. init probes a list of hosts on
 * a background thread and stores the first reachable one in static state. It then reports success
 * or failure on the UI thread and posts the Runnables that just queued while sHost was empty.
 * getUrl fills the "[http]" and "[host]" placeholders, choosing the scheme by host and dropping
 * the subdomain for IP or "ai-api" hosts. In proxy mode it swaps in a proxy host instead.
 */
package com.zenvator.aiphotochat.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.one.yfoo.host.utils.UiKit;
import com.zenvator.aiphotochat.callback.Callback;
import com.zenvator.aiphotochat.callback.CallbackHelper;
import com.zenvator.aiphotochat.config.ServerConfig;
import com.zenvator.aiphotochat.utils.QQUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import timber.log.Timber;

public class ChatHostHelper {

    /**
     * Stays empty until init's thread runs; just queues work while it is empty.
     */
    private static String sHost = "";
    private static boolean sisUseProxy = false;
    private static boolean sisLinkableProxy = false;
    private static List<String> sServersIp = new ArrayList<>();
    private static boolean isSucceed = false;

    /**
     * Filled by just while sHost is empty; at the end of init each entry is posted to the UI
     * thread and the list is cleared.
     */
    private static List<Runnable> waits = new ArrayList<>();

    public static String getHost() {
        return sHost;
    }

    public static void setHost(String host) {
        sHost = host;
    }

    public static void addServersIp(String str) {
        sServersIp.add(str);
    }

    public static void addServersIp(List<String> strs) {
        sServersIp.addAll(strs);
    }

    public static boolean isSucceed() {
        return ChatHostHelper.isSucceed;
    }

    /**
     * Probes the built-in list from getAllHost in its order.
     */
    public static void init(Callback<Void> callback) {
        init(getAllHost(), callback);
    }

    public static void init(List<String> hosts, Callback<Void> callback) {

        // Network calls cannot run on Android's main thread, so the whole probe loop runs on a new
        // thread and results go back through CallbackHelper.
        new Thread(() -> {
            try {
                boolean isLinkable = false;

                // Defaults to the first host so getUrl has a value even if none is reachable. An
                // empty list makes get(0) throw, and the catch then swallows it without calling
                // the callback.
                sHost = hosts.get(0);
                for (String host : hosts) {
                    String protocol = "http";
                    if (isHttpsByHost(host)) {
                        protocol = "https";
                    }

                    String url;
                    if (isIP(host)) {
                        url = protocol + "://[host]".replace("[host]", host);
                    } else if (isRemoveSubDomain(host)) {
                        url = protocol + "://" + "[host]".replace("[host]", host);
                    } else {
                        url = protocol + "://" + getSubDomain() + ".[host]".replace("[host]", host);
                    }
                    boolean linkable = isLinkable(url);
                    Timber.d(url + " linkable -> " + linkable);
                    if (linkable) {
                        sHost = host;
                        isLinkable = true;
                        break;
                    }
                }
                // Proxy mode is considered only when no direct host answered.
                sisUseProxy = !isLinkable;

                // && binds tighter than ||, so this reads as (proxy needed and proxy reachable) or
                // a direct host was found.
                if (sisUseProxy && sisLinkableProxy || isLinkable) {
                    ChatHostHelper.isSucceed = true;
                    CallbackHelper.succeedOnUiThread(callback, null);
                } else {
                    CallbackHelper.failedOnUiThread(callback, "域名轮询失败");
                }
                // Queued runnables are posted whether init succeeded or failed.
                for (Runnable wait : waits) {
                    UiKit.post(wait);
                }
                waits.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * The dialog is shown through UiKit.post, so showing it does not depend on the calling thread.
     */
    public static void showMsg(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String msg = "非常抱歉，我们注意到一些用户反馈无法正常访问我们的服务器。我们已经调查了这些问题，并发现这些问题可能是由于您的网络连接问题导致的。我们推荐您检查您的网络连接，确保网络稳定和速度良好。您可以尝试切换WiFi、切换移动网络，如果还是不行，请联系客服QQ" + ServerConfig.KEFU_QQ;

            UiKit.post(() -> {
                try {
                    builder.setTitle("温馨提示").setCancelable(false).setMessage(Html.fromHtml(msg)).setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            QQUtils.openQQChat(context, ServerConfig.KEFU_QQ);
                        }
                    }).setNegativeButton("取消", null).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUrl(String url) {

        String http = "http";
        if (isHttpsByUrl(sHost, url)) {
            http = "https";
        }

        String returl;

        // Proxy mode replaces the subdomain with the proxy subdomain and always uses plain http.
        if (isUseProxy()) {
            //proxy
            returl = url.replace(getSubDomain(), "gpt-proxy").replace("[http]", "http").replace("[host]", "primehost.example");
        } else {

            //normal
            returl = url.replace("[http]", http).replace("[host]", sHost);
            if (isIP(ChatHostHelper.sHost)) {
                returl = returl.replace(getSubDomain() + ".", "");
            } else  if(isRemoveSubDomain(returl)){
                // isRemoveSubDomain is applied to the already filled URL, so it is true whenever
                // the host text inside it contains "ai-api".
                returl = returl.replace(getSubDomain() + ".", "");
            }
        }

        Timber.d("getUrl %s", returl);
        return returl;
    }

    /**
     * Runs the task at once on the calling thread when a host is known; otherwise it is queued for
     * init to post on the UI thread.
     */
    public static void just(Runnable runnable ) {

        if(sHost.isEmpty()) {
            waits.add(runnable);
        } else {
            runnable.run();
        }
    }


    private static boolean isLinkable(String url) {
        try {
            // Each probe can wait up to five seconds each on connect, read and write before the
            // exception path returns false.
            Response response = OkHttpUtils.get().url(url).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute();
            Timber.d("isLinkable url -> " + url + ",code:" + response.code() + ",msg:" + response.message());
            // Closing releases the connection; the status code stays readable on the Response
            // object afterwards.
            response.close();
            // a 500 response counts as reachable
            return response.code() == 500;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * IP hosts and hosts containing "primehost" use https, and "ai-api" hosts use http. The
     * "ai-api" test runs first, so a host containing both gets http.
     */
    private static boolean isHttpsByHost(String host) {

        //ip
        if (isIP(host)) {
            return true;
        }
        //ai-api 域名不加https
        if (host.contains("ai-api")) {
            return false;
        }

        //主域名使用https
        if (host.contains("primehost")) {
            return true;
        }
        return false;
    }

    /**
     * Works like isHttpsByHost, except that a "primehost" host also needs the subdomain in the
     * URL; a template without it is served over http.
     */
    private static boolean isHttpsByUrl(String mainHost, String url) {

        //ip
        if (isIP(mainHost)) {
            return true;
        }
        //ai-api 域名不加https
        if (mainHost.contains("ai-api")) {
            return false;
         }
        //如果包含gpt-wechat才https
        if (mainHost.contains("primehost") && url.contains(getSubDomain())) {
            return true;
        }


        return false;
    }

    private static boolean isUseProxy() {
        return sisUseProxy && sisLinkableProxy;
    }

    public static boolean isIP(String host) {
        String ipPattern = "^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$";
        return host.matches(ipPattern);
    }

    public static String getSubDomain() {
        return "gpt-wechat";
    }
    public static boolean isRemoveSubDomain(String host) {

        //ai-api 域名不带子域名
        if (host.contains("ai-api")) {
            return true;
        }
        return false;
    }

    /**
     * This is the probe order; the first reachable entry wins, so earlier hosts are preferred.
     */
    private static List<String> getAllHost() {

        List<String> hosts = new ArrayList<>();
        hosts.add("primehost.example");
        hosts.add("ai-api.primehost.example");
        hosts.add("mirror-one.example");
        hosts.add("mirror-two.example");
        hosts.add("mirror-three.example");
        return hosts;
    }

}
