/*
 * Shows a group activity's name, content, location, time and number of participants, for the group
 * passed in the "groupNumber" extra. onCreate binds the views and the back button. onResume
 * re-reads the extra into the static mGroupNumber and requests the group info. onPause disposes
 * the subscription held in mDisposable, so a response that arrives after the screen has paused is
 * not shown.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Description: 活动详情
 */
public class GroupActivityDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvContent;
    TextView tvLocation;
    TextView tvTime;
    TextView tvNum;
    /**
     * This field is static, so every instance shares it and the last one to write it wins. That is
     * why onResume reads it again from this instance's own intent.
     */
    public static String mGroupNumber;
    /**
     * Set in onSubscribe and disposed in onPause; it is not cleared after that, and the next
     * onResume replaces it.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvContent = findViewById(R.id.tv_content);
        tvLocation = findViewById(R.id.tv_location);
        tvTime = findViewById(R.id.tv_time);
        tvNum = findViewById(R.id.tv_num);
        // statusBarDarkFont(false) gives the status bar light text and icons on this screen.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        LogUtils.e("---GroupHomeActivity---mGroupNumber=" + mGroupNumber);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is read again here because another instance may have overwritten the shared
        // static value while this screen was in the background.
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        getGroupInfor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing cancels any request still running, and the fetch in onResume starts a fresh
        // one.
        if (mDisposable != null) {
            mDisposable.dispose();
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
     * 获取群组信息
     */
    private void getGroupInfor() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupNumber", mGroupNumber);
        NetWorkManager.getApiService().getGruopInfor(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupInforResult result) {
                        if (result != null) {
                            int status = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                GroupInforResult.DataDTO data = result.data;
                                // When data is missing, the views keep the text from the last
                                // successful load.
                                if (data == null) return;
                                tvTitle.setText(data.groupName);
                                tvContent.setText("活动内容：" + data.introduction);
                                tvLocation.setText("活动地点：" + data.activityLocation);
                                tvTime.setText("活动时间：" + data.activityTime);
                                tvNum.setText("参与人数：" + data.memberCount);
                            } else {
                                // A non-success status goes to RefreshTokenUtil with mActivity as
                                // the context, not with this.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the screen keeps its previous content.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
