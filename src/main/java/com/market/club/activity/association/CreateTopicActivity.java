/*
 * Lets the user create a topic for the group whose id arrives in the "id" intent extra. A topic
 * has a title, body text, a visibility choice and up to nine images. onCreate wires the views, and
 * two text watchers recolor the publish button as both fields fill. Tapping a grid cell opens a
 * two-item picker that launches the camera or gallery through PictureSelector, with Luban
 * compressing the images; deal() turns the result into paths in mList, which the adapter shows.
 * Publishing runs createTopic(), which checks the text, builds a multipart form with the images
 * and posts it with the stored user token.
 */
package com.market.club.activity.association;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.market.club.activity.BaseActivity;
import com.market.club.adapter.AddPicAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.ApiService;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.ClickShakeUtil;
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

public class CreateTopicActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle, tvPubliish;
    EditText etName, etContent;
    RadioGroup rbGroup;
    RadioButton rbAll, rbAss;
    RecyclerView mRecyclerView;
    AddPicAdapter  addPicAdapter;
    private Context mContext;
    /**
     * createTopic() sends this as openFlag "1" when true and "0" when false; it starts true to
     * match rbAll being checked in onCreate.
     */
    private boolean isOpenFlag = true; //1公开，0协会社员可见
    /**
     * Starts with one empty string so the grid has an entry before any image is chosen. deal()
     * puts it back after the images while fewer than 9 are chosen, as the add tile.
     */
    List<String> mList = new LinkedList<>();
    /**
     * Picker labels ("take photo", "choose from album"); showSinglePicker() acts on the picked
     * index, so 0 opens the camera and 1 the gallery.
     */
    private String[] pictureList = {"拍照", "从相册中选择"};
    /**
     * topTitle and topContent copy the two edit texts through the text watchers and only decide
     * the button background; createTopic() reads the views again into its own locals.
     */
    String topTitle;
    String topContent;
    /**
     * Group id from the "id" extra, sent as the leagueId form field.
     */
    private String mId;
    /**
     * Becomes true only after deal() stores a picked image. mList may still hold the empty
     * placeholder, and createTopic() must not upload it as a file.
     */
    boolean includePic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic);
        mContext = this;
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvPubliish = findViewById(R.id.tv_publish_topic);
        etName = findViewById(R.id.et_name);
        etContent = findViewById(R.id.et_content);
        mRecyclerView = findViewById(R.id.rv);
        // The placeholder is added before the adapter is built, so the grid shows one cell to tap
        // from the start.
        mList.add("");
        mId = getIntent().getStringExtra("id");
        tvTitle.setText("创建话题");
        rbAll = findViewById(R.id.rb_all);
        rbAss = findViewById(R.id.rb_ass);
        tvPubliish.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvPubliish.setOnClickListener(this);

        //添加图片
        addPicAdapter = new AddPicAdapter(mContext, mList);
        // Every cell, whether image or placeholder, opens the source picker; the position is not
        // used.
        addPicAdapter.setOnItemClickListener(new AddPicAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showSinglePicker();
            }
        });
        // Three columns per row, so nine images fill three rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(addPicAdapter);

        rbAll = findViewById(R.id.rb_all);
        // The default checked button has to agree with isOpenFlag's initial value of true, or the
        // sent flag would not match what the screen shows.
        rbAll.setChecked(true);
        rbGroup = findViewById(R.id.rb_group);
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.e("---onCheckedChanged---" + checkedId);
                if (checkedId == R.id.rb_all) {
                    isOpenFlag = true;
                    LogUtils.e("---onCheckedChanged---All");
                } else if (checkedId == R.id.rb_ass) {
                    isOpenFlag = false;
                    LogUtils.e("---onCheckedChanged---Ass");
                }
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                topTitle = s.toString();
                // This only changes the background: the button stays clickable while either field
                // is empty, and createTopic() then shows the matching message.
                if (!TextUtils.isEmpty(topTitle) && !TextUtils.isEmpty(topContent)){
                    tvPubliish.setBackground(getResources().getDrawable(R.drawable.bg_main_color_radius_2dp));
                }else {
                    tvPubliish.setBackground(getResources().getDrawable(R.drawable.bg_main_color_unclick_radius_2dp));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                topContent = s.toString();
                // Same rule as the title watcher, so the order in which the two fields are filled
                // does not matter.
                if (!TextUtils.isEmpty(topTitle) && !TextUtils.isEmpty(topContent)){
                    tvPubliish.setBackground(getResources().getDrawable(R.drawable.bg_main_color_radius_2dp));
                }else {
                    tvPubliish.setBackground(getResources().getDrawable(R.drawable.bg_main_color_unclick_radius_2dp));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * Reads both fields from the views and rejects empty text, or a title over 50 and content over
     * 200 characters, with a toast before any request is built. After the post, only a success
     * status closes the screen. Other statuses go to RefreshTokenUtil.refreshToken, and a null
     * result does nothing.
     */
    private void createTopic() {
        String topTitle = etName.getText().toString();
        if (TextUtils.isEmpty(topTitle)) {
            ToastUtils.toastMessage("话题标题不能为空");
            return;
        }
        String topContent = etContent.getText().toString();
        if (TextUtils.isEmpty(topContent)) {
            ToastUtils.toastMessage("话题内容不能为空");
            return;
        }

        // length() counts UTF-16 chars, so a title of 50 Chinese characters passes and one of 51
        // is rejected.
        if (topTitle.length() > 50) {
            ToastUtils.toastMessage("话题标题最多50字");
            return;
        }
        if (topContent.length() > 200) {
            ToastUtils.toastMessage("话题内容最多200字");
            return;
        }
        String openFlag = isOpenFlag ? "1" : "0";

        ApiService apiService = NetWorkManager.getApiService();
        // Text parts go first and image parts after them, all in one FORM-type multipart body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                //params
                .addFormDataPart("openFlag", openFlag)
                .addFormDataPart("topicContent", topContent)
                .addFormDataPart("topicTitle", topTitle)
                .addFormDataPart("leagueId", mId);

        LogUtils.e("---includePic---"+includePic);
        // The empty placeholder is skipped in the upload. Each stored path becomes one
        // "files" part, sent under the file's own name.
        if (includePic) {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.isEmpty(mList.get(i))) continue;
                File file = new File(mList.get(i));
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("files", file.getName(), fileBody);
            }
        }


        //创建请求体
        MultipartBody body = builder.build();
        // The token comes from SpTools; when none is stored, the literal default "is null" is sent
        // in its place.
        apiService.createTopic(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult value) {
                if (value != null) {
                    int code = value.status;
                    // Any status other than success is handed to RefreshTokenUtil together with
                    // the server message and the activity.
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        ToastUtils.toastMessage("创建成功");
                        finish();
                    } else {
                        RefreshTokenUtil.refreshToken(value.status,value.msg,mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are logged and shown as a toast; the screen stays open with its input.
                LogUtils.e("TAG", "---onError---" + e.toString());
                ToastUtils.toastMessage("创建失败");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish_topic:
                // The tap is dropped before any checks run when ClickShakeUtil.isInvalidClick
                // returns true for this view.
                if (ClickShakeUtil.isInvalidClick(tvPubliish)) return;
                createTopic();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds a non-looping picker over the given labels, with fixed sizes and an accent color for
     * the selected item; the caller adds the listener and shows it.
     */
    private SinglePicker getSinglePicker(String[] gender) {
        SinglePicker<String> picker = new SinglePicker<>(this, gender);
        picker.setItemWidth(200);//单个条目的宽度
        picker.setTopHeight(50);
        picker.setTitleTextSize(22);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(false);
        picker.setSelectedTextColor(Color.parseColor("#ff6905"));

        return picker;
    }

    /**
     * Both branches use the same Luban setup and hand their result to deal(). The camera branch
     * takes one shot, while the gallery branch allows up to 9 and shows a camera tile. Cancelling
     * leaves mList as it was.
     */
    private void showSinglePicker() {
        final SinglePicker<String> picker = getSinglePicker(pictureList);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                switch (index) {
                    case 0:
                        PictureSelector.create(mContext)
                                .openCamera(SelectMimeType.ofImage())
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                        // Luban works through each source file in turn;
                                        // ignoreBy(100) returns files under 100 KB without
                                        // compressing them.
                                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(String source, File compressFile) {
                                                LogUtils.e("OnNewCompressListener---onSuccess---");
                                                // Reports the compressed path for this source, so
                                                // PictureSelector can attach it to the matching
                                                // LocalMedia.
                                                if (call != null) {
                                                    call.onCallback(source, compressFile.getAbsolutePath());
                                                }
                                            }

                                            @Override
                                            public void onError(String source, Throwable e) {
                                                if (call != null) {
                                                    // On failure the source is reported with a null
                                                    // path, and deal() then uses getRealPath() for any
                                                    // item not marked as compressed.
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
                        break;
                    case 1:
                        PictureSelector.create(mContext)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .isDisplayCamera(true)
                                .setMaxSelectNum(9)
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                        // Same compression handling as the camera branch above.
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
                                })
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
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

    /**
     * 处理选择的图片，最多保留9张
     *
     */
    private void deal(List<LocalMedia> list) {
        // Replaces the previous selection rather than adding to it. Example: picking 3 images
        // gives mList = [p1, p2, p3, ""] and addData(..., false). Picking 9 gives nine paths with
        // no placeholder and addData(..., true).
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (mList.size() < 9) {
                // Uses the Luban output when the item was compressed, and the original file path
                // otherwise.
                if (list.get(i).isCompressed()) {
                    mList.add(list.get(i).getCompressPath());
                } else {
                    mList.add(list.get(i).getRealPath());
                }
                includePic = true;
            }
        }
        // At 9 images there is no room for the add tile, so no placeholder is appended; the
        // boolean tells the adapter which of the two cases it received.
        if (mList.size() == 9) {
            addPicAdapter.addData(mList, true);
        } else {
            mList.add("");
            addPicAdapter.addData(mList, false);
        }
    }
}
