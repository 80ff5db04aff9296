/*
 * Edits one property of a chat group and sends it to the server, with the property chosen by the
 * "type" intent extra, "1" to "9". onCreate binds the views, shows the section for that type,
 * wires the listeners and fills the interest and school spinners from a constants JSON cached in
 * SpTools. onResume fetches the group's details, which fill the edit fields, store the default
 * values the text watchers compare against, and set mGroupType and mGroupRole. A commit click then
 * builds a club or activity update request according to mGroupType, so those commits send nothing
 * until that fetch has succeeded. A success response closes the screen, and any other status is
 * handed to RefreshTokenUtil.
 */
package com.market.club.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.TimePicker;

import com.bumptech.glide.request.RequestOptions;
import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.request.UpdateActivityGroupRequest;
import com.market.club.bean.request.UpdateClubGroupRequest;
import com.market.club.bean.request.UpdateGroupPersonalNameRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registers itself as the click listener for the back icon, the commit buttons and the date and
 * time labels, and onClick tells them apart by view id.
 */
public class ModifyGroupActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlUpdateNameGroup;
    EditText etName;
    TextView tvCommitName;
    RelativeLayout rlUpdateNameUser;
    EditText etNameUser;
    TextView tvCommitNameUser;
    RelativeLayout llUpdatePromote;
    EditText etPromote;
    TextView tvCommitPromote;
    Switch aSwitchPro;
    RelativeLayout rlInterest;
    TextView tvCommitInterest;
    Spinner spinnerInterest;
    RelativeLayout rlSchool;
    TextView tvCommitSchool;
    Spinner spinnerSchool;
    RelativeLayout rlUnbind;
    TextView tvCommitUnbind;
    RelativeLayout rlUpdateIntroduction;
    EditText etIntroduction;
    TextView tvCommitIntroduction;
    RelativeLayout rlUpdateLocation;
    EditText etLocation;
    TextView tvCommitLocation;
    RelativeLayout rlUpdateTime;
    TextView tvCommitTime;
    TextView tvDate;
    TextView tvTime;
    /**
     * Picks which section onCreate shows and which field the group-name commit sends. The "-1"
     * default is replaced in onCreate by the intent extra, which is null if the extra is absent,
     * and then no section is made visible.
     */
    private String mTypePage = "-1";
    /**
     * Static, so it is shared by every instance of this activity and overwritten by the latest
     * onCreate; every request builder below reads it as the group key.
     */
    public static String mGroupNumber;
    /**
     * Spinner position i maps to element i of this list because the adapter's names are built in
     * list order; the school list works the same way.
     */
    List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> interestTpyeList;
    List<AllConstantResult.DataDTO.SchoolEnumDTO> schoolTpyeList;

    /**
     * These defaults are set by getGroupInfor before the matching field's text, and the text
     * watchers compare typed text against them to decide whether a commit is allowed.
     */
    private String defaultNameGroup;
    private String defaultNameUser;
    private String defaultPromote;
    private String defaultIntroduction;
    private String defaultLocation;
    /**
     * Stays null until the spinner reports a selection; it then holds the selected entry's code as
     * text.
     */
    private String mInterestCode;
    private String mSchoolCode;

    /**
     * Set to 0 when the server sends the text "null", 1 for role 1, and 2 for any other number.
     */
    private int mGroupRole = -1;
    /**
     * Stays -1 until getGroupInfor succeeds; 1 sends commits to the club update, 2 to the activity
     * update, and any other value makes those commits do nothing.
     */
    private int mGroupType = -1;
    /**
     * Created once and reused, so getDate sets its colour, range and listener again on every call.
     */
    DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_modify);
        // Initialises the immersive status bar with light status-bar text.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Both extras are logged right away; a missing groupNumber leaves a null key for every
        // later request.
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        mTypePage = getIntent().getStringExtra("type");
        LogUtils.e("---GroupModifyActivity---mGroupNumber=" + mGroupNumber);
        LogUtils.e("---GroupModifyActivity---mType=" + mTypePage);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlUpdateNameGroup = findViewById(R.id.rl_update_group_name);
        etName = findViewById(R.id.et_name);
        tvCommitName = findViewById(R.id.tv_commit_name);
        rlUpdateNameUser = findViewById(R.id.rl_update_user_name);
        etNameUser = findViewById(R.id.et_name_user);
        tvCommitNameUser = findViewById(R.id.tv_commit_name_user);
        llUpdatePromote = findViewById(R.id.ll_update_promote);
        etPromote = findViewById(R.id.et_promotion);
        tvCommitPromote = findViewById(R.id.tv_commit_promote);
        aSwitchPro = findViewById(R.id.switch_open);
        rlInterest = findViewById(R.id.rl_update_interest);
        tvCommitInterest = findViewById(R.id.tv_commit_interest);
        spinnerInterest = findViewById(R.id.spiner_interest);
        rlSchool = findViewById(R.id.rl_update_school);
        tvCommitSchool = findViewById(R.id.tv_commit_school);
        spinnerSchool = findViewById(R.id.spiner_school);
        rlUnbind = findViewById(R.id.rl_unbind);
        tvCommitUnbind = findViewById(R.id.tv_commit_unbind);
        rlUpdateIntroduction = findViewById(R.id.rl_update_introduction);
        etIntroduction = findViewById(R.id.et_introduction);
        tvCommitIntroduction = findViewById(R.id.tv_commit_introduction);
        rlUpdateLocation = findViewById(R.id.rl_update_location);
        etLocation = findViewById(R.id.et_location);
        tvCommitLocation = findViewById(R.id.tv_commit_location);
        // The location and time commits get their listeners here. In onClick both go straight to
        // the activity update without checking mGroupType.
        tvCommitLocation.setOnClickListener(this);
        rlUpdateTime = findViewById(R.id.rl_update_time);
        tvCommitTime = findViewById(R.id.tv_commit_time);
        tvCommitTime.setOnClickListener(this);
        tvDate = findViewById(R.id.tv_date);
        tvTime = findViewById(R.id.tv_time);
        tvDate.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        // The picker is built here rather than in getDate, so a single instance serves every date
        // pick.
        datePicker = new DatePicker(this);

        // The type number selects the title and the visible section. Apart from type 2, which also
        // hides the group-name row, each branch only makes its own section visible, and the other
        // rows keep the visibility the layout gives them.
        if ("1".equals(mTypePage)) {
            rlUpdateNameGroup.setVisibility(View.VISIBLE);
            tvTitle.setText("修改群聊名片");
        } else if ("2".equals(mTypePage)) {
            rlUpdateNameGroup.setVisibility(View.GONE);
            rlUpdateNameUser.setVisibility(View.VISIBLE);
            tvTitle.setText("修改我在群内昵称");
        } else if ("3".equals(mTypePage)) {
            tvTitle.setText("修改群推广语");
            llUpdatePromote.setVisibility(View.VISIBLE);
        } else if ("4".equals(mTypePage)) {
            tvTitle.setText("修改群的兴趣标签");
            rlInterest.setVisibility(View.VISIBLE);
        } else if ("5".equals(mTypePage)) {
            tvTitle.setText("修改群的组织地方");
            rlSchool.setVisibility(View.VISIBLE);
        } else if ("6".equals(mTypePage)) {
            tvTitle.setText("解除绑定");
            rlUnbind.setVisibility(View.VISIBLE);
        } else if ("7".equals(mTypePage)) {
            tvTitle.setText("修改群简介");
            rlUpdateIntroduction.setVisibility(View.VISIBLE);
        } else if ("8".equals(mTypePage)) {
            tvTitle.setText("修改活动地方");
            rlUpdateLocation.setVisibility(View.VISIBLE);
        } else if ("9".equals(mTypePage)) {
            tvTitle.setText("修改活动时间");
            rlUpdateTime.setVisibility(View.VISIBLE);
        }

        // These three commits start disabled until a watcher sees a non-empty value that differs
        // from the fetched default. The interest, school, introduction, location and time commits
        // keep the enabled state the layout gives them.
        tvCommitName.setEnabled(false);
        tvCommitNameUser.setEnabled(false);
        tvCommitPromote.setEnabled(false);

        ivBack.setOnClickListener(this);
        tvCommitName.setOnClickListener(this);
        tvCommitNameUser.setOnClickListener(this);
        tvCommitPromote.setOnClickListener(this);
        tvCommitInterest.setOnClickListener(this);
        tvCommitSchool.setOnClickListener(this);
        tvCommitUnbind.setOnClickListener(this);
        tvCommitIntroduction.setOnClickListener(this);

        // A checked change only installs a click listener on the switch, and that click listener
        // enables the promote commit. So a change made by setChecked in getGroupInfor leaves the
        // button state alone, while a user tap, which toggles and then runs the click listener,
        // enables it.
        aSwitchPro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.e("---onCheckedChanged---");
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvCommitPromote.setEnabled(true);
                    }
                });
            }
        });
        // Enables the commit when the text is non-empty and differs from defaultNameGroup, and
        // disables it when they are equal. Empty text leaves the state unchanged. Example: with
        // default "A", typing "AB" enables the commit, deleting back to "A" disables it, and
        // clearing to "" keeps it disabled.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The setText call in getGroupInfor also fires this method; because the default
                // was stored first, the fetched name matches it and the commit stays disabled.
                String newGroupName = s.toString();
                LogUtils.e("---onTextChanged---" + newGroupName);
                if (!TextUtils.isEmpty(newGroupName)) {
                    if (!TextUtils.equals(defaultNameGroup, newGroupName)) {
                        tvCommitName.setEnabled(true);
                    } else {
                        tvCommitName.setEnabled(false);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the group-name watcher, but it calls equals on defaultNameUser directly, so
        // it relies on getGroupInfor having set that default before the field receives text.
        etNameUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newGroupName = s.toString();
                LogUtils.e("---onTextChanged---" + newGroupName);
                if (!TextUtils.isEmpty(newGroupName)) {
                    if (!defaultNameUser.equals(newGroupName)) {
                        tvCommitNameUser.setEnabled(true);
                    } else {
                        tvCommitNameUser.setEnabled(false);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same enable rule for the promotion text, compared against defaultPromote with the
        // null-tolerant TextUtils.equals.
        etPromote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newGroupName = s.toString();
                LogUtils.e("---onTextChanged---" + newGroupName);
                if (!TextUtils.isEmpty(newGroupName)) {
                    if (!TextUtils.equals(defaultPromote, newGroupName)) {
                        tvCommitPromote.setEnabled(true);
                    } else {
                        tvCommitPromote.setEnabled(false);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same enable rule for the introduction, compared against defaultIntroduction.
        etIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newGroupName = s.toString();
                LogUtils.e("---onTextChanged---" + newGroupName);
                if (!TextUtils.isEmpty(newGroupName)) {
                    if (!TextUtils.equals(defaultIntroduction, newGroupName)) {
                        tvCommitIntroduction.setEnabled(true);
                    } else {
                        tvCommitIntroduction.setEnabled(false);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule for the activity location; like the user-name watcher it calls equals on
        // defaultLocation, which getGroupInfor sets just before filling this field.
        etLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newGroupName = s.toString();
                LogUtils.e("---onTextChanged---" + newGroupName);
                if (!TextUtils.isEmpty(newGroupName)) {
                    if (!defaultLocation.equals(newGroupName)) {
                        tvCommitLocation.setEnabled(true);
                    } else {
                        tvCommitLocation.setEnabled(false);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When nothing is cached, the empty-string default makes Gson return null, so the checks
        // below skip spinner setup and both spinners stay without adapters.
        String constantStr = SpTools.getString("constant_json", "");
        Gson constantGson = new Gson();
        AllConstantResult allConstantResult = constantGson.fromJson(constantStr, AllConstantResult.class);
        if (allConstantResult != null) {
            if (allConstantResult.data != null) {
                interestTpyeList = allConstantResult.data.groupInterestTypeEnum;
                schoolTpyeList = allConstantResult.data.schoolEnum;
                List<String> interestList = new ArrayList<>();
                // Builds the display names in list order so that adapter position i matches
                // interestTpyeList index i, which onItemSelected depends on.
                for (int i = 0; i < interestTpyeList.size(); i++) {
                    interestList.add(interestTpyeList.get(i).name);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, interestList);
                spinnerInterest.setAdapter(adapter);
                // A Spinner reports its initial selection after the adapter is set and again after
                // setSelection in getGroupInfor. So mInterestCode gets a value and the commit is
                // enabled without the user touching the spinner.
                spinnerInterest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        LogUtils.e("---spinnerSchool---" + interestTpyeList.get(i) + "---" + i);
                        // The code is turned into text by concatenation; for example, code 3
                        // becomes "3".
                        mInterestCode = "" + interestTpyeList.get(i).code;
                        tvCommitInterest.setEnabled(true);

                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                // Built the same way as the interest list, so position i maps to schoolTpyeList
                // index i.
                List<String> schoolList = new ArrayList<>();
                for (int i = 0; i < schoolTpyeList.size(); i++) {
                    schoolList.add(schoolTpyeList.get(i).name);
                }
                ArrayAdapter<String> schoolAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, schoolList);
                spinnerSchool.setAdapter(schoolAdapter);
                spinnerSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        LogUtils.e("---spinnerSchool---" + schoolTpyeList.get(i) + "---" + i);
                        // The school code goes into mSchoolCode, which both update builders send
                        // as organizationLocation.
                        mSchoolCode = "" + schoolTpyeList.get(i).code;
                        tvCommitSchool.setEnabled(true);
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        }

    }

    @Override
    public void onClick(View v) {
        // The group-name commit passes mTypePage on. The other commits pass the fixed type number
        // that onCreate uses for their section. The user-name and unbind commits call their own
        // endpoints, and the date and time labels only open pickers.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit_name:
                // If mGroupType is still -1 because the fetch has not succeeded, neither branch
                // runs and the click sends nothing.
                if (mGroupType == 1) {
                    updateClubGroupInfor(mTypePage);
                } else if (mGroupType == 2) {
                    updateActivityGroupInfor(mTypePage);
                }
                break;
            // Always goes to the activity update, since a location belongs to activity groups only
            // in this screen.
            case R.id.tv_commit_location:
                updateActivityGroupInfor("8");
                break;
            case R.id.tv_commit_introduction:
                if (mGroupType == 1) {
                    updateClubGroupInfor("7");
                } else if (mGroupType == 2) {
                    updateActivityGroupInfor("7");
                }
                break;
            case R.id.tv_commit_school:
                if (mGroupType == 1) {
                    updateClubGroupInfor("5");
                } else if (mGroupType == 2) {
                    updateActivityGroupInfor("5");
                }
                break;

            case R.id.tv_commit_name_user:
                updateGroupUserName();
                break;
            case R.id.tv_commit_promote:
                LogUtils.e("------mGroupType=" + mGroupType);
                if (mGroupType == 1) {
                    updateClubGroupInfor("3");
                } else if (mGroupType == 2) {
                    updateActivityGroupInfor("3");
                }
                break;
            // Unbinding sends no field other than the group number and is not gated by mGroupType.
            case R.id.tv_commit_unbind:
                unBindGroup();
                break;
            case R.id.tv_commit_time:
                updateActivityGroupInfor("9");
                break;

            case R.id.tv_date:
                getDate();
                break;
            case R.id.tv_time:
                getTime();
                break;
            case R.id.tv_commit_interest:
                if (mGroupType == 1) {
                    updateClubGroupInfor("4");
                } else if (mGroupType == 2) {
                    updateActivityGroupInfor("4");
                }
                break;

        }
    }

    /**
     * The fetch runs on every resume. Returning from the background therefore replaces uncommitted
     * edits with the server's values and resets the defaults the watchers use.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGroupInfor();
    }

    /**
     * Loads the group's details and seeds every section's field, the defaults and the group type
     * and role from one response.
     */
    private void getGroupInfor() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupNumber", mGroupNumber);
        // When no token is stored, the literal "is null" is sent in its place.
        NetWorkManager.getApiService().getGruopInfor(map, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<GroupInforResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(GroupInforResult result) {
                if (result != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                        GroupInforResult.DataDTO dataDTO = result.data;
                        RequestOptions.circleCropTransform();
                        // The default must be stored before setText, because setText fires the
                        // watcher, and the watcher must see the fetched name as unchanged so it
                        // disables the commit.
                        defaultNameGroup = dataDTO.groupName;
                        LogUtils.e("---onTextChanged222----");
                        etName.setText(dataDTO.groupName);
                        // With no member note, the stored user name serves as both the default and
                        // the shown nickname, so the commit stays disabled until it is edited.
                        if (dataDTO.memberNotes == null) {
                            defaultNameUser = SpTools.getString("user_name", "");
                            etNameUser.setText(SpTools.getString("user_name", ""));
                        } else {
                            defaultNameUser = dataDTO.memberNotes;
                            etNameUser.setText(dataDTO.memberNotes);
                        }

                        defaultPromote = dataDTO.promoteWord;
                        etPromote.setText(dataDTO.promoteWord);

                        defaultIntroduction = dataDTO.introduction;
                        etIntroduction.setText(dataDTO.introduction);

                        defaultLocation = dataDTO.activityLocation;
                        etLocation.setText(dataDTO.activityLocation);

                        // Characters 0 to 9 go to the date label and everything after index 11 to
                        // the time label, skipping the separator at index 10. This matches the
                        // date + " " + time text that type 9 sends. A value shorter than 11
                        // characters would make substring throw.
                        if (dataDTO.activityTime != null) {
                            tvDate.setText(dataDTO.activityTime.substring(0, 10));
                            tvTime.setText(dataDTO.activityTime.substring(11));
                        }

                        // interestType is treated as one higher than the spinner position; for
                        // example, interestType 3 selects position 2, which also fires the spinner
                        // listener.
                        spinnerInterest.setSelection(dataDTO.interestType - 1);
                        // From here on, the commit clicks route to the club or activity update
                        // according to this value.
                        mGroupType = dataDTO.groupType;
                        String groupRoleStr = dataDTO.groupRole;
                        // The role arrives as text. The literal "null" maps to 0, and anything
                        // else is parsed, so "1" maps to 1 and, for example, "3" maps to 2.
                        // Non-numeric text makes parseInt throw.
                        if ("null".equals(groupRoleStr)) {
                            mGroupRole = 0;
                        } else {
                            int groupRole = Integer.parseInt(groupRoleStr);
                            if (1 == groupRole) {
                                mGroupRole = 1;
                            } else {
                                mGroupRole = 2;
                            }
                        }

                        // openFlag 1 checks the switch and any other value clears it; a change
                        // here installs the switch's click listener but does not enable the
                        // promote commit.
                        if (1 == dataDTO.openFlag) {
                            aSwitchPro.setChecked(true);
                        } else {
                            aSwitchPro.setChecked(false);
                        }

                    } else {
                        // A non-success status, with its message and this activity, is handed to
                        // RefreshTokenUtil.
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch is only logged; the fields keep what they showed before, and
                // mGroupType keeps its previous value.
                LogUtils.e("TAG", "---onError---");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }

    /**
     * Builds an activity-group update holding only the group number and the field named by type
     * (the promotion with its open flag). Gson leaves null fields out of the JSON by default, so
     * the other properties are not sent.
     */
    private void updateActivityGroupInfor(String type) {
        UpdateActivityGroupRequest updateActivityGroupRequest = new UpdateActivityGroupRequest();
        updateActivityGroupRequest.groupNumber = mGroupNumber;
        // An empty name shows a toast and returns before any request is built or sent.
        if ("1".equals(type)) {
            String newGroupName = etName.getText().toString();
            if (TextUtils.isEmpty(newGroupName)) {
                ToastUtils.toastMessage("新群名不能为空");
                return;
            }
            updateActivityGroupRequest.groupName = newGroupName;
        } else if ("3".equals(type)) {
            String pormote = etPromote.getText().toString();
            if (TextUtils.isEmpty(pormote)) {
                // Focus moves to the empty promotion field so the user can type straight away.
                etPromote.requestFocus();
                ToastUtils.toastMessage("新推广语不能为空");
                return;
            }
            updateActivityGroupRequest.promoteWord = pormote;
            updateActivityGroupRequest.openFlag = aSwitchPro.isChecked() ? "1" : "0";
        } else if ("4".equals(type)) {
            // mInterestCode is null until the spinner has reported a selection.
            updateActivityGroupRequest.interestType = mInterestCode;
        } else if ("5".equals(type)) {
            updateActivityGroupRequest.organizationLocation = mSchoolCode;
        } else if ("7".equals(type)) {
            // Unlike the name, promotion and location, the introduction has no emptiness check, so
            // an empty text is sent as "".
            updateActivityGroupRequest.introduction = etIntroduction.getText().toString();
        } else if ("8".equals(type)) {
            // An empty location is refused with focus and a toast, like the promotion.
            String pormote = etLocation.getText().toString();
            if (TextUtils.isEmpty(pormote)) {
                etLocation.requestFocus();
                ToastUtils.toastMessage("活动地点不能为空");
                return;
            }
            updateActivityGroupRequest.activityLocation = etLocation.getText().toString();
        } else if ("9".equals(type)) {
            // Joins the two labels with a space. For example, date text "D" and time text "T"
            // become "D T". If the user picked nothing, the labels still hold the fetched value
            // split at that same space.
            updateActivityGroupRequest.activityTime = tvDate.getText().toString() + " " + tvTime.getText().toString();
        }
        Gson gson = new Gson();
        // FormBody.create is the static create inherited from RequestBody, so the body is the raw
        // JSON with the JSON media type, not form-encoded fields.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(updateActivityGroupRequest));
        NetWorkManager.getApiService().updateActivityGroupInfor(requestBody, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult result) {
                if (result != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                        // Success closes the screen without a toast; onResume of the previous
                        // screen is left to show the new value.
                        finish();
                    } else {
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
                // Network failures show a retry toast and keep the screen open, so the user can
                // commit again.
                ToastUtils.toastMessage("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }

    /**
     * Builds a club-group update in the same way as the activity version. It handles types 1, 3,
     * 4, 5 and 7, and any other type sends a request that carries only the group number.
     */
    private void updateClubGroupInfor(String type) {
        UpdateClubGroupRequest updateClubGroupRequest = new UpdateClubGroupRequest();
        updateClubGroupRequest.groupNumber = mGroupNumber;

        if ("1".equals(type)) {
            String newGroupName = etName.getText().toString();
            if (TextUtils.isEmpty(newGroupName)) {
                ToastUtils.toastMessage("新群名不能为空");
                return;
            }
            updateClubGroupRequest.groupName = newGroupName;
        } else if ("3".equals(type)) {
            String pormote = etPromote.getText().toString();
            if (TextUtils.isEmpty(pormote)) {
                etPromote.requestFocus();
                ToastUtils.toastMessage("新推广语不能为空");
                return;
            }
            updateClubGroupRequest.promoteWord = pormote;
            // The open flag goes with the promotion as the text "1" or "0".
            if (aSwitchPro.isChecked()) {
                updateClubGroupRequest.openFlag = "1";
            } else {
                updateClubGroupRequest.openFlag = "0";
            }
        } else if ("4".equals(type)) {
            updateClubGroupRequest.interestType = mInterestCode;
        } else if ("5".equals(type)) {
            updateClubGroupRequest.organizationLocation = mSchoolCode;
        } else if ("7".equals(type)) {
            updateClubGroupRequest.introduction = etIntroduction.getText().toString();
        }

        Gson gson = new Gson();
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(updateClubGroupRequest));
        NetWorkManager.getApiService().updateClubGroupInfor(requestBody, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult result) {
                if (result != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                        finish();
                    } else {
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
                ToastUtils.toastMessage("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }


    /**
     * Sends the user's nickname inside this group to its own endpoint, independent of mGroupType.
     */
    private void updateGroupUserName() {
        String newUserName = etNameUser.getText().toString();
        // An empty nickname is refused with a toast before any request is made.
        if (TextUtils.isEmpty(newUserName)) {
            ToastUtils.toastMessage("新群名不能为空");
            return;
        }
        UpdateGroupPersonalNameRequest updateGroupPersonalNameRequest = new UpdateGroupPersonalNameRequest();
        updateGroupPersonalNameRequest.groupNumber = mGroupNumber;
        updateGroupPersonalNameRequest.memberNotes = newUserName;
        Gson gson = new Gson();
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(updateGroupPersonalNameRequest));
        NetWorkManager.getApiService().updateGroupPersonalNickName(requestBody, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult result) {
                if (result != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                        finish();
                    } else {
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
                ToastUtils.toastMessage("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }

    /**
     * Reuses ApplyJoinGroupRequest to carry the group number alone to the unbind endpoint; on
     * success it shows a toast and closes.
     */
    private void unBindGroup() {
        ApplyJoinGroupRequest applyJoinGroupRequest = new ApplyJoinGroupRequest();
        applyJoinGroupRequest.groupNumber = mGroupNumber;
        Gson gson = new Gson();
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(applyJoinGroupRequest));
        NetWorkManager.getApiService().unBindClub(requestBody, SpTools.getString("user_token", "is null")).
                compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Observer<BaseInforOfResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("TAG", "---onSubscribe---");
            }

            @Override
            public void onNext(BaseInforOfResult result) {
                if (result != null) {
                    if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                        ToastUtils.toastMessage("您已成功解除绑定");
                        finish();
                    } else {
                        RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", "---onError---");
                ToastUtils.toastMessage("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
                LogUtils.e("TAG", "---onComplete---");
            }
        });
    }


    /**
     * Opens a new time picker preselected at the current hour and minute, and writes the pick into
     * tvTime as hour:minute:00. For example, "09" and "05" become "09:05:00", ready for the type 9
     * commit.
     */
    private void getTime() {
        TimePicker picker = new TimePicker(this);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int currHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currMinute = calendar.get(Calendar.MINUTE);// 分
        int currSecond = calendar.get(Calendar.SECOND);// 秒

        // Seconds are not offered by the picker, so the listener below always appends "00" for
        // them.
        picker.setSelectedItem(currHour, currMinute);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                String date = hour + ":" + minute + ":" + "00";
                LogUtils.e("---onTimePicked---" + "hour=" + hour + "---minute=" + minute);
                LogUtils.e("---onTimePicked---" + "hour=" + date);
                tvTime.setText(date);
            }
        });
        picker.show();
    }

    /**
     * Offers dates from the first of January of this year to the end of two years later. The
     * listener then refuses any pick in that last year that falls after today's month and day.
     */
    private void getDate() {
        datePicker.setSelectedTextColor(Color.parseColor("#ff6905"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currYear = calendar.get(Calendar.YEAR);
        // The picker takes months counted from 1, unlike Calendar.MONTH, which counts from 0.
        datePicker.setRangeStart(currYear, 1, 1);//开始范围
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The picker's range reaches the end of the year two years ahead, so the later part of
        // that year is refused by the listener.
        datePicker.setRangeEnd(currYear + 2, 12, 31);//结束范围
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {

                LogUtils.e("---onDatePicked---" + "year=" + year + "---currYear=" + currYear);
                LogUtils.e("---onDatePicked---" + "month=" + month + "---currMonth=" + currMonth);
                LogUtils.e("---onDatePicked---" + "day=" + day + "---currDay=" + currDay);
                StringBuilder stringBuilder = new StringBuilder();
                boolean isCommit = true;
                // Calendar.MONTH is zero-based, hence the comparison with currMonth + 1. Example:
                // with currMonth 4 and currDay 10, a pick two years ahead in month 6, or in month
                // 5 on day 11, is refused, while month 5 on day 10 is accepted.
                if (Integer.valueOf(year) == currYear + 2) {
                    if (Integer.valueOf(month) > currMonth + 1) {
                        isCommit = false;
                        ToastUtils.toastMessage("您只能选择我两年内的日期");
                    } else if (Integer.valueOf(month) == currMonth + 1) {
                        if (Integer.valueOf(day) > currDay) {
                            isCommit = false;
                            ToastUtils.toastMessage("您只能选择我两年内的日期");
                        }
                    }
                }
                // The text joins the picker's year, month and day strings with "-" exactly as
                // received.
                stringBuilder.append(year).append("-").append(month).append("-").append(day);
                // A refused pick leaves tvDate unchanged, so the earlier date is the one a later
                // commit sends.
                if (isCommit) {
                    tvDate.setText(stringBuilder.toString());
                    LogUtils.e("---onDatePicked---" + stringBuilder.toString());
                } else {
                    LogUtils.e("---onDatePicked---" + stringBuilder.toString());
                }
            }
        });
        // Shows the shared picker instance with the colour, range and listener just set.
        datePicker.show();
    }
}
