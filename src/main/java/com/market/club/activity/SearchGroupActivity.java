/*
 * Looks up a group by the typed number and opens a screen chosen by its type. Typing mirrors
 * non-empty text into the ll_search row and hides the result message; tapping that row or the
 * keyboard search action calls getGroupInfor. That method rereads the box, rejects empty input
 * with a toast, and queries the group-info endpoint. On success, null data shows a not-found
 * message, groupType 1 opens HomeGroupActivity, and groupType 2 opens HomeActivityActivity, each
 * with the returned groupNumber. mDisposables collects subscriptions and is disposed in onDestroy.
 */
package com.market.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SearchGroupActivity extends BaseActivity implements View.OnClickListener {

    EditText etSearch;
    TextView tvCancel;
    LinearLayout llSearch;
    TextView tvSearch;
    TextView tvResult;
    /**
     * Last searched value, set by the watcher and again from the box in getGroupInfor.
     */
    String mGroupNumber;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the friend-search layout, so every view id below must exist in
        // activity_search_friend.
        setContentView(R.layout.activity_search_friend);

        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        llSearch = findViewById(R.id.ll_search);
        tvSearch = findViewById(R.id.tv_search);
        tvResult = findViewById(R.id.tv_result);

        tvCancel.setOnClickListener(this);
        llSearch.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text updates the row, so an emptied box keeps showing the
                // previous text. The result message is hidden on every change.
                String strSearch = s.toString();
                if (!TextUtils.isEmpty(strSearch)) {
                    llSearch.setVisibility(View.VISIBLE);
                    tvSearch.setText(strSearch);
                    mGroupNumber = strSearch;
                }

                tvResult.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getGroupInfor();
                }
                // False for every action id, so default editor handling also runs.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_search:
                getGroupInfor();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps late responses from touching this screen's views.
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Validates the box and requests that group. Each call starts a new request without cancelling
     * earlier ones.
     */
    private void getGroupInfor() {
        mGroupNumber = etSearch.getText().toString();
        if (TextUtils.isEmpty(mGroupNumber)) {
            ToastUtils.toastMessage("当前搜索内容为空");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("groupNumber", mGroupNumber);

        NetWorkManager.getApiService().getGruopInfor(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull GroupInforResult result) {
                        if (result != null) {
                            if (ResultCode.REQUEST_SUECCESS.code == (result.status)) {
                                // data is null exactly when result.data is, so the not-found
                                // branch covers both.
                                GroupInforResult.DataDTO data = result.data;
                                if (result.data == null) {
                                    tvResult.setVisibility(View.VISIBLE);
                                    llSearch.setVisibility(View.GONE);
                                    tvResult.setText("该群聊不存在");
                                } else {
                                    // Only types 1 and 2 navigate. Any other groupType leaves the
                                    // row and message as they were.
                                    if (data.groupType == 1) {
                                        Intent intent = new Intent(SearchGroupActivity.this, HomeGroupActivity.class);
                                        intent.putExtra("groupNumber", data.groupNumber);
                                        startActivity(intent);
                                    } else if (data.groupType == 2) {
                                        Intent intent = new Intent(SearchGroupActivity.this, HomeActivityActivity.class);
                                        // Both branches pass the server's groupNumber, not the
                                        // typed text.
                                        intent.putExtra("groupNumber", data.groupNumber);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // 统一处理token 未登录状态
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged; the views keep their current state.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

}
