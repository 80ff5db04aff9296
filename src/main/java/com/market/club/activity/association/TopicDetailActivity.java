/*
 * Shows one topic (its title, text, pictures and author) above a paged list of its comments, and
 * lets the user either comment on the topic or reply to one comment from a single input box.
 * onResume loads the topic detail and page 1 of the comments. Pull-to-refresh and load-more
 * request pages through getDiscussList, which either replaces or appends the adapter data. The
 * isReplyTopic and mDiscussId fields hold the input mode: tapping a comment switches to replying
 * to that comment, and hideSoftInput, called after a successful send, switches back to commenting
 * on the topic. Every request carries the stored user_token and passes any non-success status to
 * RefreshTokenUtil.
 */
package com.market.club.activity.association;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.BaseActivity;
import com.market.club.activity.FriendInforActivity;
import com.market.club.activity.PicturePreViewActivity;
import com.market.club.adapter.DiscusslListAdapter;
import com.market.club.adapter.DynamicPicAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.CreateReplyDiscussRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.DiscussListResult;
import com.market.club.bean.result.TopicDetailResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.ClickShakeUtil;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 话题详情
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the Context for adapters, intents, image
     * loading and the input method service.
     */
    private Activity mActivity;
    ImageView ivBack, ivAvatar, ivOne;
    TextView tvTitle, tvTopic, tvSend, tvTime, tvContent, tvNickName, tvReply;
    RecyclerView rv2;
    PullLoadMoreRecyclerView mRecyclerView;
    DiscusslListAdapter adapter;
    EditText etSend;

    /**
     * 存储跳转过来的话题ID
     */
    private String mId;

    /**
     * 被回复的评价的id
     */
    private String mDiscussId;
    /**
     * Author of the topic, filled in by getTopicDetail and passed to FriendInforActivity when the
     * avatar is tapped; it stays null until that response has arrived.
     */
    private String userNumber;

    /**
     * Shown in place of the comment list when page 1 comes back with no items.
     */
    RelativeLayout rlNoData;

    /**
     * This list object is handed to DiscusslListAdapter in onCreate, and both item click listeners
     * look entries up in it by adapter position.
     */
    public List<DiscussListResult.DataDTO.ListDTO> mList = new ArrayList<>();  //数据源
    /**
     * Sent as pageNum; set back to 1 by onResume, onRefresh and a successful topic comment, raised
     * by onLoadMore, and lowered again when that page's request fails.
     */
    private int curPage = 1; //分页用到
    private final int pageSize = 20; //分页用到
    /**
     * Total comment count reported by the server, taken only from page-1 responses and compared
     * with mList.size() in onLoadMore; it is 0 until the first page arrives.
     */
    private int totalSize = 0;

    /**
     * 是否回复话题
     */
    private boolean isReplyTopic = true; //是否是话题回复

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        mActivity = TopicDetailActivity.this;

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTopic = findViewById(R.id.tv_topic);
        etSend = findViewById(R.id.et_send);
        tvSend = findViewById(R.id.tv_publish);
        tvReply = findViewById(R.id.tv_reply);

        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvTopic = findViewById(R.id.tv_topic);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        ivOne = findViewById(R.id.iv_one);
        rv2 = findViewById(R.id.rv2);

        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);

        // Topic id from the launching intent; every request here sends it, as id, leagueTopicId or
        // a form field.
        mId = getIntent().getStringExtra("id");

        tvTitle.setText("话题详情");
        ivAvatar.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        // The keyboard's send action routes to the same two methods as the publish button but
        // skips its repeat-tap check; returning false lets the default editor handling run too.
        etSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (isReplyTopic) {
                        createDiscuss();
                    } else {
                        createReplyDiscuss(mDiscussId);
                    }
                }
                return false;
            }
        });

        adapter = new DiscusslListAdapter(mActivity, mList);

        // The pull-to-load list is given a linear layout and the shared adapter before both
        // refresh directions are switched on.
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true); //刷新
        mRecyclerView.setPushRefreshEnable(true); //加载

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1; //重置成第一页
                getDiscussList(false);

                // The spinner is closed after a fixed 200 ms whatever the request's outcome,
                // because no response handler calls setPullLoadMoreCompleted.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Loads the next page only when the loaded count is a whole multiple of pageSize
                // and below the total.
                // For example, 40 items requests page 3, while 35 items means the last page was
                // short, so it shows a toast instead. mList is the list handed to the adapter.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    curPage++;
                    getDiscussList(false);
                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }

                // Closed on the same fixed delay as onRefresh, including the case where no request
                // was made and only the toast was shown.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches on the view id for the three views registered in onCreate: back, avatar and
        // publish.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                Intent intent = new Intent(mActivity, FriendInforActivity.class);
                // userNumber comes from the last topic-detail response, so a tap before that
                // response arrives passes null.
                intent.putExtra("userNumber", userNumber);
                startActivity(intent);
                break;
            case R.id.tv_publish:
                // Taps that ClickShakeUtil.isInvalidClick rejects for tvSend are dropped before
                // any request is built.
                if (ClickShakeUtil.isInvalidClick(tvSend)) {
                    return;
                }
                // Same routing as the editor send action: a topic comment in topic mode, otherwise
                // a reply to the comment stored in mDiscussId.
                if (isReplyTopic) {
                    createDiscuss();
                } else {
                    createReplyDiscuss(mDiscussId);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to this screen, for example from
        // RemarkMoreActivity or FriendInforActivity, so the topic and page 1 of its comments are
        // reloaded each time.
        curPage = 1;
        getDiscussList(false);
        getTopicDetail();
    }

    /**
     * 获取话题详情
     */
    private void getTopicDetail() {
        HashMap<String, String> nameValuePairs = new HashMap<>();
        // The topic id is the only query value; the token goes as a separate argument.
        nameValuePairs.put("id", mId);

        Observer<TopicDetailResult> observer = new Observer<TopicDetailResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(TopicDetailResult bean) {
                // A null response body is ignored, leaving whatever the views already show.
                if (bean != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                        TopicDetailResult.DataDTO dataDTO = bean.data;
                        if (dataDTO == null) {
                            return;
                        }
                        tvTopic.setText(dataDTO.topicTitle);
                        tvTime.setText(dataDTO.createTime);
                        tvReply.setText("评论话题");

                        // 动态内容
                        tvContent.setText(dataDTO.topicContent);
                        //图片等信息
                        if (dataDTO.topicPhotoAddressList == null) {
                            ivOne.setVisibility(View.GONE);
                            rv2.setVisibility(View.GONE);
                        } else if (dataDTO.topicPhotoAddressList.size() == 1) {
                            ivOne.setVisibility(View.VISIBLE);
                            rv2.setVisibility(View.GONE);
                            // The preview gets a one-element array with the single picture
                            // address.
                            ivOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String[] fileNames = new String[]{dataDTO.topicPhotoAddressList.get(0)};
                                    PicturePreViewActivity.StartPicturePreViewActivity(mActivity, fileNames);
                                }
                            });
                            GlideLoadUtils.setDynamicPic(mActivity, ivOne, dataDTO.topicPhotoAddressList.get(0), 10);
                        } else {
                            DynamicPicAdapter dpAdapter = new DynamicPicAdapter(mActivity, dataDTO.topicPhotoAddressList);
                            GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
                            rv2.setLayoutManager(manager);
                            rv2.setAdapter(dpAdapter);
                            rv2.setVisibility(View.VISIBLE);
                            ivOne.setVisibility(View.GONE);
                        }

                        userNumber=dataDTO.userNumber;
                        GlideLoadUtils.setAvatarUserCircle(mActivity, ivAvatar, dataDTO.profilePhotoAddress);
                        tvNickName.setText(dataDTO.userName);
                    } else {
                        // Any non-success status is passed to RefreshTokenUtil.refreshToken
                        // together with the server message.
                        RefreshTokenUtil.refreshToken(bean.status, bean.msg, mActivity);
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
        };

        // When no token is stored, the literal fallback "is null" is sent as the token; the same
        // fallback is used by every request here.
        NetWorkManager.getApiService().getTopicDetail(nameValuePairs,
                SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(observer);
    }


    /**
     * 创建评价 （点击底部发送）
     */
    private void createDiscuss() {
        String content = etSend.getText().toString();
        // Empty text stops here with a toast, so no request goes out and the input mode stays as
        // it was.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toastMessage("您还未输入内容");
            return;
        }
        // Posted as multipart form data holding the comment text and topic id, unlike the JSON
        // body that createReplyDiscuss builds.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("leagueDiscussContent", content)
                .addFormDataPart("leagueTopicId", mId)
                .build();

        Observer<BaseInforOfResult> observer = new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult bean) {
                if (bean != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                        // Reloads the list from page 1. etSend is cleared and
                        // hideSoftInput sets the screen back to commenting on the topic.
                        curPage = 1;
                        getDiscussList(true);
                        etSend.setText("");
                        hideSoftInput();
                        ToastUtils.toastMessage("评价成功");
                    } else {
                        RefreshTokenUtil.refreshToken(bean.status, bean.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // A transport failure keeps the typed text in etSend so it can be sent again.
                ToastUtils.toastMessage("发送失败");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        };

        NetWorkManager.getApiService().createDiscuss(body,
                SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取评论列表
     */
    private void getDiscussList(boolean isRefresh) {
        // Page number and size go as strings, with pageSize fixed at 20.
        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("pageNum", curPage + "");
        nameValuePairs.put("pageSize", pageSize + "");
        nameValuePairs.put("leagueTopicId", mId);

        Observer<DiscussListResult> observer = new Observer<DiscussListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(DiscussListResult bean) {
                if (bean != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                        DiscussListResult.DataDTO dto = bean.data;
                        // A success with no data or no list changes neither the views nor
                        // totalSize.
                        if (dto == null || dto.list == null) {
                            return;
                        }

                        // Both item listeners are attached again on every successful load and read
                        // the adapter's list, which holds every loaded page.
                        adapter.setOnItemClickListener(new DiscusslListAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                showSoftInput();
                                // The tapped comment's id becomes the reply target that
                                // createReplyDiscuss later receives, and tvReply shows whose
                                // comment is being answered; the keyboard is requested first.
                                mDiscussId = mList.get(position).id + "";
                                isReplyTopic = false;

                                DiscussListResult.DataDTO.ListDTO listDTO = mList.get(position);
                                tvReply.setText("回复@" + listDTO.userName);
                                mDiscussId = listDTO.id + "";
                            }
                        });

                        adapter.setOnItemClickListener2(new DiscusslListAdapter.MyItemClickListener2() {
                            @Override

                            public void onItemClick(int position,String id) { //查看所有的（评价评论）
                                // Opens the full thread of one comment, passing the id supplied by
                                // the adapter and that comment's text as the title.
                                Intent intent = new Intent(mActivity, RemarkMoreActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("title", mList.get(position).discussContent);

                                startActivity(intent);
                            }
                        });

                        LogUtils.e("---getDiscussList---curPage=" + curPage);
                        LogUtils.e("---getDiscussList---dto.list.size()=" + dto.list.size());
                        LogUtils.e("---getDiscussList---dto.total=" + dto.total);
                        LogUtils.e("---getDiscussList---totalSize=" + totalSize);

                        // Page 1 replaces the adapter data, stores totalSize and switches between
                        // list and empty view; later pages are appended. For example, a total of
                        // 45 arrives as pages of 20, 20 and 5.
                        if (curPage == 1) {
                            adapter.updateData(dto.list);
                            totalSize = dto.total;
                            if (dto.list.size() < 1) {
                                rlNoData.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                rlNoData.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adapter.addData(dto.list);
                        }

                    } else {
                        RefreshTokenUtil.refreshToken(bean.status, bean.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again; page 1 stays at 1.
                if (curPage > 1) {
                    curPage--;
                }
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        };

        NetWorkManager.getApiService().getDiscussList(nameValuePairs, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(observer);
    }

    /**
     * 功能：评论 - 回复 <br>
     * <p>
     * 目的：回复某人评论等 <br>
     */
    private void createReplyDiscuss(String id) {
        String content = etSend.getText().toString();
        // Same empty-text guard as createDiscuss; the reply target and mode are kept.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toastMessage("您还未输入内容");
            return;
        }

        // The reply is sent as a JSON body that Gson serialises from CreateReplyDiscussRequest.
        CreateReplyDiscussRequest request = new CreateReplyDiscussRequest();
        request.commentContent = content; //回复的内容
        request.discussId = id; //被回复的评价的id

        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));

        Observer<BaseInforOfResult> observer = new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult bean) {
                if (bean != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                        // hideSoftInput also returns the screen to topic mode. curPage is not
                        // reset here, so the reload asks for the current page number, and the list
                        // is replaced only when that number is 1.
                        hideSoftInput();
                        getDiscussList(true);
                        etSend.setText("");
                        ToastUtils.toastMessage("回复成功");
                    } else {
                        RefreshTokenUtil.refreshToken(bean.status, bean.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // On failure the text and reply target stay, so sending again retries the same
                // reply.
                ToastUtils.toastMessage("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        };

        NetWorkManager.getApiService().createReplyRemark(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(observer);
    }


    /**
     * 功能：隐藏软键盘 <br>
     * <p>
     * 目的：回复评论或评价后的操作 <br>
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the focused view's window token, then resets the input mode so
        // the next send creates a topic comment and the reply label is cleared.
        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        isReplyTopic = true;
        tvReply.setText("");
    }

    /**
     * 功能：弹出软键盘 <br>
     * <p>
     * 目的：评价回复等 <br>
     */
    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard up for the currently focused view when a comment is tapped for a
        // reply.
        imm.showSoftInput(mActivity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }
}
