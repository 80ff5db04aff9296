/*
 * Shows the profile from values cached in SpTools and refreshes it from the server on every
 * resume. onResume() draws the cached values at once; getUserInfo() then fetches the profile,
 * hands it to LoginUserModel.updateUserInfor() and redraws. Tapping the avatar row opens a
 * one-image picker that compresses the choice with Luban, and upLoadAvatar() posts the file as
 * multipart form data. On success the returned address is cached under "user_head_image" and
 * shown. The nickname and school rows open their edit screens, and returning from them triggers
 * onResume() again.
 */
package com.market.club.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.bean.result.UploadAvatarResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.LoginUserModel;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.GlideEngine;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * The user's profile: avatar, nickname, phone, school and user number. The avatar is changed here;
 * the nickname and the school open their own screens.
 */
public class PersonInforActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivAvatar;
    private RelativeLayout rlAvatar, rlNickName, rlSchool;
    private TextView tvNickName, tvPhone, tvSchool, tvId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_infor);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("个人资料");
        ivAvatar = findViewById(R.id.iv_avatar);
        rlAvatar = findViewById(R.id.rl_avatar);
        rlNickName = findViewById(R.id.rl_nick_name);
        rlSchool = findViewById(R.id.rl_school);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvSchool = findViewById(R.id.tv_school);
        tvId = findViewById(R.id.tv_id);
        ivBack.setOnClickListener(this);
        rlAvatar.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so edits made on the nickname and school
        // screens show on return. Cached values go up first, so the screen isn't blank while the
        // request runs.
        showUserInfor();
        getUserInfo();
    }

    /**
     * Reads only SpTools, so it shows whatever is cached; a missing key shows as an empty field.
     */
    private void showUserInfor() {
        GlideLoadUtils.setAvatarUserCircle(this, ivAvatar, SpTools.getString("user_head_image", ""));
        tvNickName.setText(SpTools.getString("user_name", ""));
        tvPhone.setText(SpTools.getString("user_phone", ""));
        tvSchool.setText(SpTools.getString("user_school_name", ""));
        tvId.setText(SpTools.getString("user_id", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_avatar:
                selectAvatar();
                break;
            case R.id.rl_nick_name:
                startActivity(new Intent(this, ModifyNameActivity.class));
                break;
            case R.id.rl_school:
                startActivity(new Intent(this, ModifySchoolActivity.class));
                break;
        }
    }

    private void getUserInfo() {
        // With no stored token, the literal "is null" is sent as the token.
        NetWorkManager.getApiService().getUserInfo(SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<LoginResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(LoginResultBean bean) {
                        if (bean == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                            // A success status with no data leaves the cached values on screen.
                            if (bean.data != null) {
                                // The redraw that follows reads SpTools again, not bean.data.
                                LoginUserModel.updateUserInfor(PersonInforActivity.this, bean.data);
                                showUserInfor();
                            }
                        } else {
                            RefreshTokenUtil.refreshToken(bean.status, bean.msg, mActivity);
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

    private void selectAvatar() {
        // Opens a gallery of images only, with a camera tile, and allows at most one pick.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setMaxSelectNum(1)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source,
                                                OnKeyValueResultCallbackListener call) {
                        // ignoreBy(100) makes Luban skip files under 100 KB. Each result is
                        // reported back through call, keyed by its source: the compressed file's
                        // path on success, null on failure.
                        Luban.with(context).load(source).ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        // If call is null, the compressed result is dropped.
                                        if (call != null) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (call != null) {
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result uploads nothing.
                        if (result.size() < 1) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        // Uploads the compressed file when the picker marks the media as
                        // compressed; otherwise it uploads the file at its real path.
                        upLoadAvatar(new File(media.isCompressed() ? media.getCompressPath() : media.getRealPath()));
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("---onCancel---");
                    }
                });
    }

    /**
     * Called from the picker result with the one chosen image. The request runs on the schedulers
     * from SchedulerProvider, and the observer below handles the reply.
     */
    private void upLoadAvatar(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody part = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .build();
        // A missing token is sent as an empty string here.
        NetWorkManager.getApiService().upLoadAvatar(part, SpTools.getString("user_token", ""))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<UploadAvatarResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(UploadAvatarResult result) {
                        if (result == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                            // The address is cached before it is shown, so showUserInfor() on the
                            // next resume keeps the new avatar.
                            SpTools.setString("user_head_image", result.data);
                            GlideLoadUtils.setAvatarUserCircle(PersonInforActivity.this, ivAvatar, result.data);
                            ToastUtils.toastMessage("修改成功");
                        } else {
                            // Non-success statuses go to RefreshTokenUtil with the server's status
                            // and message; this branch shows no toast.
                            RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // An error from the request shows the failure toast and leaves the cached
                        // avatar as it was.
                        ToastUtils.toastMessage("修改失败");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
