/*
 * Shows a form for creating a new activity material or editing an existing one, chosen by the
 * numeric type_page extra. onCreate fills the interest spinner from the constants JSON cached in
 * SpTools, and in edit mode onResume fills the form from the server by mId. The commit button
 * checks the required fields, posts them as JSON with the stored user token, and finishes the
 * screen on success; any other status goes to RefreshTokenUtil. In edit mode, tapping the picture
 * opens a camera-or-gallery picker. The chosen image is compressed with Luban, previewed at once,
 * and uploaded as a multipart form together with mId.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.CreateMaterialRequest;
import com.market.club.bean.request.UpdateMaterialRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.MaterialDetailResult;
import com.market.club.bean.result.UploadAvatarResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.FileUtils;
import com.market.club.utils.GlideEngine;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * description 创建素材
 */
public class CreateMaterialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read in onCreate. Its value must be a numeric string because it goes
     * through Integer.parseInt: "1" means create, and any other number means edit.
     */
    public static final String type_page = "type_page";
    ImageView ivBack;
    TextView tvTitle;
    TextView tvCommit;
    RelativeLayout rlAvatar;
    ImageView ivAvatar;
    EditText etName;
    EditText etDetail;
    EditText etRules;
    EditText etTerm;
    EditText etClassUrl;
    private Context mContext;
    private Activity mActivity;
    private Spinner spinnerInterest;
    /**
     * Code of the chosen interest type, kept as a string and sent as interestType by both submit
     * paths. It stays null when no constants are cached, and then both createMaterial and
     * updateMaterial stop with a toast.
     */
    private String mInterestCode;
    /**
     * The starting value is always replaced in onCreate by the parsed extra; 1 selects the create
     * flow and every other value selects the edit flow.
     */
    private int mType = 1;
    /**
     * Id of the material being edited, taken from the "id" extra and reused by the detail query,
     * the update request and the image upload form.
     */
    private String mId;
    /**
     * Set only after a successful detail response that carries data, so a failed or empty load is
     * tried again on the next onResume.
     */
    private boolean mDetailLoaded;
    /**
     * Image that was showing before a picked photo replaced it in the preview; onError of the
     * upload puts it back.
     */
    private Drawable mPrevAvatar;
    /**
     * Picker options; showSinglePicker maps index 0 to the camera and index 1 to the gallery, so
     * this order must match those cases.
     */
    private String pictureList[] = {"拍照", "从相册中选择"};

    /*
    * 重写父类方法
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_material);
        mContext = this;
        mActivity = this;
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCommit = findViewById(R.id.tv_commit);
        rlAvatar = findViewById(R.id.rl_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        etName = findViewById(R.id.et_name);
        etDetail = findViewById(R.id.et_detail);
        etRules = findViewById(R.id.et_rules);
        etTerm = findViewById(R.id.et_term);
        etClassUrl = findViewById(R.id.et_class_url);
        Intent intent = getIntent();
        // A missing or non-numeric extra makes parseInt throw here, so every caller must pass
        // type_page.
        mType = Integer.parseInt(intent.getStringExtra(type_page));
        mId = intent.getStringExtra("id");
        LogUtils.e("---CreateMaterialActivity---" + "mType=" + mType + "---mId=" + mId);
        tvCommit.setText("提交");
        tvCommit.setVisibility(View.VISIBLE);
        // The avatar row is hidden when creating because the upload in uploadMaterialAvatar sends mId, which only
        // the edit flow supplies.
        if (mType == 1) {
            rlAvatar.setVisibility(View.GONE);
            tvTitle.setText("创建素材");
        } else {
            rlAvatar.setVisibility(View.VISIBLE);
            tvTitle.setText("修改素材");
        }
        spinnerInterest = findViewById(R.id.spiner_interest);
        // With no cached constants the default "" makes Gson return null, the spinner setup below
        // is skipped, and mInterestCode stays null.
        String allConstant = SpTools.getString("constant_json", "");
        Gson gson = new Gson();
        AllConstantResult allConstantResult = gson.fromJson(allConstant, AllConstantResult.class);
        if (allConstantResult != null && allConstantResult.data != null) {
            List<AllConstantResult.DataDTO.SchoolEnumDTO> schoolEnum = allConstantResult.data.schoolEnum;
            List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList = allConstantResult.data.groupInterestTypeEnum;
            List<String> schoolList = new ArrayList<>();
            for (int i = 0; i < schoolEnum.size(); i++) {
                schoolList.add(schoolEnum.get(i).name);
            }
            List<String> interestList = new ArrayList<>();
            // Names are added in list order, so a spinner position indexes straight back into
            // interestTpyeList in the listener below.
            for (int i = 0; i < interestTpyeList.size(); i++) {
                interestList.add(interestTpyeList.get(i).name);
            }
            ArrayAdapter<String> adapterInterest = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, interestList);
            spinnerInterest.setAdapter(adapterInterest);
            // Preselects the first code so a value exists even before the selection listener has
            // run; an empty list leaves null, which blocks submitting.
            mInterestCode = interestTpyeList.isEmpty() ? null : interestTpyeList.get(0).code + "";
            spinnerInterest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.e("---spinnerSchool---" + interestTpyeList.get(position) + "---" + position);
                    // For example, position 2 takes the code of the third entry, turned into a
                    // String by the + "" concatenation.
                    mInterestCode = interestTpyeList.get(position).code + "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        ivBack.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the camera or gallery screen, but
        // the form fields are loaded from the server only until one load has succeeded.
        if (2 == mType && !mDetailLoaded) {
            //获取素材详情
            getMaterialDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // Only mType decides which request is sent; the same form and button serve both
                // flows.
                if (mType == 1) {
                    createMaterial();
                } else {
                    updateMaterial();
                }
                break;
            case R.id.iv_avatar:
                showSinglePicker();
                break;
        }
    }


    /**
     * description 创建素材
     */
    private void createMaterial() {
        // Checks run in order name, interest, rules, introduction; the first empty one shows its
        // toast and returns before any request is built.
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastMessage("活动素材名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(mInterestCode)) {
            ToastUtils.toastMessage("兴趣标签组织不能为空");
            return;
        }
        String rules = etRules.getText().toString();
        if (TextUtils.isEmpty(rules)) {
            ToastUtils.toastMessage("素材规则不能为空");
            return;
        }
        String detail = etDetail.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.toastMessage("素材简介不能为空");
            return;
        }
        CreateMaterialRequest createMaterialRequest = new CreateMaterialRequest();
        createMaterialRequest.activityMaterialName = name;
        createMaterialRequest.interestType = mInterestCode;
        createMaterialRequest.introduction = detail;
        createMaterialRequest.activityRules = rules;
        // Terms and tutorial link are optional and sent exactly as typed, which may be an empty
        // string.
        createMaterialRequest.relatedTerms = etTerm.getText().toString();
        createMaterialRequest.relatedTutorials = etClassUrl.getText().toString();
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(createMaterialRequest));//创建请求体
        // The stored user token goes with the request, or the literal "is null" when none is
        // saved.
        NetWorkManager.getApiService().createMaterial(body, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }
            @Override
            public void onNext(@NonNull BaseInforOfResult object) {
                if (object != null) {
                    int code = object.status;
                    // A null response is ignored. Success shows a toast and closes the screen; any
                    // other status and its message go to RefreshTokenUtil with this activity.
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        ToastUtils.toastMessage("创建成功");
                        finish();
                    } else {
                        RefreshTokenUtil.refreshToken(object.status, object.msg, mActivity);
                    }
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                // Network failures are reported and the form stays open, so the user can submit
                // again.
                LogUtils.e("TAG", "---onError---");
                ToastUtils.toastMessage("创建失败，请检查网络");
            }
            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }


    /**
     * description 修改活动素材
     */
    private void updateMaterial() {
        // Same checks as createMaterial except that the introduction may be empty here; it is then
        // sent as "".
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastMessage("活动素材名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(mInterestCode)) {
            ToastUtils.toastMessage("兴趣标签组织不能为空");
            return;
        }
        String rules = etRules.getText().toString();
        if (TextUtils.isEmpty(rules)) {
            ToastUtils.toastMessage("活动规则不能为空");
            return;
        }
        UpdateMaterialRequest updateMaterialRequest = new UpdateMaterialRequest();
        // mId tells the server which record the new values replace.
        updateMaterialRequest.id = mId;
        updateMaterialRequest.activityMaterialName = name;
        updateMaterialRequest.interestType = mInterestCode;
        updateMaterialRequest.introduction = etDetail.getText().toString();
        updateMaterialRequest.activityRules = rules;
        updateMaterialRequest.relatedTerms = etTerm.getText().toString();
        updateMaterialRequest.relatedTutorials = etClassUrl.getText().toString();


        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(updateMaterialRequest));//创建请求体
        NetWorkManager.getApiService().updateMaterial(body, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }
            @Override
            public void onNext(@NonNull BaseInforOfResult object) {
                if (object != null) {
                    int code = object.status;
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        ToastUtils.toastMessage("修改成功");
                        finish();
                    } else {
                        RefreshTokenUtil.refreshToken(object.status, object.msg, mActivity);
                    }
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // Unlike the success path, a network error leaves the screen open with the user's
                // edits in place.
                ToastUtils.toastMessage("网络异常，请稍后重试");
            }
            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }


    /**
     * description 获取活动素材详情
     */
    private void getMaterialDetail() {
        HashMap<String, String> params = new HashMap<>();
        // The detail query carries a single "id" entry taken from mId.
        params.put("id", mId);
        NetWorkManager.getApiService().getMaterialDetail(params, SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<MaterialDetailResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(@NonNull MaterialDetailResult object) {
                if (object != null) {
                    int code = object.status;
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        MaterialDetailResult.DataDTO dataDTO = object.data;
                        if (dataDTO != null) {
                            mDetailLoaded = true;
                            // Every form field is overwritten with server values here. Because
                            // onResume checks mDetailLoaded, edits made after one successful load
                            // survive a return from the camera or gallery.
                            GlideLoadUtils.setPic(mContext, ivAvatar, dataDTO.profilePhotoAddress, 12f);
                            etName.setText(dataDTO.activityMaterialName);
                            String allConstant = SpTools.getString("constant_json", "");
                            Gson gson = new Gson();
                            AllConstantResult allConstantResult = gson.fromJson(allConstant, AllConstantResult.class);
                            if (allConstantResult != null && allConstantResult.data != null) {
                                ArrayList<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestList = allConstantResult.data.groupInterestTypeEnum;
                                // Assumes interest codes start at 1 and follow spinner order:
                                // interestType 3 selects position 2, and the selection listener
                                // then sets mInterestCode from that entry.
                                spinnerInterest.setSelection(dataDTO.interestType - 1);
                            }
                            etRules.setText(dataDTO.activityRules);
                            etTerm.setText(dataDTO.relatedTerms);
                            etClassUrl.setText(dataDTO.relatedTutorials);
                            etDetail.setText(dataDTO.introduction);
                        }
                    } else {
                        RefreshTokenUtil.refreshToken(object.status, object.msg, mActivity);
                    }
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                // Only logged. mDetailLoaded stays false, so the load is repeated on the next
                // resume.
                LogUtils.e("TAG", "---onError---");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }


    /*
   * 选择照片样式
   *
   */
    private SinglePicker getSinglePicker(String[] workerTypesArray) {
        // Builds a flat, non-looping list picker whose selected item is drawn in orange;
        // showSinglePicker attaches the listener and shows it.
        SinglePicker<String> picker = new SinglePicker<>(this, workerTypesArray);
        picker.setItemWidth(200);
        picker.setTopHeight(50);
        picker.setTitleTextSize(22);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(false);
        picker.setSelectedTextColor(Color.parseColor("#ff6905"));
        return picker;
    }


    private void showSinglePicker() {
        SinglePicker<String> obj = getSinglePicker(pictureList);
        obj.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                switch (index) {
                    case 0:
                        //拍照
                        PictureSelector.create(mContext).openCamera(SelectMimeType.ofImage()).setCompressEngine(new CompressFileEngine() {
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                // Luban leaves images under 100 KB uncompressed. Each result is
                                // reported back keyed by its source: the compressed file path on
                                // success, or null on error.
                                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        LogUtils.e("OnNewCompressListener---onSuccess---");
                                        if (null != call) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (null != call) {
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                            }
                        }).forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                deal(result);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 1:
                        //从相册中选择
                        PictureSelector.create(mContext).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).isDisplayCamera(true).setMaxSelectNum(1).setCompressEngine(new CompressFileEngine() {
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        LogUtils.e("OnNewCompressListener---onSuccess---");
                                        if (null != call) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (null != call) {
                                            call.onCallback(source, null);
                                        }
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                }).launch();
                            }
                        }).forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onCancel() {
                                LogUtils.e("---onResult---");
                            }

                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                LogUtils.e("---onResult---");
                                deal(result);
                            }
                        });
                        break;
                }
            }
        });
        obj.show();
    }


    private void deal(List<LocalMedia> result) {
        String path;
        // The compressed copy is used when compression ran for this item; otherwise the original
        // file path is read.
        if (result.get(0).isCompressed()) {
            path = result.get(0).getCompressPath();
        } else {
            path = result.get(0).getRealPath();
        }
        //把图片显示到ImageView中
        Bitmap bitmap = FileUtils.getBitmap(path);
        // The old drawable is saved before the preview replaces it, so a failed upload can restore
        // it.
        mPrevAvatar = ivAvatar.getDrawable();
        ivAvatar.setImageBitmap(bitmap);
        // The upload starts only when the file could be decoded into a bitmap.
        if (bitmap != null) {
            File file = new File(path);
            uploadMaterialAvatar(file);
        }
    }

    private void uploadMaterialAvatar(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", mId).addFormDataPart("file", file.getName(), requestFile).build();
        // Unlike the other requests, an empty string is sent here when no token is stored.
        NetWorkManager.getApiService().upLoadAvatarMaterail(requestBody, SpTools.getString("user_token", ""))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<UploadAvatarResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull UploadAvatarResult object) {
                        if (object != null) {
                            int code = object.status;
                            LogUtils.e("TAG", "---onNext---");
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                // The image URL returned by the server replaces the local preview
                                // with a 9f corner radius. A non-success status goes to
                                // RefreshTokenUtil and keeps the local preview.
                                GlideLoadUtils.setAvatarGroupSquare(mContext, ivAvatar, object.data, 9f);
                                ToastUtils.toastMessage("修改成功");
                            } else {
                                RefreshTokenUtil.refreshToken(object.status, object.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // A network failure rolls the view back to the image saved in deal before
                        // the preview.
                        ivAvatar.setImageDrawable(mPrevAvatar);
                        ToastUtils.toastMessage("上传失败，请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
