/*
 * Lets a user write a post for the club whose number arrives in the intent extra "groupNumber",
 * attach up to nine pictures and publish it. mList holds the chosen file paths plus an
 * empty-string placeholder and is handed to AddPicAdapter. Tapping any grid item opens a picker
 * that offers the camera or the gallery, and both go through PictureSelector with Luban
 * compression. deal merges the returned media into mList and applies the placeholder rule.
 * createDynmic validates the text and sends the text, open flag, club number and every path as one
 * multipart form.
 */
package com.market.club.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.freeds.tool.LogUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.market.club.R;
import com.market.club.adapter.AddPicAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.ApiService;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.GlideEngine;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class CreateDynamicActivity extends BaseActivity implements View.OnClickListener {
    TextView tvCancel;
    TextView tvPublish;
    RecyclerView mRecyclerView;
    AddPicAdapter addPicAdapter;
    /**
     * Paths of the chosen pictures in pick order, plus at most one empty string as the placeholder
     * entry; the same list object is given to the adapter and passed again on each update.
     */
    List<String> mList = new LinkedList<>();
    EditText etContent;
    Switch mSwitch;
    /**
     * This stays false until the switch reports a change, so a post goes out with openFlag "0"
     * unless the user turns the switch on.
     */
    boolean isOpenFlag;//是否公开
    String mGroupNumber;//社团号码
    /**
     * deal sets this once at least one path has been added, and createDynmic attaches files only
     * when it is true.
     */
    boolean includePic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dynamic);
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        LogUtils.e("---GroupHomeActivity---mGroupNumber=" + mGroupNumber);
        tvCancel = findViewById(R.id.tv_cancel);
        tvPublish = findViewById(R.id.tv_publish);
        mRecyclerView = findViewById(R.id.rv);
        // Before any pick, mList holds only this entry, so includePic stays false and no files are
        // sent.
        mList.add("");//占位
        etContent = findViewById(R.id.et_content);
        mSwitch = findViewById(R.id.switch_open);
        tvCancel.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        //switch修改监听
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //isChecked为当前的switch最新状态，可根据此做对应的逻辑处理
                isOpenFlag = isChecked;
            }
        });

        addPicAdapter = new AddPicAdapter(this, mList);
        // The position is not used: every item, whether a picture or the placeholder, opens the
        // same camera-or-gallery picker.
        addPicAdapter.setOnItemClickListener(new AddPicAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showSinglePicker();
            }
        });
        // With three columns, nine pictures fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(addPicAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_publish:
                createDynmic();
                break;
        }
    }

    /**
     * Builds a new wheel picker on each call with a fixed item width, top height, title size and
     * highlight colour; looping is off, so the wheel stops at its first and last entries.
     */
    private SinglePicker getSinglePicker(String[] list) {
        SinglePicker<String> picker = new SinglePicker<String>(this, list);
        picker.setItemWidth(200);
        picker.setTopHeight(50);
        picker.setTitleTextSize(22);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(false);
        picker.setSelectedTextColor(Color.parseColor("#ff6905"));
        return picker;
    }

    /**
     * Order matters: showSinglePicker opens the camera for index 0 and the gallery for index 1.
     */
    private String[] pictureList = {"拍照", "从相册中选择"};


    private void showSinglePicker() {
        SinglePicker picker = getSinglePicker(pictureList);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                switch (index) {
                    case 0:
                        //拍照
                        PictureSelector.create(CreateDynamicActivity.this)
                                .openCamera(SelectMimeType.ofImage())
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                        // Luban compresses each shot and skips files under the 100
                                        // threshold. Each result is reported back keyed by its
                                        // source path, and null is passed as the compressed path
                                        // when compression fails for that source.
                                        Luban.with(context).load(source).ignoreBy(100)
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
                                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // The camera result goes through the same deal as the gallery, so
                                // the nine-picture cap applies here too.
                                deal(result);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    // The gallery allows up to 9 per pick however many are already chosen, and
                    // deal drops whatever would pass a total of 9.
                    case 1:
                        //相册选择
                        PictureSelector.create(CreateDynamicActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(9)
                                .isDisplayCamera(true)
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                        // Same compression as the camera branch: results are keyed
                                        // by source, with null as the path when compression fails.
                                        Luban.with(context).load(source).ignoreBy(100)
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


        picker.show();
    }

    //处理选择的图片
    private void deal(List<LocalMedia> list) {
        // The placeholder is taken out so that the pick follows the earlier pictures; it is put
        // back at the end while fewer than 9 are chosen.
        mList.remove("");
        // Pictures beyond the ninth are skipped without an error. For example, with 7 chosen and 4
        // picked, two are added to reach 9 and the other two are dropped.
        for (int i = 0; i < list.size(); i++) {
            //限制最多不能超过9张照片
            if (mList.size() < 9) {
                // The compressed file is used when one exists; otherwise the original's real path
                // is used.
                if (list.get(i).isCompressed()) {
                    mList.add(list.get(i).getCompressPath());
                } else {
                    mList.add(list.get(i).getRealPath());
                }
                // This is set only when a path is actually added, so a pick made while 9 are
                // already chosen changes nothing.
                includePic = true;

            }
        }
        // With 9 paths, the placeholder is left out and addData gets true. Below 9, the
        // placeholder is appended last and addData gets false.
        if (mList.size() == 9) {
            addPicAdapter.addData(mList, true);
        } else {
            mList.add("");//占位
            addPicAdapter.addData(mList, false);
        }

    }


    //创建动态
    private void createDynmic() {
        // Only the text is required; it must be non-empty and at most 200 characters, and pictures
        // are optional.
        String dynamicContent = etContent.getText().toString();
        if (TextUtils.isEmpty(dynamicContent)) {
            ToastUtils.toastMessage("您还未输入内容");
            return;
        }
        if (dynamicContent.length() > 200) {
            ToastUtils.toastMessage("动态内容最多为200字");
            return;
        }
        String openFlag;
        if (isOpenFlag) {
            openFlag = "1";
        } else {
            openFlag = "0";
        }
        ApiService apiService = NetWorkManager.getApiService();
        // The text fields go first, in the order openFlag, dynamicContent, groupNumber, followed
        // by any pictures.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("openFlag", openFlag).addFormDataPart("dynamicContent", dynamicContent).addFormDataPart("groupNumber", mGroupNumber);
        if (includePic) {
            //获取到所有的文件且循环添加到请求体中
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.isEmpty(mList.get(i))) continue;
                File file = new File(mList.get(i));
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                LogUtils.e("--getName---" + file.getName());
                builder.addFormDataPart("files", file.getName(), imageBody);
            }
        }

        MultipartBody body = builder.build();
        // The saved token goes with the request, and "is null" is sent when none is stored.
        apiService.createDynamic(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().<BaseInforOfResult>applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult baseInforOfResult) {
                        // Null responses are dropped. Only a success status closes the screen; any
                        // other status is passed with its message to RefreshTokenUtil and the
                        // screen stays open.
                        if (baseInforOfResult == null ) return;
                        if (ResultCode.REQUEST_SUECCESS.code == baseInforOfResult.status) {
                            ToastUtils.toastMessage("创建成功");
                            finish();
                        } else {
                            RefreshTokenUtil.refreshToken(baseInforOfResult.status, baseInforOfResult.msg, mActivity);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and shown to the user. The screen stays open and the
                        // post can be sent again.
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("发布失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
