/*
 * Lets the user set a private note name for one friend, delete that friend after a confirmation,
 * or open a complaint screen about them. The friend is the one whose number arrives in the
 * "userNumber" intent extra. Each time the screen resumes, it fetches the friend's data and puts
 * the current note into the text field. Saving posts the note and the number as JSON. On success
 * it starts a second fetch that pushes the new note into the Rong IM user-info cache, then closes.
 * Every request sends the token stored under "user_token". Any reply with a non-success status is
 * handed to RefreshTokenUtil.
 */
package com.market.club.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.freeds.tool.util.WindowScreenUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ModifyFriendNameRequest;
import com.market.club.bean.request.UserNumberRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.FriendInforResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.UsualDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModifyFriendInforActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCommit;
    private EditText etName;
    /**
     * Kept in a field so that the dialog's own button listeners can reach it and dismiss it.
     */
    UsualDialog usualDialog;
    /**
     * Friend number read once in onCreate. Every request, and the complaint screen, uses it. It is
     * null if the extra was not supplied.
     */
    public String mUserNumber;
    public TextView tvDelete;
    public TextView tvComplaint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_modify_friend);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mUserNumber = getIntent().getStringExtra("userNumber");
        LogUtils.e("------mUserNumber="+mUserNumber);

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCommit = findViewById(R.id.tv_save);
        etName = findViewById(R.id.et_name);
        tvDelete = findViewById(R.id.tv_delete);
        tvComplaint = findViewById(R.id.tv_complaint);

        tvTitle.setText("个人资料设置");

        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvComplaint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The raw field text is passed on. modifyFriendNotes only rejects null or
                // zero-length text, so a name of only spaces is still sent.
                modifyFriendNotes(etName.getText().toString());
                break;
            case R.id.tv_delete:
                showDeleteFriendDialog();
                break;
            case R.id.tv_complaint:
                // Opens the complaint screen with the fixed argument "1" and the friend's number.
                // This screen stays open underneath.
                ComplaintActivity.StartComplaintActivity(mActivity,"1",mUserNumber);
                break;
        }
    }


    /**
     * Builds the confirmation dialog for deleting this contact. The left button only dismisses
     * the dialog. The right button starts the delete request and dismisses the dialog without
     * waiting for the result.
     */
    public void showDeleteFriendDialog() {
        // The builder result on the next line replaces this instance. The button listeners read
        // the field only when clicked, so they dismiss the built dialog, not this one.
        usualDialog = new UsualDialog(this);
        usualDialog = new UsualDialog.Builder(this)
                .setContent("您确定删除该联系人吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        usualDialog.dismiss();
                    }
                }).setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The string argument is not used by deleteFriend. The friend to delete
                        // always comes from mUserNumber.
                        deleteFriend("");
                        usualDialog.dismiss();
                    }
                }).create();
        // The size is taken from the screen and truncated by the int casts. For example, a 1080 by
        // 2340 screen gives 864 (1080 × 0.8) and 421 (2340 × 0.18 = 421.2).
        usualDialog.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(ModifyFriendInforActivity.this) * 0.8), (int) (WindowScreenUtils.getScreenHeight(ModifyFriendInforActivity.this) * 0.18));
        usualDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only the first. Coming back from the complaint
        // screen reloads the note and overwrites any unsaved text in the field.
        getUserInfor();
    }

    /**
     * Fetches the friend given by userNumber, like getUserInfor. It also rebuilds a Rong IM
     * UserInfo from the reply: the message user id, the note as the display name, and the photo
     * URI, left null when there is no photo address. The friend number goes in as extra.
     * Refreshing the cache makes chat views show the new note.
     */
    private void getUserInforOther(String userNumber) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userNumber", userNumber);

        // If no token has been stored, the literal "is null" is sent in its place.
        NetWorkManager.getApiService().getFriendInfor(request, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<FriendInforResult>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   LogUtils.e("TAG", "---onSubscribe---");
                               }

                               @Override
                               public void onNext(FriendInforResult friendInforResult) {
                                   if (friendInforResult != null) {
                                       int code = friendInforResult.status;
                                       if (code == ResultCode.REQUEST_SUECCESS.code) {
                                           FriendInforResult.DataDTO dataDTO = friendInforResult.data;
                                           //刷新头像和昵称
                                           UserInfo userInfo = new UserInfo(dataDTO.messageUserId, dataDTO.friendNotes, dataDTO.profilePhotoAddress == null ? null : Uri.parse(dataDTO.profilePhotoAddress));
                                           userInfo.setExtra(dataDTO.userNumber);
                                           RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                           etName.setText(dataDTO.friendNotes);
                                       } else {
                                           // The status and server message go to RefreshTokenUtil.
                                           // The field keeps its previous text.
                                           RefreshTokenUtil.refreshToken(friendInforResult.status, friendInforResult.msg, mActivity);
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Network or parse failures are only logged. No toast is shown
                                   // and the field is left unchanged.
                                   LogUtils.e("TAG", "---onError---");
                               }

                               @Override
                               public void onComplete() {
                                   LogUtils.e("TAG", "---onComplete---");
                               }
                           }

                );
    }

    /**
     * Loads the current note for mUserNumber into the text field. Unlike getUserInforOther, it
     * does not touch the Rong IM cache.
     */
    private void getUserInfor() {
        HashMap<String, String> request = new HashMap<>();
        request.put("userNumber", mUserNumber);

        NetWorkManager.getApiService().getFriendInfor(request, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<FriendInforResult>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   LogUtils.e("TAG", "---onSubscribe---");
                               }

                               @Override
                               public void onNext(FriendInforResult friendInforResult) {
                                   if (friendInforResult != null) {
                                       int code = friendInforResult.status;
                                       if (code == ResultCode.REQUEST_SUECCESS.code) {
                                           FriendInforResult.DataDTO dataDTO = friendInforResult.data;
                                           etName.setText(dataDTO.friendNotes);
                                       } else {
                                           RefreshTokenUtil.refreshToken(friendInforResult.status, friendInforResult.msg, mActivity);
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
                           }

                );
    }

    /**
     * Posts a JSON body holding only the friend number from mUserNumber. On success it closes both
     * this screen and the friend detail screen.
     */
    private void deleteFriend(String userName) {

        UserNumberRequest request = new UserNumberRequest();
        request.userNumber = mUserNumber;
        // Gson serialises the request object, and the string is sent with a JSON media type.
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; " + "charset=utf-8"),
                new Gson().toJson(request));


        NetWorkManager.getApiService().deleteUserFriend(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   LogUtils.e("TAG", "---onSubscribe---");
                               }

                               @Override
                               public void onNext(BaseInforOfResult baseInforResult) {
                                   if (baseInforResult != null) {
                                       int code = baseInforResult.status;
                                       if (code == ResultCode.REQUEST_SUECCESS.code) {
                                           // Finishes the FriendInforActivity instance held in its
                                           // static field before finishing this one. The user then
                                           // returns past the detail page of the deleted contact.
                                           FriendInforActivity.mActivity.finish();
                                           finish();
                                           ToastUtils.toastMessage("删除成功");

                                       } else {
                                           // A non-success status shows no failure toast here.
                                           // Only RefreshTokenUtil is called.
                                           RefreshTokenUtil.refreshToken(baseInforResult.status, baseInforResult.msg, mActivity);
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   LogUtils.e("TAG", "---onError---");
                                   // Only transport or parse errors reach this handler and show
                                   // the failure toast.
                                   ToastUtils.toastMessage("删除失败");
                               }

                               @Override
                               public void onComplete() {
                                   LogUtils.e("TAG", "---onComplete---");
                               }
                           }

                );
    }


    /**
     * Validates the text, posts the note with the friend number, and on success refreshes the chat
     * cache and closes.
     */
    private void modifyFriendNotes(String userName) {

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.toastMessage("用户名不能为空");
            return;
        }

        ModifyFriendNameRequest request = new ModifyFriendNameRequest();
        request.friendNotes = userName;
        request.userNumber = mUserNumber;
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; " + "charset=utf-8"),
                new Gson().toJson(request));


        NetWorkManager.getApiService().modifyFriendInfor(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   LogUtils.e("TAG", "---onSubscribe---");
                               }

                               @Override
                               public void onNext(BaseInforOfResult baseInforResult) {
                                   if (baseInforResult != null) {
                                       int code = baseInforResult.status;
                                       if (code == ResultCode.REQUEST_SUECCESS.code) {
                                           ToastUtils.toastMessage("修改成功");
                                           // The refresh request is started just before finish.
                                           // Its subscription is not kept, so this class never
                                           // cancels it, and the cache update can land after the
                                           // screen has closed.
                                           getUserInforOther(mUserNumber);
                                           finish();

                                       } else {
                                           RefreshTokenUtil.refreshToken(baseInforResult.status, baseInforResult.msg, mActivity);
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   LogUtils.e("TAG", "---onError---");
                                   // A non-success status skips this toast and goes to
                                   // RefreshTokenUtil instead.
                                   ToastUtils.toastMessage("修改失败");
                               }

                               @Override
                               public void onComplete() {
                                   LogUtils.e("TAG", "---onComplete---");
                               }
                           }

                );
    }

}
