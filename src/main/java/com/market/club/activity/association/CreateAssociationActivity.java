/*
 * Creates a new association or edits an existing one, chosen by the type_page extra in onCreate: 1
 * means create, and any other value edits the record whose id comes from the "id" extra. onCreate
 * fills the school and interest spinners from a constants JSON cached in SpTools, and their
 * selection listeners keep mSchoolCode and mInterestCode as the codes the requests send. The
 * bottom button checks the form, then posts it as JSON to createAssociation or updateAssociation
 * and closes the screen on success. In edit mode onResume loads the saved record into the form
 * once. Tapping the avatar opens a camera or gallery picker, and the Luban-compressed image is
 * previewed and uploaded as multipart together with mId. Every network call goes through
 * SchedulerProvider with the stored user token, and each non-success status with a body goes to
 * RefreshTokenUtil.
 */
package com.market.club.activity.association;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.market.club.activity.BaseActivity;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.CreateAssociationlRequest;
import com.market.club.bean.request.UpdateAssociationlRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.AssociationDetailResult;
import com.market.club.bean.result.BaseInforOfResult;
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
 * 创建或修改协会
 */
public class CreateAssociationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. Its value must be present and a decimal string, because onCreate passes it
     * straight to Integer.parseInt, which throws NumberFormatException on null or non-numeric
     * text.
     */
    public static final String type_page = "type_page";
    private Context mContext;
    private Activity mActivity;
    private int mType = 1;//1创建协会，其他修改协会
    /**
     * Id of the association being edited, from the "id" extra. It is sent as the update request's
     * id, the detail query parameter and the avatar upload's "id" form field, and is not used when
     * creating.
     */
    private String mId;
    private Spinner spinnerInterest;
    private Spinner spinnerSchool;
    /**
     * Both codes are decimal strings built with "" + code from the constant enums. The spinner
     * listeners set them, and create and update refuse to send while either is empty or null.
     */
    private String mSchoolCode;
    private String mInterestCode;
    /**
     * Becomes true only after a detail response with the success status. An error or another
     * status leaves it false, so the next onResume asks again.
     */
    private boolean mDetailLoaded;


    ImageView ivBack;
    TextView tvTitle;
    TextView tvCreateBottom;
    RelativeLayout rlAvatar;
    ImageView ivAvatar;
    EditText etName;
    EditText etDetail;

    /**
     * Picker entries by index: 0 opens the camera and 1 opens the gallery, matching the two
     * branches in showSinglePicker.
     */
    private String[] pictureList = {"拍照", "从相册中选择"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_association);

        mContext = this;
        mActivity = this;
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCreateBottom = findViewById(R.id.tv_create_bottom);
        rlAvatar = findViewById(R.id.rl_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        etName = findViewById(R.id.et_name);
        etDetail = findViewById(R.id.et_detail);

        Intent intent = getIntent();
        // mType decides the title, the button text, whether the avatar row shows, which request
        // onClick sends, and whether onResume loads details.
        mType = Integer.parseInt(intent.getStringExtra(type_page));
        mId = intent.getStringExtra("id");

        LogUtils.e("---CreateMaterialActivity---mType=" + mType + "---mId=" + mId);
        // The avatar row stays hidden when creating because the upload in uploadAssociationAvatar sends mId, the id
        // of an association that already exists.
        if (mType == 1) {
            rlAvatar.setVisibility(View.GONE);
            tvTitle.setText("创建协会");
            tvCreateBottom.setText("立即创建");
        } else {
            rlAvatar.setVisibility(View.VISIBLE);
            tvTitle.setText("修改协会");
            tvCreateBottom.setText("马上修改");
        }
        spinnerInterest = findViewById(R.id.spiner_interest);
        spinnerSchool = findViewById(R.id.spiner_school);

        // If the cached JSON gives no result or no data, neither spinner gets an adapter and both
        // codes stay null, so create and update stop at the interest check.
        String string = SpTools.getString("constant_json", "");
        AllConstantResult allConstantResult = new Gson().fromJson(string, AllConstantResult.class);
        if (allConstantResult != null) {
            AllConstantResult.DataDTO data = allConstantResult.data;
            if (data != null) {
                List<AllConstantResult.DataDTO.SchoolEnumDTO> schoolEnum = allConstantResult.data.schoolEnum;
                List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> groupInterestTypeEnum = allConstantResult.data.groupInterestTypeEnum;

                // Names are added in the same order as schoolEnum, so a spinner position indexes
                // straight back into schoolEnum in the listener.
                List<String> schoolList = new ArrayList<>();
                for (int i = 0; i < schoolEnum.size(); i++) {
                    schoolList.add(schoolEnum.get(i).name);
                }

                ArrayAdapter<String> adapterSchool = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, schoolList);
                spinnerSchool.setAdapter(adapterSchool);
                // A Spinner reports its initial selection once it is laid out, so mSchoolCode is
                // filled from the first entry even if the user never touches it. It stays null
                // only when the list is empty, and createAssociation then stops at the empty check.
                spinnerSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // For example, choosing position 2 stores the code of schoolEnum's third
                        // entry, whatever number that code is.
                        mSchoolCode = "" + schoolEnum.get(position).code;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Built in the same order as groupInterestTypeEnum, so the listener below can map
                // a position back to its code.
                List<String> interestList = new ArrayList<>();
                for (int i = 0; i < groupInterestTypeEnum.size(); i++) {
                    interestList.add(groupInterestTypeEnum.get(i).name);
                }
                LogUtils.e("---interestList---" + interestList.size());
                LogUtils.e("---interestList2---" + groupInterestTypeEnum.size());

                ArrayAdapter<String> adapterInterest = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, interestList);
                spinnerInterest.setAdapter(adapterInterest);
                // The first interest code is set here so the field is filled before the spinner
                // reports a selection. An empty list leaves it null.
                if (!groupInterestTypeEnum.isEmpty()) {
                    mInterestCode = "" + groupInterestTypeEnum.get(0).code;
                }
                spinnerInterest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        LogUtils.e("---onItemSelected---" + position);
                        mInterestCode = "" + groupInterestTypeEnum.get(position).code;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }

        // The avatar listener is attached in both modes, but in create mode the row that holds it
        // is hidden, so only edit mode can start an upload.
        ivBack.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvCreateBottom.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only type 2 loads the existing record. Once it has loaded, later resumes (such as the
        // return from the camera or gallery) do not refill the form, so unsaved text is kept.
        if (2 == mType && !mDetailLoaded) {
            getAssociationDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. The bottom button sends a create when mType is 1 and an
        // update otherwise.
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            showSinglePicker();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_create_bottom) {
            if (mType == 1) {
                createAssociation();
            } else {
                updateAssociation();
            }
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows its toast and returns:
     * empty name, interest, school, empty introduction, name over 20, introduction over 200. For
     * example, a 21-character name passes the empty checks and stops at the 20 limit.
     */
    private void createAssociation() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastMessage("协会名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(mInterestCode)) {
            ToastUtils.toastMessage("兴趣标签组织不能为空");
            return;
        }

        if (TextUtils.isEmpty(mSchoolCode)) {
            ToastUtils.toastMessage("组织地不能为空");
            return;
        }

        if (TextUtils.isEmpty(etDetail.getText().toString())) {
            ToastUtils.toastMessage("协会介绍不能为空");
            return;
        }

        // String.length counts UTF-16 units, so 20 Chinese characters pass and 21 are refused.
        if (name.length() > 20) {
            ToastUtils.toastMessage("协会名称最多20字");
            return;
        }


        String detail = etDetail.getText().toString();
        if (!TextUtils.isEmpty(detail) && detail.length() > 200) {
            ToastUtils.toastMessage("协会详情最多200字");
            return;
        }


        // The school code goes in organizationLocation and the interest code in interestType. The
        // server field names differ from the spinner names.
        CreateAssociationlRequest request = new CreateAssociationlRequest();
        request.organizationLocation = mSchoolCode;
        request.interestType = mInterestCode;
        request.introduction = detail;
        request.leagueName = name;

        // The request object is sent as a JSON body declared as UTF-8.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(request);
        RequestBody requestBody = RequestBody.create(mediaType, json);


        // The token is read at call time. When none is stored, the literal text "is null" is sent
        // in its place.
        NetWorkManager.getApiService().createAssociation(requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult result) {
                        // Success shows a toast and closes the screen. Any other status with a
                        // body is handed to RefreshTokenUtil with its status and message. onError
                        // shows a toast and leaves the screen open.
                        if (result != null && ResultCode.REQUEST_SUECCESS.code == result.status) {
                            ToastUtils.toastMessage("创建成功");
                            finish();
                        } else if (result != null) {
                            // mContext and mActivity both hold this activity, so either may be
                            // passed here.
                            RefreshTokenUtil.refreshToken(result.status, result.msg, mContext);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Runs the same empty checks as createAssociation, without the length limits. mId from the intent
     * identifies which association is changed.
     */
    private void updateAssociation() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.toastMessage("协会名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(mInterestCode)) {
            ToastUtils.toastMessage("兴趣标签组织不能为空");
            return;
        }

        if (TextUtils.isEmpty(mSchoolCode)) {
            ToastUtils.toastMessage("组织地不能为空");
            return;
        }

        if (TextUtils.isEmpty(etDetail.getText().toString())) {
            ToastUtils.toastMessage("协会介绍不能为空");
            return;
        }

        // Same field mapping as the create request, plus id so the server knows which record to
        // change. Name and introduction are read again from the views rather than kept from the
        // checks.
        UpdateAssociationlRequest request = new UpdateAssociationlRequest();
        request.organizationLocation = mSchoolCode;
        request.interestType = mInterestCode;
        request.introduction = etDetail.getText().toString();
        request.leagueName = etName.getText().toString();
        request.id = mId;

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(request);
        RequestBody requestBody = RequestBody.create(mediaType, json);


        NetWorkManager.getApiService().updateAssociation(requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult result) {
                        // On success the screen closes. Any other status with a body goes to
                        // RefreshTokenUtil. A transport error only shows a toast, and the form
                        // keeps its text.
                        if (result != null && ResultCode.REQUEST_SUECCESS.code == result.status) {
                            ToastUtils.toastMessage("修改成功");
                            finish();
                        } else if (result != null) {
                            RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * Called from onResume in edit mode until one load succeeds. It fills the form so that an
     * unchanged save sends the stored values back.
     */
    private void getAssociationDetail() {
        HashMap<String, String> map = new HashMap<>();
        // The id is the only query parameter. It is mId as read from the intent.
        map.put("id", mId);
        NetWorkManager.getApiService().getAssociationDetail(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<AssociationDetailResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(AssociationDetailResult result) {
                        if (result != null && ResultCode.REQUEST_SUECCESS.code == result.status) {
                            AssociationDetailResult.DataDTO data = result.data;
                            // This is set before the null check on data, so a success with an
                            // empty body still counts as loaded and is not requested again.
                            mDetailLoaded = true;
                            if (data != null) {
                                GlideLoadUtils.setPic(mContext, ivAvatar, data.profilePhotoAddress, 12);
                                etName.setText(data.leagueName);
                                // codes start at 1, spinner positions at 0
                                spinnerInterest.setSelection(data.interestType - 1);
                                // setSelection makes the spinner report onItemSelected, so the
                                // code fields are then taken from the entries at those positions.
                                // For example, an interestType of 3 selects position 2, and
                                // mInterestCode becomes the code of the third interest entry.
                                spinnerSchool.setSelection(data.organizationLocation - 1);
                                etDetail.setText(data.introduction);

                            }
                        } else if (result != null) {
                            RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                        }
                    }

                    // Only logged, with no toast. mDetailLoaded stays false, so the form is
                    // requested again on the next resume.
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
     * Builds a non-looping picker over the given strings with fixed sizes and an orange highlight
     * for the selected item. It is shown by the caller, not here.
     */
    private SinglePicker getSinglePicker(String[] data) {
        SinglePicker<String> picker = new SinglePicker<>(this, data);
        picker.setItemWidth(200);
        picker.setTopHeight(50);
        picker.setTitleTextSize(22);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(false);
        picker.setSelectedTextColor(Color.parseColor("#ff6905"));
        return picker;
    }

    /**
     * Both branches attach the same Luban compression engine and send their result to deal. They
     * differ only in opening the camera or a single-image gallery.
     */
    private void showSinglePicker() {
        SinglePicker<String> singlePicker = getSinglePicker(pictureList);
        singlePicker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String picture) {
                if (index == 0) {
                    PictureSelector.create(mContext)
                            .openCamera(SelectMimeType.ofImage())
                            .setCompressEngine(new CompressFileEngine() {
                                @Override
                                public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                    // Luban compresses each source Uri and leaves files under the
                                    // ignoreBy threshold of 100 as they are. The library measures
                                    // that threshold in KB.
                                    Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(String source, File compressFile) {
                                            LogUtils.e("OnNewCompressListener---onSuccess---");
                                            if (call != null) {
                                                // Each callback pairs the source key with the
                                                // compressed file's absolute path. PictureSelector
                                                // records that path on the LocalMedia, and deal
                                                // reads it through isCompressed and getCompressPath.
                                                call.onCallback(source, compressFile.getAbsolutePath());
                                            }
                                        }

                                        @Override
                                        public void onError(String source, Throwable e) {
                                            if (call != null) {
                                                // A null path reports that no compressed file exists
                                                // for this source. deal then falls back to
                                                // getRealPath.
                                                call.onCallback(source, null);
                                            }
                                        }
                                    }).launch();
                                }
                            })
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    deal(result);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else if (index == 1) {
                    // The gallery shows a camera tile and allows one image, so deal only ever sees
                    // the first item.
                    PictureSelector.create(mContext)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .isDisplayCamera(true)
                            .setMaxSelectNum(1)
                            .setCompressEngine(new CompressFileEngine() {
                                @Override
                                public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                    Luban.with(context).load(source)
                                            .ignoreBy(100)
                                            .setCompressListener(new OnNewCompressListener() {
                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onSuccess(String source, File compressFile) {
                                                    LogUtils.e("OnNewCompressListener---onSuccess---");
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
                            })
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    LogUtils.e("---onResult---");
                                    deal(result);
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling only logs. The avatar and mId are left unchanged.
                                    LogUtils.e("---onResult---");
                                }
                            });
                }
            }
        });
        singlePicker.show();
    }

    /**
     * Only the first selected item is used. An empty list returns before anything is decoded or
     * uploaded.
     */
    private void deal(List<LocalMedia> mediaList) {
        LogUtils.e("---MaterialDetailActivity---mediaList.size()=" + mediaList.size());
        if (mediaList.size() < 1) {
            return;
        }
        String path;
        LogUtils.e("---MaterialDetailActivity---path=" + mediaList.get(0).isCompressed());
        // The compressed copy is preferred when one exists. For example, an image under the
        // threshold or one whose compression failed uses its real path.
        if (mediaList.get(0).isCompressed()) {
            path = mediaList.get(0).getCompressPath();
        } else {
            path = mediaList.get(0).getRealPath();
        }
        LogUtils.e("---MaterialDetailActivity---path=" + path);
        // The preview is replaced with whatever decodes, even a null bitmap. The upload starts
        // only when the file decoded, so an unreadable path changes only the preview.
        Bitmap bitmap = FileUtils.getBitmap(path);
        ivAvatar.setImageBitmap(bitmap);
        if (bitmap != null) {
            uploadAssociationAvatar(new File(path));
        }
    }

    /**
     * Sends a form-data body with two parts: "id" carrying mId, and "file" carrying the image
     * under its own file name.
     */
    private void uploadAssociationAvatar(File compressFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), compressFile);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", mId)
                .addFormDataPart("file", compressFile.getName(), requestBody)
                .build();
        // Unlike the other calls, the token falls back to an empty string here.
        NetWorkManager.getApiService().upLoadAvatarAssociation(body, SpTools.getString("user_token", ""))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<UploadAvatarResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(UploadAvatarResult result) {
                        if (result != null) {
                            int code = result.status;
                            LogUtils.e("TAG", "---onNext---");
                            if (ResultCode.REQUEST_SUECCESS.code == code) {
                                // On success the server's returned image address in result.data
                                // replaces the local preview. A failed status goes to
                                // RefreshTokenUtil and leaves the local bitmap showing.
                                GlideLoadUtils.setAvatarGroupSquare(mContext, ivAvatar, result.data, 9);
                                ToastUtils.toastMessage("修改成功");
                            } else {
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // A transport failure leaves the locally chosen image in the preview even
                        // though nothing was stored on the server.
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

}
