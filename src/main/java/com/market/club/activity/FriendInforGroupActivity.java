/*
 * Shows the profile of a group member opened from a group chat, and lets the viewer message,
 * befriend or remove that member. onResume calls getUserInfor, whose success handler fills the
 * views. It also stores the response in dataDTO and messageUserId, and picks which action rows to
 * show from the member's role, the viewer's role and friendFlag. onClick routes the taps: the send
 * row opens a private conversation with messageUserId. The add button opens AddFriendlDialog,
 * whose confirm button calls applyUserFriend, and the kick-out row opens UsualDialog, whose
 * confirm button calls kickOutGroup. Each request hands a non-success status to
 * RefreshTokenUtil.refreshToken, and isAdded stops this instance from sending a second friend
 * request.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.freeds.tool.util.WindowScreenUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ApplyFriendRequest;
import com.market.club.bean.request.KichOutGroupRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.FriendInforGroupResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.AddFriendlDialog;
import com.market.club.view.UsualDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description:好友详情（来自群聊入口）
 */
public class FriendInforGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "userNumber" extra and sent as memberNumber in the profile query and the
     * kick-out request, as friendUserNumber in the friend request, and as "userNumber" to
     * ModifyFriendInforActivity.
     */
    private String mUserNumber;

    /**
     * Read from the "groupNumber" extra, and used as groupNumber in the profile query, the
     * kick-out request and the group-info query.
     */
    private String mGroupNumber;
    /**
     * Static and set to the newest instance in onCreate. It is cleared when that instance is
     * destroyed.
     */
    public static Activity mActivity;
    ImageView ivBack;
    TextView tvTitle;
    LinearLayout llInfor;
    ImageView ivAvatar;
    TextView tvNote;
    TextView tvNickName;
    TextView tvId;
    RelativeLayout rlRemarkGroup;
    TextView tvRemarkGroup;
    RelativeLayout rlSend;
    RelativeLayout rlKichOut;
    RelativeLayout rlAddContact;
    EditText etApplyNote;
    TextView tvAddToContact;
    TextView tvMyself;
    TextView tvGroupSchool;
    TextView tvGroupRole;

    /**
     * Stays -1 until the first successful profile response copies friendFlag into it. The values 1
     * and 2 choose the two friend layouts, and any other value takes the branch that leaves
     * tvMyself showing and hides the action rows.
     */
    public int userFlag = -1;

    /**
     * Set to true only after a friend request succeeds, and never reset, so it lasts across the
     * profile reloads in onResume. A new instance of the screen starts with false again.
     */
    public boolean isAdded = false;
    /**
     * Holds the last successful profile response. It stays null until then, which is why
     * applyUserFriend checks it before it updates the IM user cache.
     */
    FriendInforGroupResult.DataDTO dataDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_friend_infor);
        Intent intent = getIntent();
        mUserNumber = intent.getStringExtra("userNumber");
        mGroupNumber = intent.getStringExtra("groupNumber");
        LogUtils.e("FriendInforGroupActivity---mUserNumber=" + mUserNumber);
        LogUtils.e("FriendInforGroupActivity---groupNumber=" + mGroupNumber);
        mActivity = this;
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        llInfor = findViewById(R.id.ll_infor);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNote = findViewById(R.id.tv_note);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvId = findViewById(R.id.tv_id);
        rlRemarkGroup = findViewById(R.id.rl_remark_group);
        tvRemarkGroup = findViewById(R.id.tv_remark_group);
        rlSend = findViewById(R.id.rl_send_mess);
        rlKichOut = findViewById(R.id.rl_kichout);
        rlAddContact = findViewById(R.id.rl_add_contact);
        etApplyNote = findViewById(R.id.et_apply_note);
        tvAddToContact = findViewById(R.id.tv_add_to_contact);
        tvMyself = findViewById(R.id.tv_myself);
        tvGroupSchool = findViewById(R.id.tv_group_school);
        tvGroupRole = findViewById(R.id.tv_group_role);
        // None of the response branches makes the title or ll_infor visible again; the else branch
        // for an unknown friendFlag sets llInfor to GONE once more.
        tvTitle.setVisibility(View.GONE);
        llInfor.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        rlAddContact.setOnClickListener(this);
        tvAddToContact.setOnClickListener(this);
        rlKichOut.setOnClickListener(this);
        rlSend.setOnClickListener(this);
        rlSend.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the profile each time the screen comes
        // back to the front, for example after ModifyFriendInforActivity closes.
        getUserInfor();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfor() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberNumber", mUserNumber);
        map.put("groupNumber", mGroupNumber);
        // The token comes from SpTools under "user_token"; when none is stored, the default string
        // "is null" is sent in its place.
        NetWorkManager.getApiService().getFriendInforGroup(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<FriendInforGroupResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(FriendInforGroupResult result) {
                        // A null result is ignored, and a non-success status is handed to the
                        // token refresh at the end of this block.
                        if (result != null) {
                            int status = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                FriendInforGroupResult.DataDTO data = result.data;
                                dataDTO = data;
                                GlideLoadUtils.setAvatarUserSquare(FriendInforGroupActivity.this, ivAvatar, data.profilePhotoAddress, 6f);
                                // The header shows the viewer's friend note for this user when it
                                // is non-empty, and the plain user name otherwise.
                                if (TextUtils.isEmpty(data.friendNotes)) {
                                    tvNote.setText(data.userName);
                                } else {
                                    tvNote.setText(data.friendNotes);
                                }
                                tvNickName.setText("昵称：" + data.userName);
                                tvId.setText("ID：" + data.userNumber);
                                // Kept for the send row, which uses it as the conversation
                                // targetId; it is null until a profile has loaded.
                                messageUserId = data.messageUserId;
                                // The school list is read from the cached constants JSON. If
                                // nothing is cached or the parse gives no data, the school line
                                // keeps its previous text.
                                String allConstant = SpTools.getString("constant_json", "");
                                Gson gs = new Gson();
                                AllConstantResult rs = gs.fromJson(allConstant, AllConstantResult.class);
                                if (rs != null && rs.data != null) {
                                    List<AllConstantResult.DataDTO.SchoolEnumDTO> schools = rs.data.schoolEnum;
                                    // school must be a numeric string holding a 1-based position
                                    // in schoolEnum: for example "3" parses to 3 and reads
                                    // schools.get(2).
                                    int schoolId = Integer.parseInt(data.school);
                                    tvGroupSchool.setText("入群身份：" + schools.get(schoolId - 1).name);
                                }
                                // The member's role: 1 shows ordinary member and 2 shows group
                                // owner. Any other value leaves the text as it was.
                                if (data.groupRole == 1) {
                                    tvGroupRole.setText("群角色：普通成员");
                                } else if (data.groupRole == 2) {
                                    tvGroupRole.setText("群角色：群主");
                                }

                                // The viewer's own role: only an owner (2) sees the kick-out row,
                                // a 1 hides it, and any other value leaves its visibility
                                // unchanged.
                                if (data.selfGroupRole == 1) {
                                    rlKichOut.setVisibility(View.GONE);
                                } else if (data.selfGroupRole == 2) {
                                    rlKichOut.setVisibility(View.VISIBLE);
                                }
                                // Only a null note hides the remark row; an empty string still
                                // shows the row with nothing after the label.
                                if (data.memberNotes == null) {
                                    rlRemarkGroup.setVisibility(View.GONE);
                                    tvRemarkGroup.setText("群备注：---");
                                } else {
                                    rlRemarkGroup.setVisibility(View.VISIBLE);
                                    tvRemarkGroup.setText("群备注：" + data.memberNotes);
                                }

                                // The friendFlag branches run after the role checks, so their
                                // settings win: the last branch hides rlKichOut even when
                                // selfGroupRole has just made it visible.
                                userFlag = data.friendFlag;

                                if (userFlag == 1) {
                                    tvMyself.setVisibility(View.GONE);
                                    rlAddContact.setVisibility(View.GONE);
                                    rlSend.setVisibility(View.GONE);
                                } else if (userFlag == 2) {
                                    tvMyself.setVisibility(View.GONE);
                                    rlAddContact.setVisibility(View.VISIBLE);
                                    rlSend.setVisibility(View.GONE);
                                } else {
                                    rlKichOut.setVisibility(View.GONE);
                                    rlAddContact.setVisibility(View.GONE);
                                    rlSend.setVisibility(View.GONE);
                                    tvGroupRole.setVisibility(View.GONE);
                                    rlRemarkGroup.setVisibility(View.GONE);
                                    llInfor.setVisibility(View.GONE);
                                }
                            } else {
                                // Any status other than success, together with the server message,
                                // is passed to RefreshTokenUtil with this screen as the context.
                                RefreshTokenUtil.refreshToken(result.status, result.msg, FriendInforGroupActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged, so the views keep whatever the last
                        // successful response put in them.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * The IM user id of the member shown, filled from the profile response and passed as
     * "targetId" when a private conversation is opened.
     */
    public String messageUserId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_remark:
            case R.id.ll_infor://好友昵称备注信息
                Intent intentModify = new Intent(this, ModifyFriendInforActivity.class);
                intentModify.putExtra("userNumber", mUserNumber);
                startActivity(intentModify);
                break;
            case R.id.rl_kichout://踢出群组
                showKichOutDialog();
                break;
            case R.id.rl_send_mess://开始聊天
                LogUtils.e("---number---" + mUserNumber);
                Intent intent = new Intent(this, MyConversationActivity.class);
                // The conversation type is passed as the lower-cased PRIVATE name; Locale.ROOT
                // keeps the lower-casing the same whatever the device language is.
                intent.putExtra("ConversationType",
                        Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.ROOT)
                );
                intent.putExtra("targetId", messageUserId);
                intent.putExtra("disableSystemEmoji", false);
                startActivity(intent);
                break;
            case R.id.tv_add_to_contact:
                // This is the first guard against a repeat request; the dialog's confirm button
                // checks isAdded again before it sends anything.
                if (isAdded) {
                    ToastUtils.toastMessage("您已经发出了申请");
                } else {
                    showAddFriendDialog();
                }
                break;
        }
    }

    /**
     * Holds the dialog built by showKichOutDialog, so that onDestroy can dismiss it.
     */
    UsualDialog usualDialog;

    /**
     * Dismisses the kick-out and add-friend dialogs if they were created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (usualDialog != null) {
            usualDialog.dismiss();
        }
        if (addFriendlDialog != null) {
            addFriendlDialog.dismiss();
        }
        if (mActivity == this) {
            mActivity = null;
        }
    }

    /**
     * 加好友申请
     */
    private void applyUserFriend(String note) {
        // The request object is turned into JSON by Gson and sent as an application/json body,
        // together with the stored token.
        ApplyFriendRequest request = new ApplyFriendRequest();
        request.applyNote = note;
        request.friendUserNumber = mUserNumber;
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        NetWorkManager.getApiService().applyUserFriend(body, SpTools.getString("user_token", "is null"))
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
                                // On success, the member's IM id, name, avatar and user number (as
                                // the extra) are pushed into the RongIM user cache. The null check
                                // turns a missing avatar into a null Uri instead of parsing a null
                                // string.
                                if (dataDTO != null) {
                                    Uri photo = dataDTO.profilePhotoAddress == null ? null : Uri.parse(dataDTO.profilePhotoAddress);
                                    UserInfo userInfo = new UserInfo(dataDTO.messageUserId,
                                            dataDTO.userName, photo);
                                    userInfo.setExtra(dataDTO.userNumber);
                                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                }
                                ToastUtils.toastMessage("申请已发送");
                                // The flag is set only on success, so after a failure status or an
                                // error the user can send the request again.
                                isAdded = true;
                            } else {
                                RefreshTokenUtil.refreshToken(result.status, result.msg, FriendInforGroupActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // A network error shows a retry toast and leaves isAdded false.
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * Holds the dialog built by showAddFriendDialog, so that onDestroy can dismiss it.
     */
    AddFriendlDialog addFriendlDialog;

    public void showAddFriendDialog() {
        addFriendlDialog = new AddFriendlDialog(this);
        (addFriendlDialog = new AddFriendlDialog.Builder(this)
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The buttons only hide the dialog; onDestroy is what dismisses it.
                        addFriendlDialog.hide();

                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAdded) {
                            ToastUtils.toastMessage("您已经发出了申请");
                        } else {
                            // The note the user typed is read through AddFriendlDialog's static
                            // getApplyNote before the dialog hides. The request then runs in the
                            // background.
                            applyUserFriend(AddFriendlDialog.getApplyNote());
                        }
                        addFriendlDialog.hide();
                    }
                }).create()).setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(this) * 0.8), (int) (WindowScreenUtils.getScreenHeight(this) * 0.18));
        addFriendlDialog.show();
    }

    /**
     * 踢出群聊
     */
    private void kickOutGroup() {

        // The group and member numbers are serialized to JSON and posted with the stored token.
        KichOutGroupRequest request = new KichOutGroupRequest();
        request.groupNumber = mGroupNumber;
        request.memberNumber = mUserNumber;
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        NetWorkManager.getApiService().kickOutGroup(body, SpTools.getString("user_token", "is null"))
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
                                ToastUtils.toastMessage("踢出成功");
                                // After a successful removal the screen closes, because the member
                                // it shows is no longer in the group.
                                finish();
                            } else {
                                RefreshTokenUtil.refreshToken(result.status, result.msg, FriendInforGroupActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // On a network error the screen stays open and only a failure toast is
                        // shown.
                        ToastUtils.toastMessage("踢出失败");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /***
     * 踢出群聊dialog
     */

    public void showKichOutDialog() {
        usualDialog = new UsualDialog(this);
        (usualDialog = new UsualDialog.Builder(this)
                .setContent("您确定要把该成员踢出群吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        usualDialog.hide();

                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The removal request starts before the dialog hides, and its result
                        // arrives later in kickOutGroup's observer.
                        kickOutGroup();
                        usualDialog.hide();
                    }
                }).create()).setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(this) * 0.8), (int) (WindowScreenUtils.getScreenHeight(this) * 0.18));
        usualDialog.show();
    }

    /**
     * 获取群组信息
     */
    private void getGroupInfor() {
        // groupRole arrives here as a string and is compared with "2". In this method a "2" hides
        // the kick-out row and any other value shows it, the reverse of how selfGroupRole is read
        // in getUserInfor.
        HashMap<String, String> map = new HashMap<>();
        map.put("groupNumber", mGroupNumber);
        NetWorkManager.getApiService().getGruopInfor(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupInforResult result) {
                        if (result != null) {
                            int status = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                if ("2".equals(result.data.groupRole)) {
                                    rlKichOut.setVisibility(View.GONE);
                                } else {
                                    rlKichOut.setVisibility(View.VISIBLE);
                                }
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


}
