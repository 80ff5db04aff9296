/*
 * Lists a group's members in a five-column grid and shows the member count in the title. The group
 * number comes from the "groupNumber" extra and is stored in the static mGroupNumber. Each
 * onResume fetches every member in one page and builds a new adapter from them. onPause disposes
 * the pending request and clears mDisposable.
 */
package com.market.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.adapter.GroupMemListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.GroupMemListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupChatMemActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView mRecyclerView;

    /**
     * This field is static and shared by every instance, so onResume reads it again from this
     * instance's intent before each fetch.
     */
    public static String mGroupNumber;

    GroupMemListAdapter groupMemListAdapter;

    /**
     * Holds the current request's subscription, and is set back to null once onPause has disposed
     * it.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_mem);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        Intent intent = getIntent();
        // This first log shows whatever value an earlier instance left here, or null, before it is
        // overwritten.
        LogUtils.e("---GroupChatMemActivity---mGroupNumber=" + mGroupNumber);
        mGroupNumber = intent.getStringExtra("groupNumber");
        LogUtils.e("---GroupChatMemActivity---mGroupNumber=" + mGroupNumber);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rv);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The group number is read again here so that the fetch uses this instance's extra, even
        // if another instance has changed the static field.
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        getGroupMemList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取群成员信息列表
     */
    private void getGroupMemList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupNumber", mGroupNumber);
        // One page of up to 500, so every member is listed.
        map.put("pageNum", "1");
        map.put("pageSize", "500");
        NetWorkManager.getApiService().getGroupMemList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupMemListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupMemListResult result) {
                        if (result != null) {
                            int status = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                // If the list is missing, the grid and title keep their previous
                                // contents.
                                if (result.data == null || result.data.list == null) {
                                    return;
                                }
                                // For example, 12 members give the title "聊天成员(12)" and a grid of
                                // three rows holding 5, 5 and 2 members.
                                List member = new ArrayList<>();
                                member.addAll(result.data.list);
                                groupMemListAdapter = new GroupMemListAdapter(GroupChatMemActivity.this, member);
                                tvTitle.setText("聊天成员(" + member.size() + ")");
                                // Each successful load replaces both the layout manager and the
                                // adapter, so no rows from an earlier load remain.
                                GridLayoutManager manager = new GridLayoutManager(GroupChatMemActivity.this, 5);
                                mRecyclerView.setLayoutManager(manager);
                                mRecyclerView.setAdapter(groupMemListAdapter);
                            } else {
                                // A non-success status goes to RefreshTokenUtil with mActivity as
                                // the context.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---" + e);
                        // On a network error a short failure toast is shown and the grid keeps its
                        // last contents.
                        Toast.makeText(GroupChatMemActivity.this, "获取群成员失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

}
