/*
 * Screen for creating an activity: it fills school and interest spinners from a cached constants
 * JSON, lets the user pick a date and time into two text views, and on submit validates the
 * inputs, builds a CreateActivityRequest and posts it as JSON with the stored user token. onResume
 * must run after onCreate because it uses the spinner and date picker built there, and it
 * preselects the user's saved school the first time. A successful create passes the returned group
 * number to getGroupInfor, which fetches that group and refreshes the Rong IM group cache, and the
 * screen then closes. Non-success statuses go to RefreshTokenUtil.
 */
package com.market.club.activity;

import android.content.Intent;
import android.graphics.Color;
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

import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.TimePicker;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.CreateActivityRequest;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 创建活动界面
 */
public class CreateActivityActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CreateActivityActivity";
    /**
     * Intent extra key for the launch flag, compared against the values in flagArray.
     */
    public static final String flag_from = "flag_from";
    /**
     * Intent extra key for the association group number, read only when the launch flag is "2".
     */
    public static final String association_group_number = "association_group_number";
    /**
     * The two launch-flag values; only the second one ("2") causes the association group number to
     * be read in onCreate and sent in createActivity.
     */
    public static final String[] flagArray = new String[]{"1", "2"};
    private String mInterestCode;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvCreate;
    EditText etName;
    EditText etDetail;
    EditText etPromotion;
    EditText etLoaction;
    TextView tvDate;
    TextView tvTime;
    private Spinner spinnerSchool;
    private Spinner spinnerInterest;
    private String mSchoolCode;
    DatePicker datePicker;
    Switch mSwitch;
    /**
     * Starts true, so a request sent without touching the switch has openFlag "1".
     */
    private boolean isOpenFlag=true;
    LinearLayout llPromotion;
    private String mFlagFrom;
    /**
     * 社团编号
     */
    private String mAssociationGroupNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_activity);
        //获取上个界面的数据
        Intent intent = getIntent();
        //跳转标志
        mFlagFrom = intent.getStringExtra(flag_from);
        // This condition holds only when the flag equals "2", so for "1", null or any other value
        // mAssociationGroupNumber stays null.
        if(!flagArray[0].equals(mFlagFrom)&&flagArray[1].equals(mFlagFrom)){
            //社团编号
            mAssociationGroupNumber = intent.getStringExtra(association_group_number);
        }
        LogUtils.e("---CreateActivityActivity---mFlagFrom="+mFlagFrom);
        LogUtils.e("---CreateActivityActivity---mAssociationGroupNumber="+mAssociationGroupNumber);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCreate = findViewById(R.id.tv_create);
        tvCreate.setVisibility(View.VISIBLE);
        //活动名称
        etName = findViewById(R.id.et_name);
        //活动详情
        etDetail = findViewById(R.id.et_detail);
        //活动宣传语
        etPromotion = findViewById(R.id.et_promotion);
        //宣传语的布局
        llPromotion = findViewById(R.id.rl_promotion);
        //活动地点
        etLoaction = findViewById(R.id.et_loacation);
        tvDate = findViewById(R.id.tv_date);
        tvTime = findViewById(R.id.tv_time);
        tvTitle.setText("创建活动");
        tvCreate.setText("提交");
        spinnerSchool = findViewById(R.id.spiner_school);
        spinnerInterest = findViewById(R.id.spiner_interest);
        //开关
        mSwitch = findViewById(R.id.switch_open);
        // One picker instance is kept for the whole screen so that onResume can reset its range
        // and preselected day before getDate shows it.
        datePicker = new DatePicker(this);
        //设置数据
        String jsonStr = SpTools.getString("constant_json", "");
        Gson gson = new Gson();
        // When nothing usable is cached, the spinners get no adapters and the interest code stays
        // null. createActivity then stops at the interest-label check.
        AllConstantResult allConstantResult = gson.fromJson(jsonStr, AllConstantResult.class);
        if (allConstantResult != null && allConstantResult.data != null) {
            // The spinner listeners below index these same lists by position, so adapter order and
            // list order must match for the codes to line up with the shown names.
            final List<AllConstantResult.DataDTO.SchoolEnumDTO> schoolCodeList = allConstantResult.data.schoolEnum;
            final List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList = allConstantResult.data.groupInterestTypeEnum;
            //初始化适配器
            List<String> strSchoolEnum = new ArrayList<>();
            for (int i = 0; i < schoolCodeList.size(); i++) {
                strSchoolEnum.add(schoolCodeList.get(i).name);
            }
            //兴趣标签
            List<String> strInterestEnum = new ArrayList<>();
            for (int i = 0; i < interestTpyeList.size(); i++) {
                strInterestEnum.add(interestTpyeList.get(i).name);
            }
            // The adapter shows only the names; the matching codes are looked up by position in
            // the selection listener.
            ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.
                    layout.simple_list_item_1, strSchoolEnum);
            //设置适配器
            spinnerSchool.setAdapter(adapter);
            //初始化适配器
            ArrayAdapter adapter2 = new ArrayAdapter<String>(this, android.R.
                    layout.simple_list_item_1, strInterestEnum);
            //设置适配器
            spinnerInterest.setAdapter(adapter2);
            spinnerSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.e("---spinnerSchool---" + schoolCodeList.get(position) + "---" + position);
                    // Concatenating with "" turns the code into the string form that
                    // createActivity sends as organizationLocation.
                    mSchoolCode = schoolCodeList.get(position).code + "";

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            //设置默认值
            mInterestCode = interestTpyeList.isEmpty() ? null : interestTpyeList.get(0).code + "";
            spinnerInterest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.e("---spinnerSchool---" + interestTpyeList.get(position) + "---" + position);
                    // Same position-based lookup as the school spinner; mInterestCode becomes the
                    // request's interestType.
                    mInterestCode = interestTpyeList.get(position).code + "";

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
         /*
            开关点击事件
             */
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isOpenFlag is read in createActivity to send openFlag "1" or "0"; the promotion
                // text is sent either way, hidden or not.
                isOpenFlag = isChecked;
                if (isOpenFlag) {
                    //设置为公开||显示宣传语
                    llPromotion.setVisibility(View.VISIBLE);
                } else {
                    //设置为隐藏||不用显示
                    llPromotion.setVisibility(View.GONE);
                }

            }
        });
        ivBack.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //根据sp 初始化学校为当前的学校
        int schoolCode = Integer.parseInt(SpTools.getString("user_school_code", "0"));
        LogUtils.e("---onResume---schoolCode=" + schoolCode);
        // Spinner positions are taken as school code minus one, so code 3 selects the third
        // school. The stored value must be a decimal integer string, or parseInt throws.
        // A user without a school (code 0) keeps the spinner's own selection.
        if (TextUtils.isEmpty(mSchoolCode)) {
            if (schoolCode > 0) {
                spinnerSchool.setSelection(schoolCode - 1);
            }
            // Only the first resume applies the saved school. Later resumes keep the school
            // picked earlier.
            mSchoolCode = schoolCode + "";
        }
        //时间默认当前
        // 0. 获取当前的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 1. 构造可选的日历的范围
        datePicker.setDateRangeStart(currYear, 1, 1);
        datePicker.setDateRangeEnd(currYear + 2, 12, 31);
        // 2. 设置指定的选项值
        datePicker.setSelectedItem(currYear, currMonth + 1, currDay);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the four views given this listener in onCreate reach here.
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //创建
            case R.id.tv_create:
                //提交创建活动
                createActivity();
                break;
            //选择日期
            case R.id.tv_date:
                getDate();
                break;
            //选择时间
            case R.id.tv_time:
                getTime();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns without sending:
     * name, school code, interest code, name length up to 20, detail length up to 200, location
     * present, location length up to 50. Date and time are not checked.
     */
    private void createActivity() {
        //校验数据是否为空
        String activityName = etName.getText().toString();
        if (TextUtils.isEmpty(activityName)) {
            ToastUtils.toastMessage("活动名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(mSchoolCode)) {
            ToastUtils.toastMessage("活动组织地不能为空");
            return;
        }
        if (TextUtils.isEmpty(mInterestCode)) {
            ToastUtils.toastMessage("兴趣标签组织不能为空");
            return;
        }

        // The empty check above runs first, so this only rejects names of 21 or more characters.
        if(activityName.length()>20){
            ToastUtils.toastMessage("活动名称最多20字");
            return;
        }
        String detail = etDetail.getText().toString();
        // An empty detail is allowed and is sent as an empty introduction.
        if(!TextUtils.isEmpty(detail)&&detail.length()>200){
            ToastUtils.toastMessage("活动详情最多200字");
            return;
        }
        CreateActivityRequest request = new CreateActivityRequest();
        String location = etLoaction.getText().toString();
        if (TextUtils.isEmpty(location)) {
            ToastUtils.toastMessage("活动地点不能为空");
            return;
        }
        if(location.length()>50){
            ToastUtils.toastMessage("活动详情最多50字");
            return;
        }
        request.activityLocation = location;
        // Joins the two display texts with a space, for example "2-5-6 14:30:00" shaped as
        // year-month-day and hour:minute:00; if a picker was never used, whatever text the view
        // holds is sent.
        request.activityTime = tvDate.getText().toString() + " " + tvTime.getText().toString();
        request.groupName = activityName;
        request.interestType = mInterestCode;
        request.introduction = detail;
        request.openFlag=isOpenFlag?"1":"0";
        request.promoteWord=etPromotion.getText().toString();
        request.organizationLocation = mSchoolCode;
        // Only a launch with flag "2" attaches the association group number; other launches leave
        // that request field unset.
        if(flagArray[1].equals(mFlagFrom)) {
            request.associationGroupNumber = mAssociationGroupNumber;
        }
        MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        // The body is the Gson JSON of the request sent with an application/json type, even though
        // it is created through FormBody.
        RequestBody body = FormBody.create(jsonMediaType, gson.toJson(request));
        // When no token is stored the header value is the literal default string rather than null.
        NetWorkManager.getApiService().createActivity(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfDataResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfDataResult baseinforofdataresult) {
                        // A null result is ignored with no toast, so the screen stays open.
                        if (baseinforofdataresult != null) {
                            int status = baseinforofdataresult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                //获取数据
                                getGroupInfor(baseinforofdataresult.data);
                                ToastUtils.toastMessage("创建成功");
                                CreateActivityActivity.this.finish();
                            } else {
                                // Any status other than success is handed to RefreshTokenUtil
                                // along with the server message; no toast is shown here.
                                RefreshTokenUtil.refreshToken(baseinforofdataresult.status, baseinforofdataresult.msg,
                                        CreateActivityActivity.this.mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // Network or parse failures reach this branch and leave the form filled so
                        // the user can resubmit.
                        ToastUtils.toastMessage("创建失败");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * Builds a fresh picker on every tap, preselected to the current hour and minute.
     */
    private void getTime() {
        TimePicker picker = new TimePicker(this);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        picker.setSelectedItem(hour, minute);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // Seconds are always written as "00", giving hour:minute:00, the time half of
                // activityTime.
                String timeStr = hour + ":" + minute + ":" + "00";
                LogUtils.e("---onTimePicked---hour=" + hour + "---minute=" + minute);
                LogUtils.e("---onTimePicked---hour=" + timeStr);
                tvTime.setText(timeStr);
            }
        });
        picker.show();
    }

    /**
     * Reuses the shared picker, so the range and preselected day set in onResume still apply, and
     * re-registers the listener on every tap.
     */
    private void getDate() {

        datePicker.setSelectedTextColor(Color.parseColor("#ff6905"));
        // 0. 获取当前的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 1. 构造可选的日历的范围
        datePicker.setDateRangeStart(currYear, 1, 1);
        datePicker.setDateRangeEnd(currYear + 2, 12, 31);
        // 2. 设置点击监听事件
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

            @Override
            public void onDatePicked(String year, String month, String day) {
                LogUtils.e("---onDatePicked---year=" + year + "---currYear=" + currYear);
                LogUtils.e("---onDatePicked---month=" + month + "---currMonth=" + currMonth);
                LogUtils.e("---onDatePicked---day=" + day + "---currDay=" + currDay);
                boolean flag=true;
                StringBuilder sb = new StringBuilder();
                // Rejects dates past today's month and day two years ahead. Example: with a
                // current month index of 4, currMonth + 1 is 5, so in year currYear + 2 month 6
                // fails at once, while month 5 fails only when its day is later than today's day.
                if (Integer.valueOf(year)==currYear + 2) {
                    if (Integer.valueOf(month) > currMonth + 1) {
                        ToastUtils.toastMessage("您只能选择我两年内的日期");
                        flag=false;
                    } else {
                        if (Integer.valueOf(month) == currMonth + 1 && Integer.valueOf(day) > currDay) {
                            ToastUtils.toastMessage("您只能选择我两年内的日期");
                            flag=false;
                        }
                    }

                }

                sb.append(year);
                sb.append("-");
                sb.append(month);
                sb.append("-");
                sb.append(day);
                // A rejected date still builds the string but only logs it, leaving the previous
                // date text unchanged.
                if(flag) {
                    tvDate.setText(sb.toString());
                    LogUtils.e("---onDatePicked---" + sb.toString());
                }else{
                    LogUtils.e("---onDatePicked---" + sb.toString());
                }

            }

        });
        // 3. 显示-弹出菜单
        datePicker.show();
    }

    /**
     * 获取群聊信息
     */
    private void getGroupInfor(String groupNumber) {
        // The group is looked up by the groupNumber parameter that the create response returned.
        HashMap<String, String> fineMap = new HashMap<>();
        fineMap.put("groupNumber", groupNumber);
        NetWorkManager.getApiService().getGruopInfor(fineMap, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupInforResult groupinforresult) {
                        if (groupinforresult != null) {
                            int status = groupinforresult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == status) {
                                //群信息
                                GroupInforResult.DataDTO data = groupinforresult.data;
                                if (data != null) {
                                    // Builds the IM group from the server's message group id, name
                                    // and photo; a missing photo address gives a null Uri instead
                                    // of parsing null.
                                    Group group = new Group(data.messageGroupId,
                                            data.groupName,
                                            data.profilePhotoAddress == null ? null : Uri.parse(data.profilePhotoAddress), data.groupNumber);

                                    //需要更新群信息
                                    RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                                }
                            } else {
                                // Non-success status goes through the same token handler as in
                                // createActivity.
                                RefreshTokenUtil.refreshToken(groupinforresult.status, groupinforresult.msg,
                                        CreateActivityActivity.this.mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed lookup is only logged; the activity itself was already created,
                        // so no error is shown.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
