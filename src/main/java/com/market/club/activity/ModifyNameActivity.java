/*
 * Lets the signed-in user change their own display name. The field is pre-filled from the name
 * cached under "user_name". Saving posts a JSON body holding only userName with the stored token.
 * On a success status the new name is written back to the cache and the screen closes. Other
 * statuses go to RefreshTokenUtil, and transport errors show a failure toast.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ModifyUserInforRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCommit;
    private EditText etName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_modify);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCommit = findViewById(R.id.tv_save);
        etName = findViewById(R.id.et_name);

        // Defaults to an empty string, so the field starts blank when no name has been cached.
        String name = SpTools.getString("user_name", "");
        etName.setText(name);

        tvTitle.setText("资料设置");

        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:finish();break;
            case R.id.tv_save:
                modifyUserInfor(etName.getText().toString());
                break;
        }
    }

    private void modifyUserInfor(String userName) {

        // TextUtils.isEmpty only rejects null or zero-length text, so a name made only of spaces
        // is still sent.
        if (TextUtils.isEmpty(userName)){
            ToastUtils.toastMessage("用户名不能为空");
            return;
        }

        // Only userName is filled in, so this request asks to change just the name.
        ModifyUserInforRequest request = new ModifyUserInforRequest();
        request.userName = userName;
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; " + "charset=utf-8"),
                new Gson().toJson(request));

        NetWorkManager.getApiService().modifyUserinfor(body, SpTools.getString("user_token", "is null") )
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                                      @Override
                                      public void onSubscribe(Disposable d) {
                                          LogUtils.e("TAG", "---onSubscribe---");
                                      }

                                      @Override
                                      public void onNext(BaseInforOfResult baseInforResult) {
                                          if (baseInforResult!=null){
                                              int code = baseInforResult.status;
                                              if (code == ResultCode.REQUEST_SUECCESS.code){
                                                  ToastUtils.toastMessage("修改成功");
                                                  // The local copy is updated only after the server
                                                  // accepts the change. Failures leave the old cached
                                                  // name in place.
                                                  SpTools.setString("user_name",userName);
                                                  finish();

                                              }else {
                                                  // The status and message are handed to
                                                  // RefreshTokenUtil. The screen stays open, and no
                                                  // failure toast is shown for this path.
                                                  RefreshTokenUtil.refreshToken(baseInforResult.status,baseInforResult.msg,mActivity);
                                              }
                                          }
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          LogUtils.e("TAG", "---onError---");
                                          // Reached on network or parse failure. The cached name
                                          // is untouched.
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
