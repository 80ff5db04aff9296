/*
 * Shows one activity material, fetched from the server by the id passed in the intent, and lets
 * account type "3" edit it. The detail is reloaded in every onResume, so changes made in
 * CreateMaterialActivity show up when the user comes back. Tapping the image opens a two-item
 * picker for the camera or the gallery. Either source compresses the image with Luban and passes
 * the result to deal, which shows a local preview and then uploads the file as a multipart form
 * together with mId. Both network calls add their Disposable to mDisposables, which onDestroy
 * clears.
 */
package com.market.club.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.market.club.bean.result.AllConstantResult;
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Views are bound once in onCreate; onClick sends the back button, the image and the edit button
 * to the matching action.
 */
public class MaterialDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivAvatar;
    TextView tvNameItem;
    TextView tvNameCate;
    TextView tvIntroduction;
    TextView tvRules;
    TextView tvTerm;
    TextView tvClass;
    LinearLayout llClassTitle;
    LinearLayout llTermTtitle;
    TextView tvModifyMaterial;
    /**
     * Material id taken from the "id" extra; it is sent in the detail request, in the upload form
     * and in the edit intent, and is null when the extra is missing.
     */
    private String mId;
    private Context mContext ;
    /**
     * Holds the subscription of each detail and upload request, so clearing it in onDestroy stops
     * their callbacks from touching views after the screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Stays "-1" until onCreate reads the stored value; the same "3" check decides both whether
     * the edit button is shown and whether tapping the image does anything.
     */
    String userAccountType = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail);
        mContext = this;
        ivBack =findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNameItem = findViewById(R.id.tv_name_item);
        tvNameCate = findViewById(R.id.tv_name_cate);
        tvIntroduction = findViewById(R.id.tv_introduction);
        tvRules = findViewById(R.id.tv_rules);
        tvTerm = findViewById(R.id.tv_term);
        tvClass = findViewById(R.id.tv_class);
        llClassTitle = findViewById(R.id.ll_class_title);
        llTermTtitle = findViewById(R.id.ll_term_title);
        tvModifyMaterial = findViewById(R.id.tv_modify_material);
        tvModifyMaterial.setOnClickListener(this);

        mId = getIntent().getStringExtra("id");
        tvTitle.setText("素材详情");

        // Read only in onCreate, so a change to the stored account type takes effect only when the
        // screen is created again.
        userAccountType = SpTools.getString("user_account_type", "-1");
        if ("3".equals(userAccountType)) {
            tvModifyMaterial.setVisibility(View.VISIBLE);
        } else {
            tvModifyMaterial.setVisibility(View.GONE);
        }
        ivBack.setOnClickListener(this);
        // This listener is always registered, so the account check inside onClick is the only
        // thing that limits image editing.
        ivAvatar.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                //修改图片
                if ("3".equals(userAccountType)) {
                    showSinglePicker();
                }

                break;
            case R.id.tv_modify_material:
                //修改素材
                Intent intent = new Intent(mContext, CreateMaterialActivity.class);
                intent.putExtra("type_page", "2");
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch is here and not in onCreate, it runs on first display and again on
        // each return to this screen.
        getMaterialDetail();
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every pending request before the activity is torn down.
        mDisposables.clear();
        super.onDestroy();
    }

    //获取详情
    private void getMaterialDetail() {

        Map<String, String> params = new HashMap<>();
        params.put("id", mId);
        // When no token is stored, the literal "is null" is sent instead.
        String token = SpTools.getString("user_token", "is null");

        NetWorkManager.getApiService()
                .getMaterialDetail(params, token)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<MaterialDetailResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(MaterialDetailResult result) {
                        if (result != null) {
                            int status = result.status;
                            // Views are filled only on a success status with non-null data; other
                            // statuses go to RefreshTokenUtil, and a null result is ignored.
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                MaterialDetailResult.DataDTO data = result.data;
                                if (null != data) {
                                    GlideLoadUtils.setPic(MaterialDetailActivity.this, ivAvatar, data.profilePhotoAddress, 7f);
                                    tvNameItem.setText(data.activityMaterialName);
                                    String constant = SpTools.getString("constant_json", "");
                                    // Category names come from the constants JSON stored under
                                    // "constant_json"; if that does not parse to an object with
                                    // data, the category text is left as it was.
                                    AllConstantResult constantResult = new Gson().fromJson(constant, AllConstantResult.class);
                                    if (constantResult != null) {
                                        if (constantResult.data != null) {
                                            List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> mDataList = constantResult.data.groupInterestTypeEnum;
                                            // interestType is 1-based against this list:
                                            // interestType 1 reads index 0, and interestType 3
                                            // reads index 2.
                                            tvNameCate.setText(mDataList.get(data.interestType-1).name);
                                        }
                                    }

                                    tvIntroduction.setText(data.introduction);
                                    tvNameItem.setText(data.activityMaterialName);
                                    tvRules.setText(data.activityRules);
                                    String term = data.relatedTerms;
                                    // TextUtils.isEmpty is true for both null and "", so either
                                    // value hides the terms text together with its heading row.
                                    if(TextUtils.isEmpty(term)){
                                        llTermTtitle.setVisibility(View.GONE);
                                        tvTerm.setVisibility(View.GONE);
                                    }else{
                                        llTermTtitle.setVisibility(View.VISIBLE);
                                        tvTerm.setVisibility(View.VISIBLE);
                                        tvTerm.setText(term);
                                    }

                                    String relatedTutorials = data.relatedTutorials;
                                    // The tutorials block follows the same rule: an empty or null
                                    // value hides it along with its heading.
                                    if(TextUtils.isEmpty(relatedTutorials)){
                                        llClassTitle.setVisibility(View.GONE);
                                        tvClass.setVisibility(View.GONE);
                                    }else{
                                        llClassTitle.setVisibility(View.VISIBLE);
                                        tvClass.setVisibility(View.VISIBLE);
                                        tvClass.setText(relatedTutorials);
                                    }

                                }
                            } else {
                                // A non-success status and its message are passed to
                                // RefreshTokenUtil along with mActivity, which comes from
                                // BaseActivity.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, and the views keep whatever the last
                        // successful load put in them.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * 图片来源选择器
     */
    private SinglePicker getSinglePicker(String[] data) {
        // Builds the wheel picker used by showSinglePicker; only the look and scrolling are set
        // here, while the choice handling is attached by the caller.
        SinglePicker picker = new SinglePicker(this, data);
        picker.setItemWidth(200);//设置数据的宽度
        picker.setTopHeight(50);
        picker.setTitleTextSize(22);
        // With looping off, the two-item wheel stops at its ends instead of wrapping around.
        picker.setCanLoop(false);//设置数据无法进行重复滚动
        picker.setWheelModeEnable(false);
        picker.setSelectedTextColor(Color.parseColor("#ff6905"));
        return picker;
    }

     /**
      * The order is significant: index 0 opens the camera and index 1 opens the gallery in the
      * onItemPicked switch.
      */
     private String[] pictureList = {
             "拍照",
             "从相册中选择"
     };

    /**
     * 拍照，从相册中选择
     */
     private void showSinglePicker() {
         // The picker is built again on each tap and shown at the end of this method.
         SinglePicker singlePicker = getSinglePicker(pictureList);
         singlePicker.setOnItemPickListener(new OnItemPickListener() {
             @Override
             public void onItemPicked(int index, Object item) {
                 switch (index) {
                     case 0:
                         //拍照
                         PictureSelector.create(MaterialDetailActivity.this)
                                 .openCamera(SelectMimeType.ofImage())
                                 .setCompressEngine(new CompressFileEngine() {
                                     @Override
                                     public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                         // ignoreBy(100) makes Luban leave files under 100 KB
                                         // uncompressed; each result is reported back to the
                                         // selector keyed by its source.
                                         Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                             @Override
                                             public void onStart() {

                                             }

                                             @Override
                                             public void onSuccess(String source, File compressFile) {
                                                 LogUtils.e("OnNewCompressListener---onSuccess---");
                                                 if (call != null) {
                                                     // Reports the compressed file's absolute path for
                                                     // this source, so the selected item can carry a
                                                     // compressed path.
                                                     call.onCallback(source, compressFile.getAbsolutePath());
                                                 }
                                             }

                                             @Override
                                             public void onError(String source, Throwable e) {
                                                 if (call != null) {
                                                     // On failure, null is passed as the path instead of
                                                     // a file, so no compressed path is recorded for that
                                                     // source.
                                                     call.onCallback(source, null);
                                                 }
                                             }
                                         }).launch();
                                     }
                                 }).forResult(new OnResultCallbackListener<LocalMedia>() {
                             @Override
                             public void onResult(ArrayList<LocalMedia> result) {
                                 // The captured photo goes through the same deal path as a gallery
                                 // pick.
                                 deal(result);
                             }

                             @Override
                             public void onCancel() {

                             }
                         });
                         break;
                     case 1:
                         // Gallery branch: a single image with a camera entry in the grid, and the
                         // same Luban compression as the camera branch.
                         PictureSelector.create(MaterialDetailActivity.this)
                                 .openGallery(SelectMimeType.ofImage())
                                 .setImageEngine(GlideEngine.createGlideEngine())
                                 .isDisplayCamera(true)
                                 .setMaxSelectNum(1)
                                 .setCompressEngine(new CompressFileEngine() {
                                     @Override
                                     public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                         Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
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
                                 }).forResult(new OnResultCallbackListener<LocalMedia>() {
                             @Override
                             public void onResult(ArrayList<LocalMedia> result) {
                                 LogUtils.e("---onResult---");
                                 deal(result);
                             }

                             @Override
                             public void onCancel() {
                                 LogUtils.e("---onResult---");
                             }
                         });
                         break;


                 }
             }
         });
         singlePicker.show();
     }

    /**
     * Takes the first picked item, using its compressed path when isCompressed is true and
     * otherwise its real path, then shows a preview and uploads it. For example, a compressed item
     * shows and uploads the compressed file, while an item that was not compressed uses the
     * original file. An empty list returns without doing anything.
     */
    private void deal(List<LocalMedia> mediaList) {
        LogUtils.e("---MaterialDetailActivity---mediaList.size()="+mediaList.size());
        if(mediaList.size()<1){
            return;
        }

        LogUtils.e("---MaterialDetailActivity---path="+mediaList.get(0).isCompressed());
        String path;
        if (mediaList.get(0).isCompressed()) {
            path = mediaList.get(0).getCompressPath();
        } else {
            path = mediaList.get(0).getRealPath();
        }
        LogUtils.e("---MaterialDetailActivity---path="+path);

        // The preview is set even when decoding gives null, which clears the image view, but the
        // upload runs only for a non-null bitmap.
        Bitmap bitmap = FileUtils.getBitmap(path);
        ivAvatar.setImageBitmap(bitmap);
        if (bitmap != null) {
            //根据路径获取图片
            File file = new File(path);
            //上传图片
            uploadMaterialAvatar(file);

        }

    }

    /**
     * 上传图片
     * @param file
     */
    private void uploadMaterialAvatar(File file) {

        LogUtils.e("---MaterialDetailActivity2---"+mId);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // The form carries two fields: "id" with mId and "file" with the file's own name and
        // contents.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", mId)
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        LogUtils.e("---MaterialDetailActivity---");
        NetWorkManager.getApiService()
                .upLoadAvatarMaterail(requestBody,SpTools.getString("user_token",""))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<UploadAvatarResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(UploadAvatarResult result) {
                        if (result != null) {
                            int status = result.status;
                            LogUtils.e("TAG", "---onNext---");
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                // On success, result.data is used as the image address to load
                                // into ivAvatar, replacing the local preview.
                                GlideLoadUtils.setAvatarGroupSquare(mActivity,ivAvatar,result.data,9f);
                                ToastUtils.toastMessage("修改成功");
                            } else {
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("修改失败");
                        // After a failure the view still shows the local preview, so reloading the
                        // detail puts back the image the server holds.
                        getMaterialDetail();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });

    }

}
