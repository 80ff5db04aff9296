/*
 * Shows the signed-in user's group chats in a list and links to a group search screen. onCreate
 * binds the views and click handlers. Each onResume resets the page counter, drops the adapter,
 * fetches the list again and then wires the load-more listener. getUserGroupList sends the stored
 * token, and its observer either builds a new adapter from a first page or appends later pages.
 * Every group on a first page is also pushed into the Rong group info cache, while curPage and
 * userGroupListAdapter are shared between the resume, load-more and response callbacks.
 */
package com.market.club.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.UserGroupListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.UserGroupListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Group;

import java.util.HashMap;
import java.util.List;

public class GroupListActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;

    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;

    UserGroupListAdapter userGroupListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("群聊搜索");
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        llSearch = findViewById(R.id.ll_search);

        ivBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
    }

    LinearLayout llSearch;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                startActivity(new Intent(this, SearchGroupActivity.class));
                break;
        }
    }

    /**
     * Page counter, where 1 means the list is built afresh and larger values mean results are
     * appended; onResume and onRefresh reset it, onLoadMore raises it and a failed request lowers
     * it again.
     */
    private int curPage = 1;

    @Override
    protected void onResume() {
        // Clearing the adapter before fetching matters because the first-page branch only builds
        // an adapter when none exists; without it a resume would ignore the reloaded first page.
        curPage = 1;
        userGroupListAdapter = null;
        super.onResume();

        getUserGroupList();

        // Both pull and push refresh are turned off here, even though the listener below is still
        // attached.
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPushRefreshEnable(false);

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getUserGroupList();
                // The loading indicator is stopped after a fixed 200 ms, not when the response
                // arrives, so it can finish before the data does.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // For example, from page 1 a load-more raises curPage to 2 and requests; if that
                // fails, onError returns it to 1, so the next load-more asks for page 2 again.
                curPage++;
                getUserGroupList();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });
    }


    private void getUserGroupList() {
        // The request body is an empty map; the token comes from preferences, and the literal "is
        // null" is sent when none is stored.
        HashMap<String, String> map1 = new HashMap<>();
        NetWorkManager.getApiService().getUserGroupList(map1,
                SpTools.getString("user_token", "is null")).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<UserGroupListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(UserGroupListResult result) {
                if (result != null) {
                    int code = result.status;
                    if (ResultCode.REQUEST_SUECCESS.code == code) {
                        // A successful response without data is ignored, leaving the list and page
                        // counter unchanged.
                        if (result.data == null) {
                            return;
                        }
                        if (curPage == 1) {
                            // A first page that arrives while an adapter already exists, as after
                            // onRefresh, is dropped here.
                            if (userGroupListAdapter == null) {
                                // An empty first page still replaces the adapter and shows the
                                // no-data view.
                                if (result != null && result.data != null) {
                                    if (result.data != null && result.data.size() > 0) {
                                        rlNoData.setVisibility(View.GONE);
                                    } else {
                                        rlNoData.setVisibility(View.VISIBLE);
                                    }
                                    userGroupListAdapter = new UserGroupListAdapter(GroupListActivity.this, result.data);
                                    mRecyclerView.setLinearLayout();
                                    mRecyclerView.setAdapter(userGroupListAdapter);

                                    List<UserGroupListResult.DataDTO> groupInfos = result.data;
                                    for (int i = 0; i < groupInfos.size(); i++) {
                                        UserGroupListResult.DataDTO group_temp = groupInfos.get(i);
                                        // Each group becomes a Rong Group built from its message
                                        // group id, name, photo URI and group number; Uri.parse is
                                        // skipped when the photo address is null, so the portrait
                                        // stays null.
                                        io.rong.imlib.model.Group group = new Group(group_temp.messageGroupId, group_temp.groupName, group_temp.profilePhotoAddress == null ? null : Uri.parse(group_temp.profilePhotoAddress),group_temp.groupNumber);
                                        RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                                    }

                                }
                            }
                        } else {
                            // Later pages are appended to the adapter built from the first page.
                            userGroupListAdapter.addData(result.data);
                        }


                    } else {
                        // Any non-success status is handed, with its message and this activity, to
                        // RefreshTokenUtil.
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged and reported with a toast, a later page is stepped back, and
                // the list keeps whatever it showed before.
                LogUtils.e("TAG", "---onError---");
                if (curPage > 1) {
                    curPage--;
                }
                Toast.makeText(GroupListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }
}
