/*
 * Shows a paged list of replies under one discussion, identified by the "id" intent extra, and
 * lets the user post a new reply or answer a specific reply. getDiscussRemarkList fetches page
 * curPage of pageSize items: page 1 replaces the adapter contents and updates the reply count and
 * empty view, while later pages are appended. Pull-to-refresh, onResume and a successful post all
 * reset curPage to 1 before fetching; load-more increments it, and errors or empty later pages
 * step it back. Tapping a reply switches the composer into reply-to-user mode through atNum and
 * isReplyDiscuss, and hideSoftInput switches it back after a successful send. Subscriptions from
 * both requests are collected in mDisposables and cleared in onDestroy.
 */
package com.market.club.activity.association;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.BaseActivity;
import com.market.club.adapter.DiscussRemarklListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.CreateReplyDiscussRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.RemarkListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 讨论的更多的回复
 */
public class RemarkMoreActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle, tvCreate;
    FrameLayout flData;
    TextView tvNum;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;

    DiscussRemarklListAdapter adapter;
    EditText etSend;
    TextView tvSend;
    TextView tvReply;

    /**
     * User number of the reply being answered; set on item tap and sent as atUserNumber only while
     * isReplyDiscuss is false.
     */
    String atNum;
    /**
     * Replaced in onCreate by the stored preference, keeping "-1" when the key is absent.
     */
    String userAccountType = "-1";
    /**
     * Discussion id from the "id" extra; sent as discussId by both the list request and the reply
     * request.
     */
    private String mId;
    /**
     * Handed to the adapter at construction; item taps index into it by position, and load-more
     * compares its size with pageSize.
     */
    public List<RemarkListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Server total recorded on each first-page response.
     */
    private int totalSize = 0;
    /**
     * True means the next post replies to the discussion itself; false means it replies to the
     * user whose number is in atNum.
     */
    private boolean isReplyDiscuss = true;
    /**
     * Clearing this disposes every request subscription still held, so no response callback runs
     * after onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_list);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCreate = findViewById(R.id.tv_create);
        flData = findViewById(R.id.fl_data);
        tvNum = findViewById(R.id.tv_num);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        tvSend = findViewById(R.id.tv_publish);
        tvReply = findViewById(R.id.tv_reply);
        etSend=findViewById(R.id.et_send);

        // The title is used only for the header text; if the extra is absent, string concatenation
        // shows "null" inside the quotes.
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        LogUtils.e("RemarkListActivity---onCreate---mId=" + mId);
        LogUtils.e("RemarkListActivity---onCreate---title=" + title);
        tvTitle.setText("“"+title+"” 的更多回复评论");
        userAccountType = SpTools.getString("user_account_type", "-1");

        ivBack.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        // The keyboard's send action posts exactly like the send button. Other action ids are
        // ignored. Returning false leaves the default editor handling in place.
        etSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEND: // 按键为发送按钮
                        createReplyDiscuss();
                        break;
                }
                return false;
            }
        });

        // The adapter starts with mList; later responses reach it through updateData and addData.
        adapter = new DiscussRemarklListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page so the first-page branch in onNext replaces
                // the list.
                curPage = 1;
                getDiscussRemarkList();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only when the loaded count is a whole multiple of
                // pageSize. For example, 40 items gives 40 % 20 = 0, so page 3 is fetched; 35
                // items gives 15, so the toast shows instead. An empty list also passes, because 0
                // % 20 is 0.
                if (mList.size() % pageSize == 0) {
                    curPage++;
                    getDiscussRemarkList();
                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }
                // The loading indicator is cleared after 200 ms whether or not the request has
                // answered yet.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display after onCreate, restarting from the
        // first page.
        curPage = 1;
        getDiscussRemarkList();
    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy disposes pending requests, so their callbacks cannot
        // touch views after destruction.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clicks on tv_create have no action.
            case R.id.tv_create:
                break;
            case R.id.tv_publish:
                createReplyDiscuss();
                break;
        }

    }

    /**
     * 获取评论列表
     */
    private void getDiscussRemarkList() {
        // All values are sent as strings; curPage and pageSize are concatenated onto "".
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "" + curPage);
        params.put("pageSize", "" + pageSize);
        params.put("discussId", mId);

        NetWorkManager.getApiService()
                .getDiscussRemarkList(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<RemarkListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(RemarkListResult result) {
                        if (result != null) {
                            // A non-success status is passed with its message to RefreshTokenUtil,
                            // and the list is left as it was.
                            if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                                RemarkListResult.DataDTO dto = result.data;

                                // With no data or no list, the method returns without touching the
                                // adapter, the count or curPage.
                                if (dto == null || dto.list == null) {
                                    return;
                                }
                                // The listener is set again on every successful response. A tap
                                // reads mList at the tapped position and puts the composer into
                                // reply-to-user mode, showing "回复@" plus the user's name in
                                // tvReply.
                                adapter.setOnItemClickListener(new DiscussRemarklListAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        RemarkListResult.DataDTO.ListDTO dtoItem = mList.get(position);
                                        showSoftInput();
                                        atNum = dtoItem.userNumber;
                                        isReplyDiscuss = false;
                                        showSoftInput();
                                        tvReply.setText("回复@" + dtoItem.userName);
                                    }
                                });
                                //第一次加载
                                if (curPage == 1) {
                                    // First-page data always replaces the adapter's contents.
                                    adapter.updateData(dto.list);
                                    // Shows the server total of replies.
                                    tvNum.setText(dto.total + "条回复");
                                    // Records the latest server total.
                                    totalSize = dto.total;
                                    //显示评论数，没有数据时显示空页面
                                    if (dto.list.size() < 1) {
                                        rlNoData.setVisibility(View.VISIBLE);
                                        flData.setVisibility(View.GONE);
                                    } else {
                                        rlNoData.setVisibility(View.GONE);
                                        flData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty later page undoes the increment from onLoadMore.
                                    // For example, if page 3 comes back empty, curPage returns to
                                    // 2, and the next load-more asks for page 3 again.
                                    if (dto.list.isEmpty()) {
                                        curPage--;
                                    }
                                    // Appended even when empty, which leaves the adapter
                                    // unchanged.
                                    adapter.addData(dto.list);
                                }
                            } else {
                                // Same status handling as the first-page branch above.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures step a later page back; the list keeps its current contents.
                        LogUtils.e("TAG", "---onError---");
                        // Page 1 is never decremented, so a failed refresh still leaves curPage at
                        // 1.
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

    /**
     * 发布 1，回复讨论 2，回复评论
     */
    private void createReplyDiscuss() {

        // Empty text stops here with a toast and sends no request. Whitespace-only text is not
        // empty and is still sent.
        String remark = etSend.getText().toString();
        if(TextUtils.isEmpty(remark)){
            ToastUtils.toastMessage("您还未输入内容");
            return;
        }

        CreateReplyDiscussRequest bean=new CreateReplyDiscussRequest();
        // In discussion-reply mode atUserNumber is left unset, so Gson omits it if it is null.
        if (!isReplyDiscuss) {//回复评论类型评论
            bean.atUserNumber = atNum;//被回复用户编号
        }
        bean.commentContent = remark;//评论内容
        bean.discussId = mId;//讨论id

        // The bean is serialized by Gson and sent as a JSON body with a UTF-8 charset, together
        // with the stored user token.
        MediaType MESSTION = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=FormBody.create(MESSTION, new Gson().toJson(bean));
        NetWorkManager.getApiService()
                .createReplyRemark(requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult result) {
                        if (result != null) {
                            if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                                //刷新评论列表
                                curPage = 1;
                                getDiscussRemarkList();
                                // The input is cleared only on success, so after a failure the
                                // typed text stays for a retry.
                                etSend.setText("");
                                // Besides hiding the keyboard, this resets the mode to discussion
                                // reply and clears the "回复@" label.
                                hideSoftInput();
                                ToastUtils.toastMessage("回复成功");
                            } else {
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // Network failure only shows a toast; the reply mode and the typed text
                        // are kept.
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });

    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Hides the keyboard for the window of the currently focused view.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Resets the mode so the next post goes to the discussion unless another reply is tapped.
        isReplyDiscuss = true;
        tvReply.setText("");
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        // SHOW_FORCED is used to ask the system to open the keyboard for whichever view currently
        // has focus.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mActivity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }
}
