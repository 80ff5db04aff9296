/*
 * Collects a feedback text and up to two pictures, then uploads them together as one multipart
 * form. mList backs the AddPicAdapter grid and starts with one empty entry that serves as the add
 * cell. Tapping any cell opens a two-option picker for camera or gallery. Both paths compress
 * images with Luban before PictureSelector returns them, and deal then rebuilds mList from the
 * result. feedbackApi sends the text under "feedbackContent" and each non-empty path as a "files"
 * part, and it closes the screen when the server reports success.
 */
package com.market.club.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This activity, used as the context for the adapter, the grid layout and PictureSelector.
     */
    private Context mContext;

    ImageView ivBack;

    TextView tvTitle;

    TextView tvCreateBottom;

    EditText etName;

    RecyclerView mRecyclerView;

    /**
     * Shares mList with this activity. deal refills mList and then hands it back through addData.
     */
    AddPicAdapter addPicAdapter;

    /**
     * Picture paths in grid order. An empty string marks the add cell rather than a file.
     */
    List<String> mList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        mContext = this;
        // 获取值
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCreateBottom = findViewById(R.id.tv_create_bottom);
        etName = findViewById(R.id.et_name);
        mRecyclerView = findViewById(R.id.rv);
        // Before anything is picked, the list holds only this empty entry, so the grid shows a
        // single add cell.
        mList.add("");
        // 赋值
        tvTitle.setText("问题反馈");
        // 事件监听
        ivBack.setOnClickListener(this);
        tvCreateBottom.setOnClickListener(this);
        // 适配器
        addPicAdapter = new AddPicAdapter(mContext, mList);
        // Every cell, whether it holds a picture or is the add cell, opens the source picker.
        addPicAdapter.setOnItemClickListener(new AddPicAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showSinglePicker();
            }
        });
        // The grid has two columns, which fits the two pictures the gallery allows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(addPicAdapter);
    }

    /**
     * 反馈
     */
    @SuppressLint("CheckResult")
    private void feedbackApi() {

        String feedBackContent = etName.getText().toString();
        // Feedback text is required. If it is blank, a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(feedBackContent)) {
            ToastUtils.toastMessage("反馈内容不能为空");
            return;
        }
        ApiService api = NetWorkManager.getApiService();
        // 注意：key值也就是post请求时所需要的key
        MultipartBody.Builder mbody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("feedbackContent", feedBackContent);
        // 所有图片使用同一个key "files"
        if (mList.size()>=1 && !TextUtils.isEmpty(mList.get(0))) {
            for (int i = 0; i < mList.size(); i++) {
                // 获取图片路径
                String filePath = mList.get(i);
                if (TextUtils.isEmpty(filePath)) { continue; }
                File file = new File(filePath);// 创建文件
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);// 将文件转化为RequestBody
                String fileName = file.getName();
                LogUtils.e("--getName---" + fileName);
                mbody.addFormDataPart("files", fileName, body);
            }
        }
        // As in the other screens, the token falls back to the literal "is null" when none is
        // stored.
        api.feedbackApi(mbody.build(), SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult homeCategoryResult) {
                        if (homeCategoryResult != null) {
                            int status = homeCategoryResult.status;
                            // Only the success code shows a toast and closes the screen. Any other
                            // status goes to RefreshTokenUtil and the screen stays open.
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                ToastUtils.toastMessage("反馈成功");
                                finish();
                            } else {
                                RefreshTokenUtil.refreshToken(homeCategoryResult.status, homeCategoryResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors leave the text and pictures in place, so the user can
                        // submit again.
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("反馈失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_create_bottom:
                feedbackApi();
                break;
            default:
                break;
        }
    }

    /**
     * Picker labels. Index 0 opens the camera and index 1 opens the gallery, matching the switch
     * in showSinglePicker.
     */
    private String[] pictureList = {"拍照", "从相册中选择"};
    //字符串数组


    private SinglePicker getSinglePicker(String[] title) {
        //设置参数
        SinglePicker picker = new SinglePicker<String>(this, title);
        // The wheel is fixed-width, does not loop and is not in wheel mode, and the selected item
        // is highlighted in orange.
        picker.setItemWidth(200);
        picker.setTopHeight(50);
        picker.setTitleTextSize(22);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(false);
        picker.setSelectedTextColor(Color.parseColor("#ff6905"));
        return picker;
    }

    /**
     * 底部弹出式选择
     */
    private void showSinglePicker() {
        SinglePicker singlePicker = getSinglePicker(pictureList);
        singlePicker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                switch (index) {
                    case 0:
                        // 拍照
                        PictureSelector.create((Context) mContext).openCamera(SelectMimeType.ofImage()).setCompressEngine(new CompressFileEngine() {
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                // Luban skips images smaller than the ignoreBy threshold of 100
                                // (Luban's limit in KB) and compresses larger ones.
                                Luban.with(context)
                                        .load(source)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnNewCompressListener() {
                                            @Override
                                            public void onStart() {
                                                // 压缩开始前调用，可以在方法内启动 loading UI
                                            }

                                            @Override
                                            public void onSuccess(String source, File compressFile) {
                                                LogUtils.e("OnNewCompressListener---onSuccess---");
                                                // 压缩成功后调用，返回压缩后的图片文件
                                                if (call != null) {
                                                    // Maps the source to the compressed file's absolute
                                                    // path, which deal later reads through
                                                    // getCompressPath.
                                                    call.onCallback(source, compressFile.getAbsolutePath());
                                                }
                                            }

                                            @Override
                                            public void onError(String source, Throwable e) {
                                                // 当压缩过程出现问题时调用
                                                if (call != null) {
                                                    // A null path is reported on compression failure.
                                                    // deal uses the real path for any item that is not
                                                    // marked compressed.
                                                    call.onCallback(source, null);
                                                }
                                            }
                                        }).launch();
                            }
                        }).forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // 处理数据
                                deal(result);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        break;
                    case 1:
                        // 从图库选择
                        PictureSelector.create((Context) mContext).
                                openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine())
                                // 设置相机
                                .isDisplayCamera(true)
                                // 最大张数
                                .setMaxSelectNum(2)
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                        Luban.with(context)
                                                .load(source)
                                                .ignoreBy(100)
                                                .setCompressListener(new OnNewCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                        // 压缩开始前调用，可以在方法内启动 loading UI
                                                    }

                                                    @Override
                                                    public void onSuccess(String source, File compressFile) {
                                                        LogUtils.e("OnNewCompressListener---onSuccess---");
                                                        // 压缩成功后调用，返回压缩后的图片文件
                                                        if (call != null) {
                                                            call.onCallback(source, compressFile.getAbsolutePath());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String source, Throwable e) {
                                                        // 当压缩过程出现问题时调用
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
                                        // 处理数据
                                        LogUtils.e("---onResult---");
                                        // The gallery result likewise replaces the current
                                        // selection through deal.
                                        deal(result);
                                    }

                                    @Override
                                    public void onCancel() {
                                        LogUtils.e("---onResult---");
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        });
        singlePicker.show();
    }

    /**
     * Turns picked media into paths and refreshes the grid.
     */
    private void deal(List<LocalMedia> mediaList) {
        // Each pick replaces the previous selection instead of adding to it; below two pictures the
        // empty "add" entry goes back at the end.
        mList.clear();
        // For each item, the compressed path is used when compression succeeded and the device
        // path otherwise.
        for (int i = 0; mediaList.size() > i; i++) {
            if (mediaList.get(i).isCompressed()) {
                // 走的是压缩后的路径
                mList.add(mediaList.get(i).getCompressPath());
            } else {
                mList.add(mediaList.get(i).getRealPath());
            }
        }
        // The add cell comes back only while fewer than two pictures are held. One pick gives
        // ["a.jpg",""] and two picks give ["a.jpg","b.jpg"], which has no add cell.
        if (mList.size() < 2) { mList.add(""); }
        // addData gets true only when the list holds exactly nine entries, and false in every
        // other case.
        if (mList.size() == 9) {
            addPicAdapter.addData(mList, true);
        } else {
            addPicAdapter.addData(mList, false);
        }
    }
}
