/*
 * Shows a form for creating a club and sends it to the server. onCreate fills the school and
 * interest spinners from a constants JSON kept in SpTools, and their listeners store the chosen
 * item's code in mSchoolCode and mInterestCode. onResume then preselects the user's own school.
 * The switch sets isOpenFlag and shows or hides the promotion row. Pressing submit runs
 * createGroup, which checks the fields and posts them as JSON; on success it starts getGroupInfor
 * to put the new club into the RongIM group cache, and the screen closes.
 */
package com.market.club.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.CreateGroupRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfDataResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

//创建社团
public class CreateClubActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvCreate;
    EditText etName;
    EditText etDetail;
    EditText etPromotion;
    Switch mSwitch;
    LinearLayout rlPromotion;
    private boolean isOpenFlag = true;//是否公开 成员是否可申请加入
    /**
     * Holds the chosen school's code as a string; it stays null until a spinner selection or
     * onResume sets it, and createGroup refuses to submit while it is empty.
     */
    private String mSchoolCode;//所属学校
    /**
     * Holds the chosen interest tag's code as a string; createGroup refuses to submit while it is
     * null or empty.
     */
    private String mInterestCode;//标签
    private Spinner spinnerSchool;
    private Spinner spinnerInterest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCreate = findViewById(R.id.tv_create);
        etName = findViewById(R.id.et_name);
        etDetail = findViewById(R.id.et_detail);
        etPromotion = findViewById(R.id.et_promotion);
        rlPromotion = findViewById(R.id.rl_promotion);
        tvTitle.setText("创建社团");
        tvCreate.setVisibility(View.VISIBLE);
        tvCreate.setText("提交");


        spinnerSchool = findViewById(R.id.spiner_school);
        spinnerInterest = findViewById(R.id.spiner_interest);
        mSwitch = findViewById(R.id.switch_open);
        // The constants JSON is read from local storage, not fetched here. With nothing stored,
        // the empty default makes Gson return null, so the block below is skipped, both spinners
        // stay empty and createGroup stops at one of the code checks.
        String constantStr = SpTools.getString("constant_json", "");
        AllConstantResult allConstantResult = new Gson().fromJson(constantStr, AllConstantResult.class);
        if (allConstantResult != null && allConstantResult.data != null) {
            //所有学校的list集合
            List<AllConstantResult.DataDTO.SchoolEnumDTO> schoolCodeList = allConstantResult.data.schoolEnum;
            //公会兴趣标签的list集合
            List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList = allConstantResult.data.groupInterestTypeEnum;

            //从集合中拿出学校的名字
            List<String> list = new ArrayList<String>();
            // Names are copied in list order, so spinner position i maps back to
            // schoolCodeList.get(i) in the listener below.
            for (int i = 0; i < schoolCodeList.size(); i++) {
                list.add(schoolCodeList.get(i).name);
            }

            //从集合中拿出兴趣标签的名字
            List<String> listInterest = new ArrayList<String>();
            // Same order rule as the school list: position i of the interest spinner is
            // interestTpyeList.get(i).
            for (int i = 0; i < interestTpyeList.size(); i++) {
                listInterest.add(interestTpyeList.get(i).name);
            }

            //配置学校适配器
            ArrayAdapter<String> adapper = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
            //绑定学校适配器
            spinnerSchool.setAdapter(adapper);

            //配置兴趣标签适配器
            ArrayAdapter<String> adapperInterest = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listInterest);
            //绑定兴趣标签适配器
            spinnerInterest.setAdapter(adapperInterest);

            //学校的选中监听器
            spinnerSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The code, not the displayed name, is what createGroup sends as
                    // organizationLocation; appending an empty string turns it into a string
                    // whatever its type.
                    LogUtils.e("---spinnerSchool---" + schoolCodeList.get(position) + "---" + position);
                    //选中以后将code保存下来
                    mSchoolCode = schoolCodeList.get(position).code + "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The first tag is preset so the field already matches the spinner's first item before
            // any selection event; with an empty tag list it stays null and createGroup rejects
            // the submit.
            mInterestCode = interestTpyeList.isEmpty() ? null : interestTpyeList.get(0).code + "";
            //兴趣标签选中监听器
            spinnerInterest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.e("---spinnerSchool---" + interestTpyeList.get(position) + "---" + position);
                    //逻辑处理 拿到选中这个时候的code的值
                    mInterestCode = interestTpyeList.get(position).code + "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        //switch修改监听
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //isChecked为当前的switch最新状态，可根据此做对应的逻辑处理
                isOpenFlag = isChecked;
                // The promotion row is visible only for an open club, but createGroup still reads
                // and sends its text when the row is hidden.
                if (isOpenFlag) {
                    rlPromotion.setVisibility(View.VISIBLE);
                } else {
                    rlPromotion.setVisibility(View.GONE);
                }
            }
        });
        ivBack.setOnClickListener(this);
        tvCreate.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // This runs on every return to the screen, so the school spinner is reset to the user's
        // own school each time and replaces any other pick; the code is stored as a string, with
        // "0" when none is saved.
        super.onResume();
        //设置用户所属学校
        int schoolCode = Integer.parseInt(SpTools.getString("user_school_code", "0"));
        LogUtils.e("---onResume---schoolCode=" + schoolCode);
        // Spinner positions start at 0 and the stored code is taken to start at 1, so code 3
        // selects position 2. This matches only if the school list is ordered by code.
        // A user without a school (code 0) keeps the spinner's own selection.
        if (schoolCode > 0) {
            spinnerSchool.setSelection(schoolCode - 1);
            // mSchoolCode is also set directly, because setSelection to the position already shown
            // does not fire the listener.
            mSchoolCode = schoolCode + "";
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_create:
                createGroup();
                break;
        }
    }

    //创建社团
    private void createGroup() {
        // The checks run in a fixed order and stop at the first failure with a toast: empty name,
        // no school, no tag, name over 20 characters, then introduction over 200. For example, a
        // 21-character name with a school and tag chosen is rejected at the length check.
        String groupName = etName.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.toastMessage("社团名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(mSchoolCode)) {
            ToastUtils.toastMessage("社团组织不能为空");
            return;
        }
        if (TextUtils.isEmpty(mInterestCode)) {
            ToastUtils.toastMessage("兴趣标签组织不能为空");
            return;
        }
        if (groupName.length() > 20) {
            ToastUtils.toastMessage("社团名称最多20字");
            return;
        }
        String introduction = etDetail.getText().toString();
        // An empty introduction is allowed and is sent as an empty string.
        if (!TextUtils.isEmpty(introduction) && introduction.length() > 200) {
            ToastUtils.toastMessage("社团详情最多200字");
            return;
        }

        CreateGroupRequest createGroupRequest = new CreateGroupRequest();
        createGroupRequest.groupName = groupName;
        createGroupRequest.interestType = mInterestCode;
        createGroupRequest.introduction = introduction;
        // The server receives the open flag as the string "1" or "0".
        if (isOpenFlag) {
            createGroupRequest.openFlag = "1";
        } else {
            createGroupRequest.openFlag = "0";
        }
        createGroupRequest.promoteWord = etPromotion.getText().toString();
        createGroupRequest.organizationLocation = mSchoolCode;

        Gson gson = new Gson();
        String gsonStr = gson.toJson(createGroupRequest);
        // FormBody.create is the static RequestBody.create reached through a subclass, so the body
        // is the raw JSON text with a JSON media type, not form fields.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gsonStr);


        // The saved token goes along with the request; if none is stored, the literal fallback "is
        // null" is sent instead.
        NetWorkManager.getApiService().createGroup(requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().<BaseInforOfDataResult>applySchedulers())
                .subscribe(new Observer<BaseInforOfDataResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfDataResult baseInforOfResult) {
                        // A null result is ignored. Any status other than success goes to
                        // RefreshTokenUtil with the server message and this activity, and the
                        // screen stays open.
                        if (baseInforOfResult == null ) return;
                        // On success, data carries the new club's number. getGroupInfor only
                        // starts its lookup here, so the toast and finish() below do not wait for
                        // it.
                        if (ResultCode.REQUEST_SUECCESS.code == baseInforOfResult.status) {
                            //获取新社团信息并刷新本地缓存
                            getGroupInfor(baseInforOfResult.data);
                            ToastUtils.toastMessage("创建成功");
                            finish();
                        } else {
                            RefreshTokenUtil.refreshToken(baseInforOfResult.status, baseInforOfResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and shown as a toast. The screen stays open and the
                        // user can submit again.
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("创建失败");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }


    //获取社团具体信息
    private void getGroupInfor(String groupNumber) {
        //创建map
        HashMap<String, String> map = new HashMap<String, String>();
        // The club number is the only query field; the token is sent the same way as in
        // createGroup.
        map.put("groupNumber", groupNumber);
        NetWorkManager.getApiService().getGruopInfor(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().<GroupInforResult>applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupInforResult groupInforResult) {
                        if (groupInforResult == null ) return;
                        // Only a success status with non-null data updates the cache. Other
                        // statuses go to RefreshTokenUtil, and network errors are only logged,
                        // with nothing shown to the user.
                        if (ResultCode.REQUEST_SUECCESS.code == groupInforResult.status) {
                            GroupInforResult.DataDTO data = groupInforResult.data;
                            if (data != null) {
                                //刷新本地社团信息缓存
                                Group rongGroup = new Group(data.messageGroupId, data.groupName, data.profilePhotoAddress == null ? null : Uri.parse(data.profilePhotoAddress),data.groupNumber);
                                RongUserInfoManager.getInstance().refreshGroupInfoCache(rongGroup);
                            }
                        } else {
                            RefreshTokenUtil.refreshToken(groupInforResult.status, groupInforResult.msg, mActivity);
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
