/*
 * Shows a single-choice list of schools and saves the chosen one to the user's profile. The list
 * comes from the constants JSON cached under "constant_json". The entry whose code matches the
 * cached "user_school_code" starts checked. A tap moves the check mark and remembers that entry's
 * code and name in fields. Submitting posts only the code. On success both code and name are
 * cached locally and the screen closes.
 */
package com.market.club.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.adapter.SchoolListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ModifyUserInforRequest;
import com.market.club.bean.result.AllConstantResult;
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

public class ModifySchoolActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rv;
    private TextView tvCommit;
    /**
     * Starts as the cached school code, or "" if none is stored. A list tap changes it.
     */
    private String mSchoolCode;
    /**
     * Stays null until an entry matches the cached code or the user taps a row.
     */
    private String mSchoolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_school);

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rv = findViewById(R.id.rv);
        tvCommit = findViewById(R.id.tv_commit_bottom);

        tvTitle.setText("请先编辑身份");

        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);


        mSchoolCode = SpTools.getString("user_school_code", "");

        String allin = SpTools.getString("constant_json", "");
        Gson gson2 = new Gson();
        // Gson returns null for an empty string. If no constants were cached, the list is never
        // set up and mSchoolCode stays at its stored value.
        AllConstantResult allConstantResult = gson2.fromJson(allin, AllConstantResult.class);

        if (allConstantResult != null) {
            if (allConstantResult.data != null) {
                LogUtils.e("---mSchoolCode---"+mSchoolCode);
                // Every entry whose code equals the stored code is checked. If several match,
                // mSchoolName ends up with the last one's name.
                for (int i = 0; i < allConstantResult.data.schoolEnum.size(); i++) {
                    AllConstantResult.DataDTO.SchoolEnumDTO schoolEnumDTO = allConstantResult.data.schoolEnum.get(i);
                    if (schoolEnumDTO.code.equals(mSchoolCode)) {
                        schoolEnumDTO.isCheck = true;
                        mSchoolName = schoolEnumDTO.name;
                    }
                }
                LogUtils.e("---mSchoolCode2---"+mSchoolCode);
                // The click handler changes isCheck on entries of this same list, then calls
                // notifyDataSetChanged so the rows redraw with the new check marks.
                SchoolListAdapter schoolListAdapter = new SchoolListAdapter(this, allConstantResult.data.schoolEnum);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv.setLayoutManager(layoutManager);
                rv.setAdapter(schoolListAdapter);
                schoolListAdapter.setOnItemClickListener(new SchoolListAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(AllConstantResult.DataDTO.SchoolEnumDTO status, int position) {
                        // All flags are cleared before the tapped one is set, so at most one entry
                        // is checked after any tap.
                        for (int i = 0; i < allConstantResult.data.schoolEnum.size(); i++) {
                            AllConstantResult.DataDTO.SchoolEnumDTO schoolEnumDTO = allConstantResult.data.schoolEnum.get(i);
                            schoolEnumDTO.isCheck = false;
                        }
                        // The row is looked up by position in the list; the passed entry object is
                        // not used.
                        allConstantResult.data.schoolEnum.get(position).isCheck = true;
                        mSchoolCode = allConstantResult.data.schoolEnum.get(position).code;
                        mSchoolName = allConstantResult.data.schoolEnum.get(position).name;
                        schoolListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit_bottom:
                LogUtils.e("---mSchoolCode---="+mSchoolCode);
                // The code is sent, not the display name. The name is only kept for the local
                // cache.
                modifyUserInfor(mSchoolCode);
                break;
        }
    }

    private void modifyUserInfor(String school) {

        // Checks the code. With no stored code and no tap it is "", so the empty-school toast
        // appears and nothing is sent.
        if (TextUtils.isEmpty(school)) {
            ToastUtils.toastMessage("学校名不能为空");
            return;
        }

        // Captured when the request is built. A tap made while the request is in flight cannot
        // change the name cached with this code.
        final String schoolName = mSchoolName;
        ModifyUserInforRequest request = new ModifyUserInforRequest();
        // Only the school field is set, so the name and other profile fields are not part of this
        // update.
        request.school = school;
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; " + "charset=utf-8"),
                new Gson().toJson(request));

        NetWorkManager.getApiService().modifyUserinfor(body, SpTools.getString("user_token", "is null"))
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
                                           // Code and name are cached together only after success,
                                           // so they stay paired. A failure leaves both old
                                           // values.
                                           SpTools.setString("user_school_code", school);
                                           SpTools.setString("user_school_name", schoolName);
                                           finish();

                                       } else {
                                           RefreshTokenUtil.refreshToken(baseInforResult.status, baseInforResult.msg, mActivity);
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   LogUtils.e("TAG", "---onError---");
                                   // Shown for transport or parse errors only. A non-success
                                   // status goes to RefreshTokenUtil without a toast.
                                   ToastUtils.toastMessage("网络异常，请稍后重试");
                               }

                               @Override
                               public void onComplete() {
                                   LogUtils.e("TAG", "---onComplete---");
                               }
                           }

                );
    }
}
