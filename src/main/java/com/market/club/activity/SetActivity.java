/*
 * Shows the settings screen. It fills in the app version and the cached-data size, asks the server
 * whether an update exists, and routes taps on its rows and buttons through one onClick switch
 * keyed on view id. Exit, deregistration and cache clearing each open a confirmation UsualDialog
 * whose right button performs the action. Both network calls send the stored user token, pass
 * through the shared scheduler transformer and register their Disposable in mDisposables, so
 * onDestroy can cancel any still pending. The download link returned by the update check is kept
 * in appUrl, and jumpToStore later uses it as a fallback target.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.freeds.tool.util.AppInforUtil;
import com.freeds.tool.util.DeviceInforUtil;
import com.freeds.tool.util.WindowScreenUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.base.UrlConstantH5;
import com.market.club.bean.request.LoginRequest;
import com.market.club.bean.result.AppUpdateResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.model.LoginUserModel;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.CacheDataManager;
import com.market.club.utils.SpTools;
import com.market.club.utils.StartActivityUtils;
import com.market.club.utils.ToastUtils;
import com.market.club.view.UsualDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvEscape;
    private TextView tvLogout;
    RelativeLayout rlUserAgreement;
    RelativeLayout rlPrivacy;
    RelativeLayout rlClearCache;
    TextView tvCacheSize;
    private TextView tvVersion;
    private TextView tvUpdateTip;
    /**
     * Download link from the last successful update check. It stays null until that response
     * arrives, and jumpToStore skips every branch that needs it while it is null.
     */
    private String appUrl;
    private Activity mActivity;
    /**
     * Holds the subscriptions of both requests. It is disposed in onDestroy, so their callbacks,
     * which touch views, stop being delivered once the screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        mActivity = this;
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        // tvEscape is bound to tv_escape and tvLogout to tv_logout. Clicks are routed in onClick by
        // view id, not by field name, so tv_escape opens the exit dialog and tv_logout opens the
        // deregistration dialog.
        tvEscape = findViewById(R.id.tv_escape);
        tvLogout = findViewById(R.id.tv_logout);
        rlUserAgreement = findViewById(R.id.rl_user_agreement);
        rlPrivacy = findViewById(R.id.rl_privacy);
        rlClearCache = findViewById(R.id.rl_clear_cache);
        tvCacheSize = findViewById(R.id.tv_cache_size);
        tvLogout = findViewById(R.id.tv_logout);
        tvLogout.setOnClickListener(this);
        tvVersion = findViewById(R.id.tv_version);
        tvUpdateTip = findViewById(R.id.tv_update_tip);
        tvTitle.setText("设置");
        String version = AppInforUtil.getAppVersionName(this);
        tvVersion.setText("v"+version);
        // Starts as null so that, if reading the cache size throws, the exception is only printed
        // and the size label shows nothing instead of the screen failing.
        String cacheAllSize = null;
        try {
            cacheAllSize = CacheDataManager.getTotalCacheSize(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        tvUpdateTip.setOnClickListener(this);
        tvCacheSize.setText(cacheAllSize);
        // Fires the update request asynchronously. The update tip's visibility changes later in
        // onNext, not during onCreate.
        getAppUpdateInfor();
        LogUtils.e("---cacheAllSize---"+cacheAllSize);
        ivBack.setOnClickListener(this);
        tvEscape.setOnClickListener(this);
        rlPrivacy.setOnClickListener(this);
        rlUserAgreement.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        findViewById(R.id.btnSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every view that registered this activity as its listener ends up here. Unknown ids fall
        // to the default case and do nothing.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_escape:
                usualDialogEscape();
                break;
            case R.id.tv_logout:
                usualDialogLogout();
                break;
            case R.id.rl_clear_cache:
                //清理缓存
                showClearCacheDialog();
                break;
            case R.id.tv_update_tip:
                // Opens an app store page or the download link. See jumpToStore for how the target
                // is chosen from the device manufacturer and appUrl.
                jumpToStore();
                break;
            case R.id.rl_user_agreement:
                //用户协议
                WebViewActivity.startActivity(WebViewActivity.WebJumpType.user_agreement, UrlConstantH5.H5_USER_AGREEMENT, mActivity);
                break;
            case R.id.rl_privacy:
                //隐私保护
                WebViewActivity.startActivity(WebViewActivity.WebJumpType.privacy_policy, UrlConstantH5.H5_PRIVACY_PROTECTION, mActivity);
                break;
            default:
                break;

        }
    }

    UsualDialog usualDialog;
    //清除缓存数据提示框
    public void showClearCacheDialog() {
        // The button listeners below read the usualDialog field when they are clicked. By then it
        // holds the dialog returned by create(), so they dismiss the dialog that is actually
        // showing.
        usualDialog = new UsualDialog(this);
        usualDialog = new UsualDialog.Builder(this)
                .setContent("您确定要清理缓存数据吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        usualDialog.dismiss();
                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheDataManager.clearAllCache(SetActivity.this);
                        // The label is set to a fixed zero string rather than being measured again
                        // after clearing.
                        tvCacheSize.setText("0.00M");
                        usualDialog.dismiss();
                    }
                }).create();
        // Sizes the dialog to 80% of the screen width and 18% of its height. For example, a 1080 x
        // 2400 screen gives 864 x 432 px after the int casts truncate.
        usualDialog.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(this) * 0.8), (int) (WindowScreenUtils.getScreenHeight(this) * 0.18));
        usualDialog.show();
    }

    UsualDialog usualDialogEscape;
    //退出提示框
    public void usualDialogEscape() {
        usualDialogEscape = new UsualDialog(this);
        usualDialogEscape = new UsualDialog.Builder(this)
                .setContent("您确定要退出该账号吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        usualDialogEscape.dismiss();
                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the logout to LoginUserModel.logoutSuccess and then opens the
                        // login screen. No server request is made on this path.
                        LoginUserModel.logoutSuccess(SetActivity.this);
                        StartActivityUtils.startLoginActivity(mActivity);
                    }
                }).create();
        usualDialogEscape.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(this) * 0.8), (int) (WindowScreenUtils.getScreenHeight(this) * 0.18));
        usualDialogEscape.show();
    }
    UsualDialog usualDialogLogout;
    //注销提示框
    public void usualDialogLogout() {
        usualDialogLogout = new UsualDialog(this);
        usualDialogLogout = new UsualDialog.Builder(this)
                .setContent("您确定要注销该用户吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        usualDialogLogout.dismiss();
                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open while the request runs. logout() dismisses it only
                        // when the server returns the success status.
                        logout();
                    }
                }).create();
        usualDialogLogout.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(this) * 0.8), (int) (WindowScreenUtils.getScreenHeight(this) * 0.18));
        usualDialogLogout.show();
    }

    /**
     * Sends the current version name as appVersion together with the stored token. When no token
     * is stored, the literal string "is null" is sent in its place.
     */
    private void getAppUpdateInfor(){
        String appVersion = AppInforUtil.getAppVersionName(this);
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("appVersion", appVersion);
        NetWorkManager.getApiService().getAppUdateInfor(mapData, SpTools.getString("user_token","is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<AppUpdateResult>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable here lets onDestroy cancel the request if the
                        // screen closes before a reply arrives.
                        mDisposables.add(d);
                        LogUtils.e("TAG","---onSubscribe---");
                    }
                    @Override
                    public void onNext(AppUpdateResult appUpdateResult) {
                        //deal with callback
                        if(appUpdateResult!=null){
                            int code = appUpdateResult.status;
                            // Any status other than the success code is handed, with its message,
                            // to RefreshTokenUtil. A success response whose data is null changes
                            // nothing.
                            if(ResultCode.REQUEST_SUECCESS.code==code){
                                if(appUpdateResult.data!=null){
                                    // appUrl is saved below whatever the update status is, so it
                                    // may hold a link even while the tip stays hidden.
                                    int appUpdateStatus = appUpdateResult.data.appUpdateStatus;
                                    // A status of 1, 2 or 3 shows the update tip, and any other
                                    // value hides it. For example, 2 makes the tip visible and
                                    // tappable, while 0 sets it to GONE.
                                    if(appUpdateStatus==1||appUpdateStatus==2||appUpdateStatus==3){
                                        //可以更新
                                        tvUpdateTip.setVisibility(View.VISIBLE);
                                    }else{
                                        //无需更新
                                        tvUpdateTip.setVisibility(View.GONE);
                                    }
                                    //保存下载链接
                                    appUrl = appUpdateResult.data.appDownloadUrl;
                                }
                            }else{
                                //刷新token
                                RefreshTokenUtil.refreshToken(appUpdateResult.status,appUpdateResult.msg,mActivity);

                            }

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged. The tip keeps its current visibility and
                        // appUrl keeps its previous value, which is null if no check has
                        // succeeded.
                        LogUtils.e("TAG","---onError---");
                    }
                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG","---onComplete---");
                    }
                });
    }
    private void jumpToStore(){
        LogUtils.e("---jumpToStore="+DeviceInforUtil.getDeviceManufacturer()+"---"+getPackageName() );
        LogUtils.e("---jumpToStore="+DeviceInforUtil.getDeviceBrand());;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        LogUtils.e("---jumpToStore---"+intent.resolveActivity(getPackageManager()));

        // Lower-casing makes the comparisons below case-insensitive, so a manufacturer name
        // reported in capitals still matches its lower-case literal.
        String manufacturer = DeviceInforUtil.getDeviceManufacturer().toLowerCase();
        if (manufacturer.equals("oppo")) {
            LogUtils.e("---jumpToStore1---");
            startActivity(intent);
        } else if (manufacturer.equals("vivo") || manufacturer.equals("huawei") || manufacturer.equals("xiaomi")) {
            LogUtils.e("---jumpToStore2---");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else if (appUrl != null) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent2);
                }
            }
        } else if (appUrl != null) {
            LogUtils.e("---jumpToStore3---"+appUrl);
            LogUtils.e("---jumpToStore3---"+Uri.parse(appUrl));
            intent.setData(Uri.parse(appUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //存在可处理的应用时才跳转
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * 跳转到某个市场的应用详情
     */
    public void goToMarket(String marketPkg) {
        // Pins the intent to one fixed activity class inside marketPkg, so it opens only if that
        // exact component exists. Otherwise startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.setClassName(marketPkg, "com.tencent.pangu.link.LinkProxyActivity");
        startActivity(it);
    }
    @Override
    protected void onDestroy() {
        // Cancels a pending update check or logout request before the activity is torn down.
        mDisposables.dispose();
        super.onDestroy();
    }
    //登出
    private void logout() {
        LoginRequest loginRequest = new LoginRequest();
        // A freshly constructed LoginRequest is serialised to JSON with Gson and sent as the JSON
        // body, carrying whatever default values that bean has.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(loginRequest));
        NetWorkManager.getApiService().userLogout(requestBody, SpTools.getString("user_token","is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        LogUtils.e("TAG","---onSubscribe---");
                    }
                    @Override
                    public void onNext(BaseInforOfResult baseInforOfResult) {
                        //deal with callback
                        if(baseInforOfResult!=null){
                            int code = baseInforOfResult.status;
                            LogUtils.e("TAG","---onNext---");
                            if(ResultCode.REQUEST_SUECCESS.code==code){
                                // On success the steps run in this order: toast, dismiss the
                                // dialog, finish this screen, run the local logout, then open
                                // LoginActivity. finish() only schedules the activity to close, so
                                // the calls after it still run.
                                ToastUtils.toastMessage("注销成功");
                                usualDialogLogout.dismiss();
                                finish();
                                LoginUserModel.logoutSuccess(mActivity);
                                Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }else{
                                // A non-success status goes to RefreshTokenUtil, and the
                                // confirmation dialog stays open.
                                RefreshTokenUtil.refreshToken(baseInforOfResult.status,baseInforOfResult.msg,mActivity);
                            }

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG","---onError---");
                        // Transport errors show a retry toast. The dialog stays open, so the user
                        // can tap confirm again.
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }
                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG","---onComplete---");
                    }
                });


    }
}
