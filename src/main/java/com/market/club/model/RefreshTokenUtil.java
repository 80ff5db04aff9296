/*
 * Handles failed API responses by code: one code starts a token refresh, the illegal access code
 * opens the login screen, and any other code shows the server message as a toast. The refresh
 * posts JSON built from a new ApplyFriendRequest together with the stored token and runs it
 * through the shared scheduler transformer. On a success status the returned string is stored as
 * the new user_token; any other status clears the session through LoginUserModel and opens login.
 * Both routes to the login screen cast the Context to Activity, so callers must pass an Activity.
 */
package com.market.club.model;

import android.app.Activity;
import android.content.Context;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ApplyFriendRequest;
import com.market.club.bean.result.UpdateTokenResult;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.StartActivityUtils;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RefreshTokenUtil {

    public static void refreshToken(int code, String msg, Context context) {
        LogUtils.e("---refreshToken---" + code + "---" + msg + "---" + (code != 4014401));
        if (code == 401401) {
            updateToken(context);
        } else if (code == ResultCode.REQUEST_ILLEGAL_ACCESS.code) {
            // The cast throws ClassCastException if context is not an Activity.
            StartActivityUtils.startLoginActivity((Activity) context);
        }else{
            ToastUtils.toastMessage(msg);
        }
    }

    public static void updateToken(Context context) {
        ApplyFriendRequest request = new ApplyFriendRequest();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(request));
        // If no token is stored, the literal fallback string is sent as the token.
        String token = SpTools.getString("user_token", "is null");
        LogUtils.e("---refreshToken---");
        NetWorkManager.getApiService()
                .refreshToken(body, token)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<UpdateTokenResult>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(UpdateTokenResult updateTokenResult) {
                        // A null result changes nothing: there is no store, no logout and no
                        // navigation.
                        if (updateTokenResult != null) {
                            if (ResultCode.REQUEST_SUECCESS.code == updateTokenResult.status) {
                                // The new token replaces the stored one, but the request that
                                // failed is not retried here.
                                SpTools.setString("user_token", updateTokenResult.data);
                            } else {
                                // The session is cleared before navigating, so the login screen
                                // opens with no user stored.
                                LoginUserModel.logoutSuccess(context);
                                StartActivityUtils.startLoginActivity((Activity) context);
                                ToastUtils.toastMessage(updateTokenResult.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Network errors are only logged: the stored token is kept and no login
                        // screen opens.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
