/*
 * Lets the user report an item identified by the module_type and module_id extras, usually opened
 * through StartComplaintActivity. Five preset reason views set pos and are highlighted by
 * dealView. Confirm sends pos as the complaint type with the free-text content, and cancel closes
 * the screen. The report is serialized to JSON, and that JSON string becomes the feedbackContent
 * of an outer object that is serialized again before posting. The latest submission's subscription
 * is kept so onDestroy can dispose it.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ComplaitBeanRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.ComplaintRequest;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 投诉页面
 */
public class ComplaintActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout llOthers;
    TextView tvCancel, tvConfirm, tvText1, tvText2, tvText3, tvText4, tvText5;
    EditText etContent;
    /**
     * Texts of the five reason views in order, so an index here matches the pos a tap on that view
     * sets.
     */
    private List<String> cont = new ArrayList<>();
    RecyclerView mRv;
    /**
     * Set in onCreate because this screen extends AppCompatActivity directly rather than
     * BaseActivity, so it also gets none of BaseActivity's bar styling or font scaling.
     */
    private Activity mActivity;
    private String mModuleType;
    public static final String module_type = "module_type";
    public static final String module_id = "module_id";
    private String mModuleId;
    /**
     * Holds only the most recent submission's subscription; each confirm replaces it.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        mActivity = this;
        Intent intent = getIntent();
        // Either extra may be null if the screen is started without it; both are copied into the
        // request unchanged.
        mModuleType = intent.getStringExtra(module_type);
        mModuleId = intent.getStringExtra(module_id);
        llOthers = findViewById(R.id.ll_others);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        mRv = findViewById(R.id.rv);
        tvText1 = findViewById(R.id.tv_1);
        tvText2 = findViewById(R.id.tv_2);
        tvText3 = findViewById(R.id.tv_3);
        tvText4 = findViewById(R.id.tv_4);
        tvText5 = findViewById(R.id.tv_5);
        etContent = findViewById(R.id.et_complaint);

        cont.add(tvText1.getText().toString());
        cont.add(tvText2.getText().toString());
        cont.add(tvText3.getText().toString());
        cont.add(tvText4.getText().toString());
        cont.add(tvText5.getText().toString());

        tvText1.setOnClickListener(this);
        tvText2.setOnClickListener(this);
        tvText3.setOnClickListener(this);
        tvText4.setOnClickListener(this);
        tvText5.setOnClickListener(this);

        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.e("------" + hasFocus);
                if (hasFocus) {
                    // Clearing the hint on focus keeps it from sitting behind typed text; it is
                    // not restored when focus leaves.
                    etContent.setHint("");
                }
            }
        });
        llOthers.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Defaults to 0, so confirming without tapping any reason submits the first reason's type.
     */
    private int pos = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_1:
                // pos is stored before dealView so that confirm later sends the same index that is
                // highlighted.
                pos = 0;
                dealView(0);
                break;
            case R.id.tv_2:
                pos = 1;
                dealView(1);
                break;
            case R.id.tv_3:
                pos = 2;
                dealView(2);
                break;
            case R.id.tv_4:
                pos = 3;
                dealView(3);
                break;
            case R.id.tv_5:
                pos = 4;
                dealView(4);
                break;

            case R.id.tv_confirm:
                commitComplaint(pos);
                break;
            case R.id.tv_cancel:
                finish();
                break;

        }
    }

    /**
     * The parameter shadows the field and only colors change here: exactly one reason view gets
     * color_main and the other four color_black, while a value outside 0 to 4 matches no branch
     * and leaves all colors as they were.
     */
    private void dealView(int pos) {
        if (pos == 0) {
            tvText1.setTextColor(getResources().getColor(R.color.color_main));
            tvText2.setTextColor(getResources().getColor(R.color.color_black));
            tvText3.setTextColor(getResources().getColor(R.color.color_black));
            tvText4.setTextColor(getResources().getColor(R.color.color_black));
            tvText5.setTextColor(getResources().getColor(R.color.color_black));
        } else if (pos == 1) {
            tvText1.setTextColor(getResources().getColor(R.color.color_black));
            tvText2.setTextColor(getResources().getColor(R.color.color_main));
            tvText3.setTextColor(getResources().getColor(R.color.color_black));
            tvText4.setTextColor(getResources().getColor(R.color.color_black));
            tvText5.setTextColor(getResources().getColor(R.color.color_black));

        } else if (pos == 2) {
            tvText1.setTextColor(getResources().getColor(R.color.color_black));
            tvText2.setTextColor(getResources().getColor(R.color.color_black));
            tvText3.setTextColor(getResources().getColor(R.color.color_main));
            tvText4.setTextColor(getResources().getColor(R.color.color_black));
            tvText5.setTextColor(getResources().getColor(R.color.color_black));
        } else if (pos == 3) {
            tvText1.setTextColor(getResources().getColor(R.color.color_black));
            tvText2.setTextColor(getResources().getColor(R.color.color_black));
            tvText3.setTextColor(getResources().getColor(R.color.color_black));
            tvText4.setTextColor(getResources().getColor(R.color.color_main));
            tvText5.setTextColor(getResources().getColor(R.color.color_black));
        } else if (pos == 4) {
            tvText1.setTextColor(getResources().getColor(R.color.color_black));
            tvText2.setTextColor(getResources().getColor(R.color.color_black));
            tvText3.setTextColor(getResources().getColor(R.color.color_black));
            tvText4.setTextColor(getResources().getColor(R.color.color_black));
            tvText5.setTextColor(getResources().getColor(R.color.color_main));
        }
    }

    /**
     * 提交投诉
     *
     * @param complaintType 所选投诉项的位置
     */
    private void commitComplaint(int complaintType) {
        ComplaitBeanRequest request = new ComplaitBeanRequest();
        request.moduleType = mModuleType;
        request.moduleId = mModuleId;
        // The 0-based index of the chosen reason view; tapping the third reason sends 2.
        request.complaintType = complaintType;
        request.complaintContent = etContent.getText().toString();
        ComplaintRequest complaintRequest = new ComplaintRequest();
        // The inner request becomes a JSON string inside the outer object, so in the final body
        // its quotes appear escaped within the feedbackContent value.
        complaintRequest.feedbackContent = new Gson().toJson(request);
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(complaintRequest));
        NetWorkManager.getApiService().commitComplaint(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                        // Kept so onDestroy can cancel a submission still in flight when the
                        // screen closes.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseInforOfResult result) {
                        if (result != null) {
                            int rspCode = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == rspCode) {
                                ToastUtils.toastMessage("您的举报提交成功");
                                // The screen stays open on rejection or network failure, so the
                                // user can resubmit without choosing the reason again.
                                finish();
                            }
                            else {
                                RefreshTokenUtil.refreshToken(result.status,result.msg,mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("提交失败，请检查网络后重试");

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");

                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Checks isDisposed so a finished or already cancelled subscription is not disposed again.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Static launcher: the module type and id are written under the same keys that onCreate reads
     * back.
     */
    public static void StartComplaintActivity(Activity activity, String moduleType, String id) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra(module_type, moduleType);
        intent.putExtra(module_id, id);
        activity.startActivity(intent);
    }


}
