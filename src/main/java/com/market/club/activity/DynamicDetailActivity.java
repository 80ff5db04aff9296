/*
 * Shows one group post, chosen by the "id" extra, and lets the user comment on it or reply to a
 * comment. Each onResume calls getDynamicDetail, which fetches the post with the stored user token
 * and fills in the header, a horizontal picture strip and a vertical comment list. Tapping a
 * comment turns on reply mode through isReply and mAtUserId, so the next createRemark also sends
 * the number of the user being replied to. A successful post reloads the detail and clears the
 * input, and hideSoftInput ends reply mode.
 */
package com.market.club.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.adapter.DynamicPicAdapter;
import com.market.club.adapter.MyDynamicDetailAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.PublishDynamicRemarkRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.DynamicDetailResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity as the context for adapters, Glide loads, the picture preview and
     * RefreshTokenUtil inside the network callbacks.
     */
    private Activity mActivity;
    /**
     * Post id from the launching intent. It is sent as "id" when loading the detail and as
     * groupDynamicId when commenting, and it stays null if the extra is absent.
     */
    private String mId;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivAvatar;
    TextView tvNickName;
    TextView tvTopic;
    TextView tvTime;
    EditText etSend;
    TextView tvSend;
    RecyclerView rvPic;
    RecyclerView rvRemark;
    TextView tvReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        mActivity = this;
        // 获取传递参数
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");

        // 上方组件
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivAvatar = findViewById(R.id.iv_avatar);
        // The avatar opens a preview of mAvatarUrl, which only gets a value after the first detail
        // load succeeds.
        ivAvatar.setOnClickListener(this);
        tvNickName = findViewById(R.id.tv_nick_name);
        // 中间组件
        tvTopic = findViewById(R.id.tv_topic);
        tvTime = findViewById(R.id.tv_time);
        rvPic = findViewById(R.id.rv);
        rvRemark = findViewById(R.id.rv_remark);
        // 底部组件
        etSend = findViewById(R.id.et_send);
        tvSend = findViewById(R.id.tv_publish);
        tvReply = findViewById(R.id.tv_reply);
        // 初始化标题
        tvTitle.setText("动态详情");

        // 设置点击事件
        ivBack.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        // Only the keyboard's send action posts a comment. Both paths return false, so the event
        // is not marked as handled and the editor's default action handling still runs.
        etSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    createRemark();
                    return false;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                String[] strings = new String[1];
                strings[0] = mAvatarUrl;
                PicturePreViewActivity.StartPicturePreViewActivity(mActivity, strings);
                break;
            case R.id.tv_publish:
                createRemark();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the post and its comments each time
        // the screen comes back to the front, for example after the avatar preview closes.
        getDynamicDetail();
    }

    /**
     * Reply mode. A comment tap sets it to true and hideSoftInput sets it back to false. It
     * decides whether atUserNumber is sent and which success toast is shown.
     */
    private boolean isReply = false;
    /**
     * User number of the tapped comment, kept as text. For example, a userNumber of 1024 becomes
     * "1024".
     */
    private String mAtUserId;

    /**
     * 获取动态详情
     */
    private void getDynamicDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mId);
        // If no token is stored, the literal "is null" is sent as the token. SchedulerProvider's
        // transformer picks the threads for the request and its callbacks.
        NetWorkManager.getApiService().getDynamicDetail(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<DynamicDetailResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(DynamicDetailResult homeCategoryResult) {
                        if (homeCategoryResult != null) {
                            int status = homeCategoryResult.status;
                            // Only the REQUEST_SUECCESS code counts as success. Any other status
                            // is passed, with the server message, to RefreshTokenUtil.
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                DynamicDetailResult.DataDTO data = homeCategoryResult.data;
                                tvTopic.setText(data.dynamicContent);
                                tvTime.setText(data.createTime);
                                GlideLoadUtils.setAvatarUserCircle(mActivity, ivAvatar, data.profilePhotoAddress);
                                tvNickName.setText(data.userName);

                                mAvatarUrl = data.profilePhotoAddress;

                                // The strip is shown only when at least one photo address exists.
                                // Otherwise it is set to GONE, so it takes up no space.
                                if (data.dynamicPhotoAddressList != null && data.dynamicPhotoAddressList.size() > 0) {
                                    DynamicPicAdapter adapter = new DynamicPicAdapter(mActivity, data.dynamicPhotoAddressList);
                                    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                    manager.setOrientation(RecyclerView.HORIZONTAL);
                                    rvPic.setLayoutManager(manager);
                                    rvPic.setAdapter(adapter);
                                    rvPic.setVisibility(View.VISIBLE);
                                } else {
                                    rvPic.setVisibility(View.GONE);
                                }

                                // The comment adapter is rebuilt only for a non-empty list. When
                                // the list is empty or missing, rvRemark keeps whatever adapter it
                                // had before.
                                if (data.commentInfoPageResult != null && data.commentInfoPageResult.list != null && data.commentInfoPageResult.list.size() > 0) {
                                    List<DynamicDetailResult.DataDTO.CommentInfoPageResultDTO.ListDTO> list = data.commentInfoPageResult.list;
                                    MyDynamicDetailAdapter adapter = new MyDynamicDetailAdapter(mActivity, list);
                                    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                    manager.setOrientation(RecyclerView.VERTICAL);
                                    rvRemark.setLayoutManager(manager);
                                    rvRemark.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new MyDynamicDetailAdapter.MyItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            showSoftInput();
                                            isReply = true;

                                            // The position indexes the same list that was given to
                                            // the adapter, so tapping row 2 picks list.get(2) and
                                            // labels the reply with that user's name.
                                            DynamicDetailResult.DataDTO.CommentInfoPageResultDTO.ListDTO detailBean = homeCategoryResult.data.commentInfoPageResult.list.get(position);
                                            tvReply.setText("回复@" + detailBean.userName);
                                            mAtUserId = String.valueOf(detailBean.userNumber);
                                        }
                                    });
                                }
                            } else {
                                RefreshTokenUtil.refreshToken(homeCategoryResult.status, homeCategoryResult.msg, mActivity);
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
     * 评论
     */
    @SuppressLint("CheckResult")
    private void createRemark() {
        // Blank input shows a toast and stops here, so no request is made.
        String sendContent = etSend.getText().toString();
        if (TextUtils.isEmpty(sendContent)) {
            ToastUtils.toastMessage("您还未输入内容");
            return;
        }

        PublishDynamicRemarkRequest param = new PublishDynamicRemarkRequest();
        param.commentContent = sendContent;
        param.groupDynamicId = mId;
        // In reply mode, which a comment tap turns on, the comment names the user replied to.
        if (isReply) {
            // 回复
            param.atUserNumber = mAtUserId;
        }
            // The request is the JSON form of param. Gson leaves out null fields by default, so
            // atUserNumber appears only in reply mode, for example
            // {"commentContent":"hi","groupDynamicId":"12","atUserNumber":"1024"}.
            RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new Gson().toJson(param));

            NetWorkManager.getApiService().createDiscussGroup(requestBody, SpTools.getString("user_token", "is null"))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(new Observer<BaseInforOfResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtils.e("TAG", "---onSubscribe---");
                        }

                        @Override
                        public void onNext(BaseInforOfResult result) {
                            if (result != null) {
                                int status = result.status;
                                if (ResultCode.REQUEST_SUECCESS.code == status) {
                                    // Both branches reload the detail, clear the input and hide
                                    // the keyboard. Because hideSoftInput also resets isReply,
                                    // reply mode ends after any successful post, and the branches
                                    // differ only in their toast text.
                                    if (isReply) {
                                        hideSoftInput();
                                        getDynamicDetail();
                                        etSend.setText("");
                                        ToastUtils.toastMessage("回复成功");
                                    } else {
                                        getDynamicDetail();
                                        etSend.setText("");
                                        hideSoftInput();
                                        ToastUtils.toastMessage("评价成功");
                                        isReply = false;
                                    }
                                } else {
                                    // Any status other than success is handed to RefreshTokenUtil,
                                    // and the typed text stays in the box.
                                    RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a network failure the text is kept, so the user can send it
                            // again.
                            LogUtils.e("TAG", "---onError---");
                            ToastUtils.toastMessage("发送失败，请检查网络后重试");
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.e("TAG", "---onComplete---");
                        }
                    });
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden by using the window token of whichever view currently has focus.
        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Hiding the keyboard ends reply mode and clears its label.
        isReply = false;
        tvReply.setText("");
    }

    /**
     * Profile photo address of the post's author, taken from the latest successful detail load and
     * used by the avatar preview.
     */
    private String mAvatarUrl;

    /**
     * 显示键盘
     */
    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open for the focused view when a comment is tapped, before the reply
        // label is set.
        imm.showSoftInput(mActivity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }
}
