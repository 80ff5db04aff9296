/*
 * Lets the user write a note and apply to join the club group whose number arrives in the
 * "groupNumber" intent extra. Each onResume fires getGroupInfor and getGroupMemList. The first
 * pushes the group's name and photo into the RongIM group cache and records organizationLocation.
 * The second fans out one getUserInfor request per listed member so RongIM holds their names and
 * avatars. applyJoinClubGroup is gated on mGroupInforLoaded so the school value goes out only
 * after group info has arrived, and every request carries the saved "user_token" and hands
 * non-success statuses to RefreshTokenUtil.
 */
package com.market.club.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.FriendInforResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.bean.result.GroupMemListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 申请加入俱乐部群
 */
public class ApplyJoinActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    String mGroupNumber;
    RelativeLayout rlUpdateNameGroup;
     EditText etNote;
     TextView tvCommit;
     /**
      * Stays 0 until getGroupInfor succeeds; applyJoinClubGroup sends it as the school only after
      * group info has loaded.
      */
     int organizationLocation ;
     /**
      * Set true by the first successful getGroupInfor and never cleared, so later reloads only
      * refresh organizationLocation and the caches.
      */
     private boolean mGroupInforLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        // May be null when the extra is absent; it is then put unchanged into every request map
        // and into the join request.
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        rlUpdateNameGroup = findViewById(R.id.rl_update_group_name);
        // The et_name view holds the application note; its text is read only when the user
        // commits.
        etNote = findViewById(R.id.et_name);
        tvCommit = findViewById(R.id.tv_commit_bottom);
        tvTitle.setText("填写入群申请语");
        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every return to the screen, not just the first, and they are
        // independent, so their responses may arrive in either order.
        getGroupInfor();
        getGroupMemList(mGroupNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit_bottom:
                applyJoinClubGroup();
                break;
        }
    }

    private void getGroupInfor() {
        Map<String, String> map = new HashMap<>();
        map.put("groupNumber", mGroupNumber);
        // When nothing is saved under "user_token" the default string is sent instead, so the
        // request still goes out and the server's status decides the outcome.
        NetWorkManager.getApiService().getGruopInfor(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupInforResult result) {
                        // A null result is ignored: neither the flag, the field nor the caches
                        // change.
                        if (result != null) {
                            int rspCode = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == rspCode) {
                                GroupInforResult.DataDTO data = result.data;
                                // A missing photo address becomes a null Uri rather than a parse
                                // of null; the group id, name, photo and number are pushed into
                                // RongIM's cache so chat screens show current details.
                                Group mGroup = new Group(data.messageGroupId, data.groupName, data.profilePhotoAddress == null ? null : Uri.parse(data.profilePhotoAddress), data.groupNumber);
                                RongUserInfoManager.getInstance().refreshGroupInfoCache(mGroup);
                                // Parsed as a decimal integer; the flag is set only after the
                                // parse returns, so a value that cannot be parsed leaves
                                // submission blocked.
                                organizationLocation=Integer.parseInt(data.organizationLocation);
                                mGroupInforLoaded = true;
                            } else {
                                // Any non-success status is passed with its message to
                                // RefreshTokenUtil, which decides how to react; the loaded flag
                                // stays as it was.
                                RefreshTokenUtil.refreshToken(result.status,result.msg,mActivity);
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

    private void getGroupMemList(String groupNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("groupNumber", groupNumber);
        // Only page 1 with up to 20 members is requested, so at most 20 member lookups follow each
        // resume; a group of 35 gets 20 of its members cached.
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        NetWorkManager.getApiService().getGroupMemList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupMemListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupMemListResult result) {
                        if (result != null) {
                            int rspCode = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == rspCode) {
                                if (result.data != null && result.data.list != null) {
                                    for (int i = 0; i < result.data.list.size(); i++) {
                                        // One request per member is started in the loop without
                                        // waiting; a page of 12 members starts 12 getUserInfor
                                        // calls that may complete in any order.
                                        getUserInfor(result.data.list.get(i).userNumber);
                                    }
                                }
                            } else {
                                RefreshTokenUtil.refreshToken(result.status,result.msg,mActivity);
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


    private void getUserInfor(String userNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("userNumber", userNumber);
        NetWorkManager.getApiService().getFriendInfor(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<FriendInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(FriendInforResult result) {
                        if (result != null) {
                            int rspCode = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == rspCode) {
                                UserInfo mUserInfo = null;
                                FriendInforResult.DataDTO data = result.data;
                                // The messaging id is the cache key; the user number is stored as
                                // the UserInfo extra so it can be read back from the cached entry.
                                mUserInfo = new UserInfo(data.messageUserId, data.userName, data.profilePhotoAddress == null ? null : Uri.parse(data.profilePhotoAddress));
                                mUserInfo.setExtra(data.userNumber);
                                RongUserInfoManager.getInstance().refreshUserInfoCache(mUserInfo);
                            } else {
                                RefreshTokenUtil.refreshToken(result.status,result.msg,mActivity);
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
     * 申请加入俱乐部群
     */
    private void applyJoinClubGroup() {
        // Prevents sending the school as 0 before group info has loaded: the user is told to retry
        // and a fresh group load is started, so a later tap can succeed.
        if (!mGroupInforLoaded) {
            ToastUtils.toastMessage("群信息加载中，请稍后重试");
            getGroupInfor();
            return;
        }
        ApplyJoinGroupRequest request = new ApplyJoinGroupRequest();
        request.groupNumber = mGroupNumber;
        // Taken as typed, with no trimming or length check, so an empty field sends an empty note.
        request.applyNote = etNote.getText().toString();
        // Sent as text, the decimal form of the loaded organizationLocation.
        request.school = organizationLocation+"";
        // The request object is serialized with Gson and posted as a JSON body, not as form
        // fields, even though it is built through FormBody.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        NetWorkManager.getApiService().applyJoinClubGroup(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");

                    }

                    @Override
                    public void onNext(BaseInforOfResult result) {
                        if (result != null) {
                            int rspCode = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == rspCode) {
                                ToastUtils.toastMessage("申请提交成功");
                                // Closing only on success keeps the typed note on screen when the
                                // server rejects the application, so it can be sent again.
                                finish();
                            }
                            else {
                                RefreshTokenUtil.refreshToken(result.status,result.msg,mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are logged and reported to the user; the screen stays
                        // open so the user can retry.
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("网络异常，申请提交失败");

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");

                    }
                });
    }

}
