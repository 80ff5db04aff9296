/*
 * Runs the invite-friend screen: a paged list of invited users with count and reward figures, a
 * rules dialog, a QR-code dialog that can save the code image to shared storage, copying of the
 * invite link, and a share board. onCreate builds the QR dialog, starts the QR-code fetch and
 * wires the views, while onResume reloads page 1 of the invite list and the rule status on every
 * return. Each of the three requests sends the stored user token, runs on schedulers from
 * SchedulerProvider, and passes any non-success status to RefreshTokenUtil. curPage and totalSize
 * are shared between the pull listener and the list callback, and qrCodeUrl and serialNumber are
 * shared between the QR fetch and the dialog buttons.
 */
package com.market.club.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.freeds.tool.LogUtils;
import com.freeds.tool.util.UnitTurnUtil;
import com.freeds.tool.util.WindowScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.adapter.MyInviteListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.AppUpdateResult;
import com.market.club.bean.result.InviteListResult;
import com.market.club.bean.result.ShareRulerResult;
import com.market.club.bean.result.WXAccountInforResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.InviteFriendDialog;
import com.market.club.view.RulerDialog;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "InviteFriendActivity";

    /**
     * Launches this screen from any activity with a plain explicit intent that carries no extras.
     */
    public static void StartInvitePage(Activity thisActivity) {
        thisActivity.startActivity(new Intent(thisActivity, InviteFriendActivity.class));
    }

    TextView tvTitle;
    TextView tvEnd;
    TextView tvInvite;
    TextView tvInviteBottom;
    TextView tvInviteFriend;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    TextView tvRulers;
    TextView tvInviteNum;
    TextView tvInviteMoney;
    ImageView ivBack;

    private Context mContext;

    /**
     * Backing list given to the adapter in onCreate; onLoadMore reads its size to decide whether
     * to request another page.
     */
    public List<InviteListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * Page index sent as pageNum, starting at 1; onRefresh and onResume reset it, onLoadMore
     * raises it, and a failed request steps it back.
     */
    private int curPage = 1;
    private final int pageSize = 100;
    /**
     * Total invite count reported by the server with page 1; it drives the count text, the reward
     * text and the load-more check.
     */
    private int totalSize = 0;

    RulerDialog rulerDialog;
    InviteFriendDialog inviteFriendDialog;
    InviteFriendDialog.Builder builder;

    MyInviteListAdapter adapter;
    private Activity mActivity;

    /**
     * Server-issued number taken from the last successful QR-code response, sent back only when a
     * reload is requested while the dialog is open.
     */
    private int serialNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        mActivity = this;
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // The invite link carries the stored user_id as a query value; if none is stored the value
        // is empty. clipUrl and share both read this field, so it must be set before any click can
        // happen.
        mShareUrl = "https://www.app.example/share/html/share.html?inviterUserNumber="
                + SpTools.getString("user_id", "");

        inviteFriendDialog = new InviteFriendDialog(this);
        builder = new InviteFriendDialog.Builder(this);
        // The dialog is built once here and reused by showQRCodeDialog; its buttons read qrCodeUrl
        // at click time, so they use whatever URL the latest fetch stored.
        inviteFriendDialog = builder
                .setClose(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteFriendDialog.dismiss();
                    }
                })
                .setConfirmBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the permission is missing, a request is started and nothing is
                        // saved; the user has to tap again after granting.
                        if (checkPermissions2()) {
                            Glide.with(mActivity)
                                    .load(qrCodeUrl)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // Always writes to the same file name, so each save
                                            // replaces the previous image.
                                            saveImage("wx_image", drawableToBitamp(resource));
                                        }
                                    });
                        }
                    }
                }).setReload(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is showing at this point, so this request sends serialNumber.
                        getWXAccountInfor();
                    }
                })
                .setQRCode(qrCodeUrl)
                .create();

        // Width is 80% of the screen width (for example 864 px on a 1080 px screen); height is 488
        // dp converted to pixels.
        inviteFriendDialog.setProperty(0, -100,
                (int) (WindowScreenUtils.getScreenWidth(mActivity) * 0.8),
                UnitTurnUtil.dip2px(mActivity, 488));

        // This first fetch runs while the dialog is hidden, so it is sent with empty params. Its
        // callback only touches builder and fields, so starting it before the views are looked up
        // is fine.
        getWXAccountInfor();


        mContext = this;

        tvEnd = findViewById(R.id.tv_end);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvInvite = findViewById(R.id.tv_invite);
        tvInviteFriend = findViewById(R.id.tv_receive);
        tvInviteFriend.setOnClickListener(this);
        tvInviteBottom = findViewById(R.id.tv_share_bottom);
        tvInviteBottom.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        tvRulers = findViewById(R.id.tv_ruler);
        tvRulers.setOnClickListener(this);
        tvInviteNum = findViewById(R.id.tv_number_invite);
        tvInviteMoney = findViewById(R.id.tv_money_get);
        tvTitle.setText("邀请返现");
        ivBack.setOnClickListener(this);
        tvInvite.setOnClickListener(this);

        adapter = new MyInviteListAdapter(mActivity, mList);
        // Pull-down refresh and push-up load-more are both enabled; both callbacks clear the
        // loading indicator after 200 ms whether or not the response has arrived yet.
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, so the callback replaces the list instead
                // of appending to it.
                curPage = 1;
                getMyInviteList();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // A row count that is an exact multiple of pageSize (0, 100, 200…) is taken to
                // mean another page may exist, so the next page is requested. Any other count
                // means the last page came back short, and a count that reaches the total means
                // nothing is left.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    // The page is raised before the request; if the request fails, onError steps
                    // it back so the next pull retries the same page.
                    curPage++;
                    getMyInviteList();
                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });
    }

    /**
     * Fetches one page of size pageSize at curPage. Page 1 replaces the adapter data and refreshes
     * the summary and empty view, while later pages are appended. The curPage check in the
     * callback reads the field when the response arrives, not when the request was sent.
     */
    private void getMyInviteList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", curPage + "");
        params.put("pageSize", "" + pageSize);

        // When no token is stored, the literal "is null" is sent as the token.
        NetWorkManager.getApiService().getInviteList(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<InviteListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(InviteListResult getWXAccountInforResult) {
                        if (null != getWXAccountInforResult) {
                            int code = getWXAccountInforResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                InviteListResult.DataDTO data = getWXAccountInforResult.data;
                                if (curPage == 1) {
                                    totalSize = data.total;
                                    adapter.updateData(data.list);
                                    // The reward is 5 per invite, capped at 100: a total of 3
                                    // shows "15", a total of 20 shows "100" through the else
                                    // branch, and 21 shows "100" directly.
                                    if (totalSize > 20) {
                                        tvInviteMoney.setText("100");
                                    } else {
                                        tvInviteMoney.setText("" + totalSize * 5);
                                    }
                                    tvInviteNum.setText("" + totalSize);

                                    // The empty view depends on the rows in page 1, not on
                                    // totalSize.
                                    if (data.list.size() < 1) {
                                        rlNoData.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        rlNoData.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    adapter.addData(data.list);
                                }
                            } else {
                                // Any status other than success, for example an expired token, is
                                // handed to RefreshTokenUtil together with the server message.
                                RefreshTokenUtil.refreshToken(getWXAccountInforResult.status, getWXAccountInforResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // Page 1 is never decremented, so curPage stays at least 1.
                        if (curPage > 1) {
                            curPage--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Maps each clickable view to its action: back finishes, tv_invite opens the share board,
        // tv_receive shows the QR dialog, tv_ruler shows the rules, and tv_share_bottom copies the
        // link.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite:
                share(this);
                break;
            case R.id.tv_receive:
                showQRCodeDialog();
                break;
            case R.id.tv_ruler:
                showRulerDialog(null);
                break;
            case R.id.tv_share_bottom:
                clipUrl();
                break;
            default:
                break;
        }
    }

    private void clipUrl() {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip holds the invite URL as plain text under the label "Name".
        ClipData clipData = ClipData.newPlainText("Name", mShareUrl);
        cm.setPrimaryClip(clipData);
        ToastUtils.toastMessage("复制成功");
    }

    /**
     * Builds a new dialog on every call. The confirm button dismisses it.
     */
    public void showRulerDialog(AppUpdateResult result) {
        // The result argument is not read, so the one call site passes null.
        rulerDialog = new RulerDialog(this);

        RulerDialog.Builder builder = new RulerDialog.Builder(this);
        rulerDialog = builder
                .setConfirmBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rulerDialog.dismiss();
                    }
                })
                .create();

        // Same 80% width as the QR dialog, with a 470 dp height.
        rulerDialog.setProperty(0, -100,
                (int) (WindowScreenUtils.getScreenWidth(mActivity) * 0.8),
                UnitTurnUtil.dip2px(mActivity, 470));
        rulerDialog.show();
    }


    private String mShareUrl;

    /**
     * Builds a web card (title, description and the square logo as thumbnail) for mShareUrl and
     * opens a share board limited to the two WEIXIN targets, with the page indicator hidden.
     */
    public void share(Activity activity) {
        UMWeb web = new UMWeb(mShareUrl);
        web.setTitle("欢迎您来集事社团");//标题
        web.setDescription("集结你的兴趣，聚焦你的话题，集事社团陪你一起走");//描述
        UMImage image = new UMImage(activity, R.drawable.logo_square_128);
        web.setThumb(image);  //缩略图
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        new ShareAction(activity)
                .withText("集事社团\n")
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open(config);
    }

    /**
     * A single static listener is shared by all instances and only shows toasts; the error toast
     * includes the throwable's text.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //回调开始分享触发
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.toastMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.toastMessage("分享失败" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.toastMessage("分享取消了");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.e("InviteFriendActivity---onResume---");
        // Runs on every resume, including the first one right after onCreate, so the list and the
        // tv_end state are fetched each time the screen returns. The list is reloaded from page 1.
        curPage = 1;
        getMyInviteList();
        getShareRule();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("InviteFriendActivity---onNewIntent---");


    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtils.e("InviteFriendActivity---onPause---");
    }


    /**
     * Passes the latest qrCodeUrl to the builder before showing the dialog; it may still be null
     * if the fetch from onCreate has not succeeded yet.
     */
    public void showQRCodeDialog() {

        builder.setQRCode(qrCodeUrl);
        inviteFriendDialog.show();
    }


    private String qrCodeUrl;

    /**
     * Fetches the QR code card. On success it stores serialNumber and qrCodeUrl and hands the URL
     * to the builder. Failures are only logged, and the stored values keep their previous state.
     */
    private void getWXAccountInfor() {
        HashMap<String, String> params = new HashMap<>();
        // serialNumber is included only while the QR dialog is visible, which in practice means
        // the dialog's reload button made this call.
        if (inviteFriendDialog.isShowing()) {
            params.put("serialNumber", "" + serialNumber);
        }

        NetWorkManager.getApiService().getWXAccountInfor(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<WXAccountInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(WXAccountInforResult getWXAccountInforResult) {
                        if (null != getWXAccountInforResult) {
                            int code = getWXAccountInforResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                serialNumber = getWXAccountInforResult.data.serialNumber;
                                qrCodeUrl = getWXAccountInforResult.data.weChatBusinessCardUrl;

                                builder.setQRCode(qrCodeUrl);
                            } else {
                                RefreshTokenUtil.refreshToken(getWXAccountInforResult.status, getWXAccountInforResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }


    /**
     * Fetches the share-rule status with empty params and toggles tv_end from it; network errors
     * are only logged and leave the view as it was.
     */
    private void getShareRule() {
        HashMap<String, String> params = new HashMap<>();

        NetWorkManager.getApiService().getShareRule(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<ShareRulerResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(ShareRulerResult shareRulerResult) {
                        if (null != shareRulerResult) {
                            int code = shareRulerResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == code) {

                                // Status 1 hides tv_end; any other value, including 0, shows it.
                                if (shareRulerResult.data.status != 1) {
                                    tvEnd.setVisibility(View.VISIBLE);
                                } else {
                                    tvEnd.setVisibility(View.GONE);
                                }

                            } else {
                                RefreshTokenUtil.refreshToken(shareRulerResult.status, shareRulerResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }


    /**
     * Writes the bitmap as a JPEG into the Pictures folder at the root of external storage, then
     * asks the media scanner to index the file so it appears in the gallery.
     */
    public void saveImage(String filename, Bitmap bmp) {
        // 首先保存图片 创建一个存储图片的文件
        File externalDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_PICTURES + File.separator);
        if (!externalDir.exists()) {
            // mkdir creates only the last folder level, so the external storage root must already
            // exist.
            externalDir.mkdir();
        }

        File imageFile = new File(externalDir, filename + ".jpg");
        ToastUtils.toastMessage("test3=" + imageFile);
        try {
            FileOutputStream outStream;
            // FileOutputStream truncates an existing file of the same name.
            outStream = new FileOutputStream(imageFile);
            try {
                // 格式为 JPEG
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
            ToastUtils.toastMessage("保存成功");
            Uri uri = Uri.fromFile(imageFile);
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri tells the scanner about this one file
            // only.
            this.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.toastMessage("test4=" + e.getMessage().toString());
        }
    }

    /**
     * Precondition: the drawable must be a BitmapDrawable, otherwise the cast throws
     * ClassCastException. The returned bitmap is the drawable's own, not a copy.
     */
    public Bitmap drawableToBitamp(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the request code used by startRequestPermission. Only the first result is checked
        // because the request holds a single permission.
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.toastMessage("您可以到设置界面获取读写权限");
            }
        }
    }

    /**
     * Holds the one permission requested before saving; index 0 is read by both check methods.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Starts a permission request when needed but reports nothing back to the caller.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                startRequestPermission();
            }
        }

    }

    /**
     * Returns true when writing is allowed right now: always below API 23, otherwise only if
     * already granted. When it returns false, a request is started and the result arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                startRequestPermission();
                return false;
            }
        }

        return true;
    }


    private void startRequestPermission() {
        // Shows the system prompt for every entry in permissions; the answer comes back to
        // onRequestPermissionsResult with code 321.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }
}
