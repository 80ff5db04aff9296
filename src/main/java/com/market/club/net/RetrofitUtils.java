/*
 * Builds the OkHttpClient that the app's HTTP calls run on. Each request gets a forced-network
 * cache directive and a Version header. It is then logged at BASIC level and passed to a cache
 * interceptor that switches to cache-only whenever isNetworkAvailable reports no connection.
 * Responses go to a disk cache under the app cache directory, and cookies are held in memory per
 * host. Each getOkHttpClient call builds a new client with its own cookie store.
 */
package com.market.club.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.freeds.tool.LogUtils;
import com.freeds.tool.util.AppInforUtil;
import com.market.club.BaseApplication;
import com.market.club.utils.SpTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitUtils {
 private static String token="";
    private static final String TAG = "RetrofitUtils";
    public static OkHttpClient getOkHttpClient() {
        // 只记录请求行与状态，避免令牌等敏感信息写入日志
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BASIC;
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("TAG", "RetrofitUtils---log---" + message);
            }
        });
        logInterceptor.setLevel(logLevel);
        Interceptor interceptor2 = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                token= SpTools.getString("user_token","");
                Request original = chain.request();
                Log.d(TAG, "com.market.club.bean.request.url():" + original.url());
                // Rebuilding with the original method and body keeps POST bodies intact.
                // FORCE_NETWORK sets Cache-Control to no-cache, which the cache interceptor
                // replaces later in the chain when offline.
                Request request = original.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .addHeader("Version", AppInforUtil.getAppVersionName(BaseApplication.getAppContext()))
                        .method(original.method(), original.body()).build();

                return chain.proceed(request);
            }
        };
        // The second argument of Cache is its maximum size in bytes.
        File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), "HttpCache");
        Cache cache = new Cache(cacheFile, 947912704);

        /*
         * 缓存拦截器：有网络时响应缓存有效期为2天，无网络时允许使用4周内的过期缓存。
         */
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Offline, FORCE_CACHE overrides the FORCE_NETWORK directive set earlier, because
                // this interceptor runs after interceptor2. If nothing is cached, OkHttp answers
                // with a 504 response instead of going to the network.
                if (!isNetworkAvailable()) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                LogUtils.e("RetrofitUtils"+"---Cache----"+isNetworkAvailable()+"---");
                okhttp3.Response originalResponse = chain.proceed(request);
                LogUtils.e("RetrofitUtils"+"---Cache----"+request.method()+"---"+request.url().toString());
                // Connectivity is checked again after the response arrives, so the header chosen
                // follows the state at that moment.
                if (isNetworkAvailable()) {
                    // 60*60*24*2 = 172800, which Cache-Control reads as seconds.
                    int maxAgeMinute = 60 * 60 * 24 * 2;//缓存失效时间
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public ,max-age=" + maxAgeMinute)
                            .build();
                } else {
                    // 60*60*24*28 = 2419200 seconds.
                    int maxStale = 60 * 60 * 24 * 28; // 没网失效
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS)//连接时间
                .readTimeout(10, TimeUnit.SECONDS)//读取时间
                .writeTimeout(10, TimeUnit.SECONDS)//写入时间
                .cookieJar(new CookieJar() {
                    // The store is keyed by host only. It is locked around each access because
                    // OkHttp may call the jar from several threads.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (cookieStore) {
                            // Each response replaces the host's whole list rather than merging it.
                            cookieStore.put(url.host(), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = cookieStore.get(url.host());
                        }
                        // OkHttp needs a non-null list, so a host with nothing saved gets an empty
                        // one.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                });
        // Application interceptors run in the order added: interceptor2, then logging, then cache.
        // So the logger sees the Version header, and the cache interceptor can override the cache
        // directive.
        builder.addInterceptor(interceptor2);
        builder.addInterceptor(logInterceptor);
        builder.addInterceptor(cacheInterceptor).cache(cache);
        return builder.build();
    }

    /**
     * 网络状态判断
     */
    public static boolean isNetworkAvailable() {
        Context context = BaseApplication.getAppContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is missing, no network is active, or the active one is
        // unavailable. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取连接网络状态,如果不为空,则表示有相关连接网络正常
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }
}
