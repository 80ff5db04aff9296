/*
 * Builds one shared Retrofit ApiService on first request, pointed at a base URL read from the
 * app's manifest meta-data. getApiService runs under the class lock, so concurrent first calls
 * create one instance, wired with the shared OkHttp client, Gson conversion and RxJava 2 call
 * adapting.
 */
package com.market.club.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.market.club.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {

    private static ApiService apiService;

    /**
     * The backend's base URL, from the manifest's meta-data "club.base_url".
     */
    public static String getBaseUrl() {
        try {
            ApplicationInfo info = BaseApplication.getAppContext().getPackageManager()
                    .getApplicationInfo(BaseApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, metaData is null; if only the key is absent,
            // getString gives null.
            return info.metaData.getString("club.base_url");
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup names the running app's own package; a failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(RetrofitUtils.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
