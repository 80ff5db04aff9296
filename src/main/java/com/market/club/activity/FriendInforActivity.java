/*
 * Shows another user's profile, looked up by user number, and lets the viewer send a contact
 * request, edit a remark, open a private chat or preview the avatar. onResume fetches the profile
 * each time the screen returns to the front. The response fills dataDTO, mAvatarUrl and
 * messageUserId, and friendFlag chooses which action rows are visible. Click handlers then read
 * those stored fields. A contact request posts the note typed in the dialog, and on success it
 * writes dataDTO into RongUserInfoManager's cache and sets isAdded so the same instance sends no
 * second request.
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
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.FriendInforResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.AddFriendlDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FriendInforActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the userNumber intent extra. It keys the profile request, the contact request and
     * the remark editor, and it is null if the extra is absent.
     */
    private String mUserNumber;
    private ImageView ivBack, ivAvatar, ivRemark;
    private TextView tvTitle, tvNote, tvNickName, tvId, tvAddToContact, tvMyself;
    private RelativeLayout rlRemark, rlAddContact, rlSend;
    LinearLayout llInfor;
    /**
     * This is static and reassigned in each onCreate and onResume, so it refers to the instance of
     * this screen last brought to the front.
     */
    public static Activity mActivity;
    /**
     * The last successful profile response. It is null until getUserInfor succeeds, and
     * applyUserFriend reads it again on success.
     */
    FriendInforResult.DataDTO dataDTO;
    public String messageUserId;
    EditText etApplyNote;
    /**
     * Holds -1 until the profile loads. Values 1 and 2 select the two layouts in getUserInfor, and
     * any other value hides the action rows.
     */
    public int userFlag = -1;
    /**
     * Set only after a contact request succeeds and never reset in this instance. After that, both
     * the contact button and the dialog toast instead of sending again.
     */
    public boolean isAdded = false;

    AddFriendlDialog addFriendlDialog;

    /**
     * Null until the profile loads. The avatar preview passes it as its only image.
     */
    private String mAvatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_infor);
        mUserNumber = getIntent().getStringExtra("userNumber");
        mActivity = this;
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        llInfor = findViewById(R.id.ll_infor);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivAvatar.setOnClickListener(this);
        tvNote = findViewById(R.id.tv_note);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvId = findViewById(R.id.tv_id);
        rlRemark = findViewById(R.id.rl_remark);
        ivRemark = findViewById(R.id.iv_remark);
        rlSend = findViewById(R.id.rl_send_mess);
        rlAddContact = findViewById(R.id.rl_add_contact);
        etApplyNote = findViewById(R.id.et_apply_note);
        tvAddToContact = findViewById(R.id.tv_add_to_contact);
        tvMyself = findViewById(R.id.tv_myself);
        tvTitle.setVisibility(View.GONE);
        llInfor.setVisibility(View.VISIBLE);
        llInfor.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlAddContact.setOnClickListener(this);
        tvAddToContact.setOnClickListener(this);
        rlRemark.setOnClickListener(this);
        ivRemark.setOnClickListener(this);
        rlSend.setOnClickListener(this);
        rlSend.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivity = this;
        // This runs on every resume, so coming back from another screen, such as the remark
        // editor, redraws the profile from a fresh response.
        getUserInfor();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to a window that is being
        // destroyed.
        if (addFriendlDialog != null) {
            addFriendlDialog.dismiss();
        }
        // The field is cleared only while it still points to this instance, so a newer instance
        // that has since reassigned it keeps its reference.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    private void getUserInfor() {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("userNumber", mUserNumber);
        NetWorkManager.getApiService().getFriendInfor(mapParams, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<FriendInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");

                    }

                    @Override
                    public void onNext(FriendInforResult baseResponseOfResult) {
                        if (baseResponseOfResult != null) {
                            int requestStatus = baseResponseOfResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == requestStatus) {
                                dataDTO = baseResponseOfResult.data;
                                mAvatarUrl = dataDTO.profilePhotoAddress;
                                GlideLoadUtils.setAvatarUserSquare(FriendInforActivity.this, ivAvatar, dataDTO.profilePhotoAddress, 6.0F);
                                // The main name line shows the remark when one is set and the user
                                // name otherwise; for example, empty friendNotes with userName X
                                // shows X.
                                if (TextUtils.isEmpty(dataDTO.friendNotes)) {
                                    tvNote.setText(dataDTO.userName);
                                } else {
                                    tvNote.setText(dataDTO.friendNotes);
                                }

                                tvNickName.setText("昵称：" + dataDTO.userName);
                                tvId.setText("ID：" + dataDTO.userNumber);
                                messageUserId = dataDTO.messageUserId;
                                userFlag = dataDTO.friendFlag;
                                // Flag 1 shows the remark, info and send rows. Flag 2 shows only
                                // the add-contact row. Any other value hides the remark, add,
                                // send, note and info views. Only flags 1 and 2 touch tvMyself;
                                // any other value leaves it as the layout set it.
                                if (userFlag == 1) {
                                    tvMyself.setVisibility(View.GONE);
                                    rlRemark.setVisibility(View.VISIBLE);
                                    rlAddContact.setVisibility(View.GONE);
                                    llInfor.setVisibility(View.VISIBLE);
                                    rlSend.setVisibility(View.VISIBLE);
                                } else if (userFlag == 2) {
                                    rlRemark.setVisibility(View.GONE);
                                    tvMyself.setVisibility(View.GONE);
                                    rlAddContact.setVisibility(View.VISIBLE);
                                    llInfor.setVisibility(View.GONE);
                                    rlSend.setVisibility(View.GONE);
                                } else {
                                    rlRemark.setVisibility(View.GONE);
                                    rlAddContact.setVisibility(View.GONE);
                                    rlSend.setVisibility(View.GONE);
                                    tvNote.setVisibility(View.GONE);
                                    llInfor.setVisibility(View.GONE);
                                }
                            } else {
                                // On a non-success status the views keep whatever they showed
                                // before, and the status and message go to RefreshTokenUtil.
                                RefreshTokenUtil.refreshToken(baseResponseOfResult.status, baseResponseOfResult.msg, FriendInforActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is only logged, and the views keep their previous state,
                        // or their layout defaults on a first load.
                        LogUtils.e("TAG", "---onError---");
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
            case R.id.iv_avatar:
                // The preview receives a one-element array holding mAvatarUrl, which is still null
                // if the avatar is tapped before the profile loads.
                String[] list = new String[1];
                list[0] = mAvatarUrl;
                PicturePreViewActivity.StartPicturePreViewActivity(mActivity, list);
                break;
            case R.id.iv_back:
                finish();
                break;

            // The info row and both remark views open the same editor, passing the user number.
            case R.id.ll_infor:
            case R.id.rl_remark:
            case R.id.iv_remark:
                Intent intent = new Intent(this, ModifyFriendInforActivity.class);
                intent.putExtra("userNumber", mUserNumber);
                startActivity(intent);
                break;
            case R.id.rl_send_mess:
                LogUtils.e("---number---" + mUserNumber);
                // Opens a private conversation keyed by messageUserId, which is null until the
                // profile loads. The type extra is the Rong conversation type name in lower case.
                Intent intent1 = new Intent(this, MyConversationActivity.class);
                intent1.putExtra("ConversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.ROOT));
                intent1.putExtra("targetId", messageUserId);
                intent1.putExtra("disableSystemEmoji", false);
                startActivity(intent1);
                break;
            case R.id.tv_add_to_contact:
                // isAdded is checked before the dialog opens and again in the dialog's send
                // button.
                if (isAdded) {
                    ToastUtils.toastMessage("您已经发出了申请");
                } else {
                    showAddFriendDialog();
                }

                break;

        }
    }

    /**
     * Posts a JSON body that Gson builds from the note and the target's user number.
     */
    private void applyUserFriend(String applyNote) {
        ApplyFriendRequest params = new ApplyFriendRequest();
        params.applyNote = applyNote;
        params.friendUserNumber = mUserNumber;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        NetWorkManager.getApiService().applyUserFriend(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");

                    }

                    @Override
                    public void onNext(BaseInforOfResult baseResponseOfResult) {
                        if (baseResponseOfResult != null) {
                            int requestStatus = baseResponseOfResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == requestStatus) {
                                // The target's chat id, name and avatar URI are taken from
                                // dataDTO, with the user number stored as extra. A null avatar
                                // address becomes a null URI instead of being parsed.
                                UserInfo userInfo = new UserInfo(dataDTO.messageUserId,
                                        dataDTO.userName, dataDTO.profilePhotoAddress == null ? null : Uri.parse(dataDTO.profilePhotoAddress));
                                userInfo.setExtra(dataDTO.userNumber);
                                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                ToastUtils.toastMessage("申请已发送");
                                isAdded = true;
                            } else {
                                // A non-success status leaves isAdded false, so another request
                                // can still be sent.
                                RefreshTokenUtil.refreshToken(baseResponseOfResult.status, baseResponseOfResult.msg, FriendInforActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error toasts and leaves isAdded false, so the user can try
                        // again.
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }


    public void showAddFriendDialog() {
        addFriendlDialog = new AddFriendlDialog(FriendInforActivity.this);

        addFriendlDialog = new AddFriendlDialog.Builder(FriendInforActivity.this)
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFriendlDialog.dismiss();
                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The note is read through a static call on AddFriendlDialog. An empty
                        // note skips the length check and is sent. A note of 50 or more characters
                        // toasts and returns with the dialog still open, so 49 characters are sent
                        // and 50 are not.
                        if (!TextUtils.isEmpty(AddFriendlDialog.getApplyNote())) {
                            if (AddFriendlDialog.getApplyNote().length() >= 50) {
                                ToastUtils.toastMessage("申请语应该小于50字");
                                return;
                            }
                        }
                        if (isAdded) {
                            ToastUtils.toastMessage("您已经发出了申请");
                        } else {

                            applyUserFriend(AddFriendlDialog.getApplyNote());
                        }
                        // The dialog closes right after the request starts or after the
                        // already-sent toast. The request's result arrives later through the
                        // observer.
                        addFriendlDialog.dismiss();
                    }
                })
                .create();
        // Width and height are 80% and 18% of the screen, truncated to int. On a 1080 by 1920
        // screen that gives 864 by 345.
        addFriendlDialog.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(FriendInforActivity.this) * 0.8),
                (int) (WindowScreenUtils.getScreenHeight(FriendInforActivity.this) * 0.18));
        addFriendlDialog.show();
    }

}
