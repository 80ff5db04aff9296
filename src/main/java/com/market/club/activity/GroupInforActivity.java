/*
 * Shows one chat group's settings screen and lets the user change them, with the group chosen by
 * the "groupNumber" intent extra. onCreate binds the views and routes every click and switch
 * change to this activity. onResume reloads the group details and the first page of members each
 * time the screen comes back. The details response fills the labels and sets the state fields that
 * the click and switch handlers read later: role, group type, bound-club flag and IM group id.
 * Most text edits open ModifyGroupActivity with a numeric type code, while the square switch, the
 * mute switch and the avatar (picker, compression, multipart upload) are changed here directly,
 * and any non-success status goes to RefreshTokenUtil.
 */
package com.market.club.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.freeds.tool.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.market.club.R;
import com.market.club.adapter.GroupMemListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.request.UpdateActivityGroupRequest;
import com.market.club.bean.request.UpdateClubGroupRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.bean.result.GroupMemListResult;
import com.market.club.bean.result.UploadAvatarResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.FileUtils;
import com.market.club.utils.GlideEngine;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * @Description : 群聊信息
 */
public class GroupInforActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * View references bound in onCreate: the back button, the title that shows the name and member
     * count, the five-column member grid whose adapter is rebuilt on each member response, and the
     * "more members" row that opens GroupChatMemActivity.
     */
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView mRecyclerView;
    GroupMemListAdapter groupMemListAdapter;
    LinearLayout llMoreMem;


    /**
     * Profile rows and their value views: avatar, group name, interest, organization place,
     * promote text and the square switch. The value views are filled from the group info response,
     * and the rows open ModifyGroupActivity or the avatar picker.
     */
    RelativeLayout rlAvatar;
    ImageView ivAvatar;
    ImageView ivAvatarRight;
    RelativeLayout rlNicKName;
    TextView tvNickName;
    RelativeLayout rlInterest;
    TextView tvInterest;
    RelativeLayout rlSchool;
    TextView tvSchool;
    RelativeLayout rlPromote;
    EditText etPromote;
    Switch mSwitchSquare;


    /**
     * Group leader name, the current user's note row and the mute switch. The note row shows
     * memberNotes, or the stored user name when the server sends none.
     */
    TextView tvGroupBoss;
    RelativeLayout rlModifyName;
    TextView tvModifyName;
    Switch mSwitchMess;

    /**
     * Row captions that getGroupInfor rewrites per group type, switching between club wording for
     * type 1 and activity wording for type 2.
     */
    TextView tvTypeName;
    TextView tvTpyeSchool;
    TextView tvTypePromote;

    /**
     * Activity location and time rows, made visible only for type 2 groups and hidden for type 1.
     */
    RelativeLayout rlActivityLoacation;
    RelativeLayout rlActivityTime;
    TextView tvActivityLoacation;
    TextView tvActivityTime;

    /**
     * Bound-club row and its name. It is visible only for activity groups, and tapping it goes
     * further only when hasBoundClub is true.
     */
    RelativeLayout rlBindClub;
    TextView tvBindClubName;

    /**
     * Introduction row, complaint row, the leave/dissolve button whose text depends on role, and
     * the unbind button, which is shown only for activity groups that carry an association group
     * number.
     */
    RelativeLayout rlIntroduction;
    TextView tvNameIntroduction;
    TextView tvIntroduction;
    RelativeLayout rlComplaint;
    TextView tvEscape;
    TextView tvUnbindClub;
    /**
     * Static, so it holds the group number of the most recently resumed instance, and every
     * instance reads that value.
     */
    public static String mGroupNumber;
    /**
     * Either "1" or "0", written by the square switch handler just before an update request is
     * built. It is null until the user first toggles that switch.
     */
    private String mOpenFlag;
    /**
     * Stays -1 until group info arrives. It becomes 0 when the server sends the text "null", 1
     * when the role text parses to 1, and 2 for any other number. Role 1 is blocked from most
     * edits and can only leave, and role 2 can dissolve the group.
     */
    private int mGroupRole = -1;
    /**
     * Stays -1 until group info arrives, then holds the server's group type: 1 for club wording
     * and 2 for activity wording. It decides which update endpoint the square switch uses, and any
     * other value sends no update.
     */
    private int mGroupType = -1;
    /**
     * Read only by the bound-club row in onClick. It starts false, so that row shows a toast until
     * an activity group reports an association number.
     */
    private boolean hasBoundClub = false;

    /**
     * Promote word from the last info response, also copied into the edit box. The two update
     * methods declare their own local of the same name, which reads the box at send time.
     */
    private String promoteStr = "";

    /**
     * IM conversation id of this group, copied from the group info response. Both the mute status
     * lookup and the mute toggle use it, and it is null until the first response has arrived.
     */
    String messageGroupId;

    /**
     * Binds every view and registers this activity as the click and check listener. No data is
     * loaded here, because onResume runs right after onCreate and performs both requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // Read again in onResume, because the field is shared statically: when another instance of
        // this screen is resumed it overwrites the value, and coming back must point it at this
        // group again.
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        LogUtils.e("---GroupHomeActivity---mGroupNumber=" + mGroupNumber);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rv);
        llMoreMem = findViewById(R.id.ll_more_mem);

        rlAvatar = findViewById(R.id.rl_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivAvatarRight = findViewById(R.id.iv_avatar_right);
        rlNicKName = findViewById(R.id.rl_nick_name);
        tvNickName = findViewById(R.id.tv_nick_name);
        rlInterest = findViewById(R.id.rl_interest);
        tvInterest = findViewById(R.id.tv_interest);
        rlSchool = findViewById(R.id.rl_school);
        tvSchool = findViewById(R.id.tv_school);
        rlPromote = findViewById(R.id.rl_promote);
        etPromote = findViewById(R.id.et_promote);
        mSwitchSquare = findViewById(R.id.switch_open_square);
        tvGroupBoss = findViewById(R.id.tv_group_boss);
        rlModifyName = findViewById(R.id.rl_modify_name);
        tvModifyName = findViewById(R.id.tv_modify_name);
        mSwitchMess = findViewById(R.id.switch_open_mess);


        tvTypeName = findViewById(R.id.tv_group_type_name);
        tvTpyeSchool = findViewById(R.id.tv_group_type_school);
        tvTypePromote = findViewById(R.id.tv_group_type_promote);

        rlActivityLoacation = findViewById(R.id.rl_activity_loacation);
        rlActivityLoacation.setOnClickListener(this);
        rlActivityTime = findViewById(R.id.rl_activity_time);
        rlActivityTime.setOnClickListener(this);
        tvActivityLoacation = findViewById(R.id.tv_activity_location);
        tvActivityTime = findViewById(R.id.tv_activity_time);


        rlBindClub = findViewById(R.id.rl_bind_club);
        tvBindClubName = findViewById(R.id.tv_bind_club_name);
        rlBindClub.setOnClickListener(this);
        rlIntroduction = findViewById(R.id.rl_introduction);
        tvNameIntroduction = findViewById(R.id.tv_name_introduction);
        tvIntroduction = findViewById(R.id.tv_introduction);
        rlComplaint = findViewById(R.id.rl_complaint);
        rlComplaint.setOnClickListener(this);
        tvEscape = findViewById(R.id.tv_escape);
        tvUnbindClub = findViewById(R.id.tv_unbind_club);


        ivBack.setOnClickListener(this);
        rlAvatar.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        rlInterest.setOnClickListener(this);
        rlPromote.setOnClickListener(this);
        rlNicKName.setOnClickListener(this);
        rlModifyName.setOnClickListener(this);
        tvEscape.setOnClickListener(this);
        tvUnbindClub.setOnClickListener(this);
        rlIntroduction.setOnClickListener(this);

        llMoreMem.setOnClickListener(this);

        // Both switches are live from the start. The group info handler and the mute status
        // callback detach the listener while they set the switches from server data, so loading
        // never calls onCheckedChanged and never sends an update or mute change.
        mSwitchSquare.setOnCheckedChangeListener(this);
        mSwitchMess.setOnCheckedChangeListener(this);

    }


    /**
     * Reloads the group details and the member page every time the screen becomes visible, so
     * edits made in ModifyGroupActivity or the member screen show up on return. The two requests
     * are independent and may finish in either order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        getGroupInfor();
        getGroupMemList();
    }

    /**
     * Dispatches by view id. Edit rows open ModifyGroupActivity with the group number and a type
     * code: name "1", note "2", promote "3", interest "4", organization place "5", bound club "6",
     * introduction "7", activity location "8", activity time "9". Before group info arrives
     * mGroupRole is -1, so the role checks below do not block anything.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_more_mem:
                Intent intent = new Intent(this, GroupChatMemActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                startActivity(intent);
                break;
            case R.id.rl_avatar:
                // For role 1, a tap on the avatar row is ignored with no toast. Every other role
                // gets the camera/gallery picker.
                if (mGroupRole == 1) {
                    return;
                }
                showSinglePicker();
                break;
            case R.id.rl_nick_name:
                // Role 1 gets a toast and stays on this screen. The same guard, each with its own
                // message, protects the organization place, interest, promote, activity location
                // and activity time rows.
                if (mGroupRole == 1) {
                    ToastUtils.toastMessage("当前群聊仅群主可以修改群名称");
                    return;
                }
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rl_school:
                if (mGroupRole == 1) {
                    ToastUtils.toastMessage("当前群聊仅群主可以修改组织地");
                    return;
                }
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "5");
                startActivity(intent);
                break;
            case R.id.rl_interest:
                if (mGroupRole == 1) {
                    ToastUtils.toastMessage("当前群聊仅群主可以修改兴趣类型");
                    return;
                }
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.rl_promote:
                if (mGroupRole == 1) {
                    ToastUtils.toastMessage("当前群聊仅群主可以修改推广语");
                    return;
                }
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            // The note row has no role check, so any role can open it.
            case R.id.rl_modify_name:
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.tv_escape:
                LogUtils.e("---mGroupRole---" + mGroupRole);
                // The same button means different things by role: role 1 leaves the group and role
                // 2 dissolves it. For roles -1 and 0 a tap does nothing, and getGroupInfor hides
                // the button for role 0.
                if (mGroupRole == 1) {
                    escapeGroup();
                } else if (mGroupRole == 2) {
                    deleteGroup();
                }
                break;
            case R.id.tv_unbind_club:
                // Sent at once with no confirmation step. The button is visible only for activity
                // groups that have an association number.
                unBindGroup(mGroupNumber);
                break;
            case R.id.rl_complaint:
                // Passes "2" and this group's number to the complaint screen.
                ComplaintActivity.StartComplaintActivity(mActivity, "2", mGroupNumber);
                break;
            case R.id.rl_introduction:
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "7");
                startActivity(intent);
                break;
            case R.id.rl_activity_loacation:
                if (mGroupRole == 1) {
                    ToastUtils.toastMessage("当前群聊仅群主可以修改活动地点");
                    return;
                }
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "8");
                startActivity(intent);
                break;
            case R.id.rl_activity_time:
                if (mGroupRole == 1) {
                    ToastUtils.toastMessage("当前群聊仅群主可以修改活动时间");
                    return;
                }
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "9");
                startActivity(intent);
                break;
            case R.id.rl_bind_club:
                if (!hasBoundClub) {
                    ToastUtils.toastMessage("尚未绑定社团群");
                    return;
                }
                intent = new Intent(this, ModifyGroupActivity.class);
                intent.putExtra("groupNumber", mGroupNumber);
                intent.putExtra("type", "6");
                startActivity(intent);
                break;
        }
    }

    /**
     * @Description 获取群聊成员列表
     */
    private void getGroupMemList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupNumber", mGroupNumber);
        // One more than the 20 shown is requested, so a group of more than 20 shows the first 20
        // and the "more members" row; that row opens GroupChatMemActivity.
        params.put("pageNum", "1");
        params.put("pageSize", "21");
        // The stored user token is sent as a separate argument, with the literal "is null" used
        // when none is saved, as in most requests here.
        NetWorkManager.getApiService().getGroupMemList(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupMemListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupMemListResult userFinishInfoResult) {
                        if (userFinishInfoResult != null) {
                            int flag = userFinishInfoResult.status;
                            // A success status with a missing data or list returns silently. Any
                            // other status is handed to RefreshTokenUtil with the server message,
                            // and a null body is ignored.
                            if (ResultCode.REQUEST_SUECCESS.code == flag) {
                                if (userFinishInfoResult == null || userFinishInfoResult.data == null
                                        || userFinishInfoResult.data.list == null) {
                                    return;
                                }
                                if (null != userFinishInfoResult.data) {
                                    // Copied into a new list, so the subList view below is backed
                                    // by this copy and not by the response object.
                                    List<GroupMemListResult.DataDTO.ListDTO> list = new ArrayList<>();
                                    list.addAll(userFinishInfoResult.data.list);
                                    if (list.size() > 20) {
                                        groupMemListAdapter = new GroupMemListAdapter(GroupInforActivity.this,
                                                list.subList(0, 20));
                                        llMoreMem.setVisibility(View.VISIBLE);
                                    } else {
                                        groupMemListAdapter = new GroupMemListAdapter(GroupInforActivity.this, list);
                                        llMoreMem.setVisibility(View.GONE);
                                    }
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(GroupInforActivity.this,
                                            5);
                                    mRecyclerView.setLayoutManager(gridLayoutManager);
                                    mRecyclerView.setAdapter(groupMemListAdapter);
                                }
                            } else {
                                //token过期了
                                RefreshTokenUtil.refreshToken(userFinishInfoResult.status, userFinishInfoResult.msg
                                        , mActivity);
                            }
                        }
                    }

                    // Network errors are only logged, so the grid keeps whatever it showed before.
                    @Override
                    public void onError(Throwable t) {
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * @Description 获取群聊信息
     */
    private void getGroupInfor() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupNumber", mGroupNumber);
        NetWorkManager.getApiService().getGruopInfor(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupInforResult result) {
                        if (result != null) {
                            int flag = result.status;
                            if (ResultCode.REQUEST_SUECCESS.code == flag) {
                                GroupInforResult.DataDTO mGroupInfor = result.data;
                                // The title joins name and count: groupName "Hiking" with
                                // memberCount 12 gives "Hiking(12)".
                                tvTitle.setText(mGroupInfor.groupName + "(" + mGroupInfor.memberCount + ")");
                                tvNickName.setText(mGroupInfor.groupName);
                                GlideLoadUtils.setAvatarGroupSquare(GroupInforActivity.this, ivAvatar,
                                        mGroupInfor.profilePhotoAddress, 9f);

                                // Interest and organization place come from the server as numbers
                                // and are turned into names using constant lists cached as JSON in
                                // shared preferences. When the parse gives null or no data, both
                                // labels keep their previous text.
                                String constant = SpTools.getString("constant_json", "");
                                Gson gson = new Gson();
                                AllConstantResult allConstantResultInfor = gson.fromJson(constant,
                                        AllConstantResult.class);
                                if (null != allConstantResultInfor && null != allConstantResultInfor.data) {

                                    List<AllConstantResult.DataDTO.SchoolEnumDTO> SchoolEnum = allConstantResultInfor.data.schoolEnum;
                                    List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> groupInterestTypeEnum = allConstantResultInfor.data.groupInterestTypeEnum;
                                    int interst = mGroupInfor.interestType;
                                    // interestType is treated as 1-based, so a value of 3 reads
                                    // index 2 of the interest list.
                                    tvInterest.setText(groupInterestTypeEnum.get(interst - 1).name);
                                    // organizationLocation arrives as text and is parsed first;
                                    // "4" selects index 3 of the school list.
                                    int organizationLocation = Integer.parseInt(mGroupInfor.organizationLocation);
                                    tvSchool.setText(SchoolEnum.get(organizationLocation - 1).name);
                                }
                                tvIntroduction.setText(mGroupInfor.introduction);
                                String mTagGroupRole = mGroupInfor.groupRole;
                                // Role is compared as text. The literal "null" means the user has
                                // no role and hides the escape button, while a Java null leaves
                                // mGroupRole and the button text as they were and keeps the button
                                // visible.
                                if ("null".equals(mTagGroupRole)) {
                                    mGroupRole = 0;
                                    tvEscape.setVisibility(View.GONE);
                                } else {
                                    tvEscape.setVisibility(View.VISIBLE);
                                    if (null != mTagGroupRole) {
                                        // Role 1 gets the leave label and the avatar arrow made
                                        // invisible. Any other number becomes role 2 with the
                                        // dissolve label.
                                        if (1 == (Integer.parseInt(mTagGroupRole))) {
                                            mGroupRole = 1;
                                            tvEscape.setText("退出群聊");
                                            ivAvatarRight.setVisibility(View.INVISIBLE);
                                        } else {
                                            mGroupRole = 2;
                                            tvEscape.setText("解散群聊");
                                        }
                                    }
                                }
                                int groupType = mGroupInfor.groupType;
                                mGroupType = groupType;
                                // Type 1 sets club captions and hides the activity location, time,
                                // bound-club and unbind rows. Type 2 sets activity captions, shows
                                // location and time, and shows the bound-club row. Any other type
                                // leaves captions and visibility as the layout or an earlier load
                                // set them.
                                if (1 == groupType) {//社团群
                                    tvTypeName.setText("社团群名称");
                                    tvTpyeSchool.setText("社团群组织地方");
                                    tvTypePromote.setText("社团群推广语");
                                    tvNameIntroduction.setText("社团群简介");
                                    rlActivityLoacation.setVisibility(View.GONE);
                                    rlActivityTime.setVisibility(View.GONE);
                                    tvUnbindClub.setVisibility(View.GONE);
                                    rlBindClub.setVisibility(View.GONE);
                                } else if (2 == groupType) {//活动群
                                    tvTypeName.setText("活动群名称");
                                    tvTpyeSchool.setText("活动群组织地方");
                                    tvTypePromote.setText("活动群推广语");
                                    tvNameIntroduction.setText("活动群简介");
                                    rlActivityLoacation.setVisibility(View.VISIBLE);
                                    rlActivityTime.setVisibility(View.VISIBLE);
                                    tvActivityLoacation.setText(mGroupInfor.activityLocation);
                                    tvActivityTime.setText(mGroupInfor.activityTime);
                                    rlBindClub.setVisibility(View.VISIBLE);
                                    // A missing association name is written as an empty string, so
                                    // a name left from an earlier load is cleared.
                                    if (null == mGroupInfor.associationGroupName) {
                                        tvBindClubName.setText("");
                                    } else {
                                        tvBindClubName.setText(mGroupInfor.associationGroupName);
                                    }
                                    if (null == mGroupInfor.associationGroupNumber) {
                                        tvUnbindClub.setVisibility(View.GONE);
                                    } else {
                                        tvUnbindClub.setVisibility(View.VISIBLE);
                                    }

                                    // hasBoundClub is true exactly when associationGroupNumber is
                                    // non-null. The bind-club row in onClick opens only in that
                                    // case. It is set only for activity groups (type 2).
                                    if (null == mGroupInfor.associationGroupNumber) {
                                        hasBoundClub = false;
                                    } else {
                                        hasBoundClub = true;
                                    }
                                }

                                // Falls back to the user name stored in preferences (empty if
                                // none) when the server has no per-group note for this member.
                                String memberNotes = mGroupInfor.memberNotes;
                                if (memberNotes == null) {
                                    tvModifyName.setText(SpTools.getString("user_name", ""));
                                } else {
                                    tvModifyName.setText(memberNotes);
                                }
                                tvGroupBoss.setText(mGroupInfor.groupLeaderUserName);
                                //是否公开群聊
                                mSwitchSquare.setOnCheckedChangeListener(null);
                                // Only an openFlag of exactly 1 turns the switch on; 0 or any
                                // other value shows it off.
                                if (1 == mGroupInfor.openFlag) {
                                    mSwitchSquare.setChecked(true);
                                } else {
                                    mSwitchSquare.setChecked(false);
                                }
                                mSwitchSquare.setOnCheckedChangeListener(GroupInforActivity.this);
                                // The edit box is refilled from the server on every load, so
                                // promote text typed but never sent is replaced when the screen
                                // resumes.
                                promoteStr = mGroupInfor.promoteWord;
                                etPromote.setText(promoteStr);

                                LogUtils.e("---onCheckedChanged---openFlag=" + mGroupInfor.openFlag);

                                messageGroupId = mGroupInfor.messageGroupId;

                                // The mute status is looked up as the GROUP conversation keyed by
                                // messageGroupId. The toggle in onCheckedChanged uses the same
                                // type and id, so the two must change together.
                                Conversation.ConversationType conversationType;
                                conversationType = Conversation.ConversationType.GROUP;
                                // The lookup is asynchronous. On error the callback does nothing,
                                // and the mute switch keeps its current position.
                                RongIMClient.getInstance().getConversationNotificationStatus(conversationType,
                                        messageGroupId,
                                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                                            @Override
                                            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                                                //会话已开启消息免打扰
                                                if (status == Conversation.ConversationNotificationStatus
                                                        .DO_NOT_DISTURB) {
                                                    // Detach, set, reattach: this keeps the sync from
                                                    // calling back into onCheckedChanged and writing the
                                                    // same status back to the IM client.
                                                    mSwitchMess.setOnCheckedChangeListener(null);
                                                    mSwitchMess.setChecked(true);
                                                    mSwitchMess.setOnCheckedChangeListener(GroupInforActivity.this);
                                                } else {
                                                    //会话未开启消息免打扰
                                                    mSwitchMess.setOnCheckedChangeListener(null);
                                                    mSwitchMess.setChecked(false);
                                                    mSwitchMess.setOnCheckedChangeListener(GroupInforActivity.this);
                                                }
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode code) {
                                            }
                                        });


                            } else {
                                //token过期了
                                RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
                            }
                        }
                    }

                    // Errors are only logged, with no toast, unlike the write requests below. The
                    // screen keeps the values from the previous load.
                    @Override
                    public void onError(Throwable t) {
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * @Description 退出群聊
     */
    private void escapeGroup() {
        ApplyJoinGroupRequest formRequest = new ApplyJoinGroupRequest();
        formRequest.groupNumber = mGroupNumber;
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(formRequest));
        NetWorkManager.getApiService().escapeGroupChat(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult baseInforOfResult) {
                        if (baseInforOfResult != null) {
                            int flag = baseInforOfResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == flag) {
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                startActivity(intent);
                                ToastUtils.toastMessage("退出成功");
                                finish();
                            } else {
                                //token过期了
                                RefreshTokenUtil.refreshToken(baseInforOfResult.status, baseInforOfResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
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
     * @Description 群主解散群
     */
    private void deleteGroup() {
        ApplyJoinGroupRequest formRequest = new ApplyJoinGroupRequest();
        formRequest.groupNumber = mGroupNumber;
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(formRequest));
        NetWorkManager.getApiService().deleteGroupChat(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult baseInforOfResult) {
                        if (baseInforOfResult != null) {
                            int flag = baseInforOfResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == flag) {
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                startActivity(intent);
                                ToastUtils.toastMessage("解散成功");
                                finish();
                            } else {
                                //token过期了
                                RefreshTokenUtil.refreshToken(baseInforOfResult.status, baseInforOfResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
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
     * @Description 解绑社团群
     */
    private void unBindGroup(String groupNumber) {
        ApplyJoinGroupRequest formRequest = new ApplyJoinGroupRequest();
        formRequest.groupNumber = groupNumber;
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(formRequest));
        NetWorkManager.getApiService().unBindClub(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult baseInforOfResult) {
                        if (baseInforOfResult != null) {
                            int flag = baseInforOfResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == flag) {
                                // On success both club rows are hidden locally. hasBoundClub keeps
                                // its value until the next group info load.
                                tvUnbindClub.setVisibility(View.GONE);
                                rlBindClub.setVisibility(View.GONE);
                                ToastUtils.toastMessage("您已成功解除绑定");
                            } else {
                                //token过期了
                                RefreshTokenUtil.refreshToken(baseInforOfResult.status, baseInforOfResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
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
     * @Description 修改活动群信息
     */
    private void updateActivityGroupInfor() {
        UpdateActivityGroupRequest formRequest = new UpdateActivityGroupRequest();
        formRequest.groupNumber = mGroupNumber;
        formRequest.openFlag = mOpenFlag;
        // Reads the edit box at send time, so the promote word sent is whatever is typed now, not
        // the last value loaded from the server.
        String promoteStr = etPromote.getText().toString();
        // The request goes ahead unless mOpenFlag is "1" and the box is empty. Example: turning
        // the switch on with an empty box shows a toast, turns the switch back off without firing
        // the listener, focuses the box and sends nothing. Turning it off sends "0" with an empty
        // word, because the handler cleared the box first.
        if ("0".equals(mOpenFlag) || !("1".equals(mOpenFlag)) || !(TextUtils.isEmpty(promoteStr))) {
            formRequest.promoteWord = promoteStr;
        } else {
            ToastUtils.toastMessage("新推广语不能为空");
            mSwitchSquare.setOnCheckedChangeListener(null);
            mSwitchSquare.setChecked(false);
            mSwitchSquare.setOnCheckedChangeListener(GroupInforActivity.this);
            etPromote.requestFocus();
            return;
        }

        RequestBody body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(formRequest));
        NetWorkManager.getApiService().updateActivityGroupInfor(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult baseInforOfResult) {
                        if (baseInforOfResult != null) {
                            int flag = baseInforOfResult.status;
                            // Success needs no UI change, because the switch already shows the new
                            // state the user chose.
                            if (ResultCode.REQUEST_SUECCESS.code == flag) {
                            } else {
                                //token过期了
                                RefreshTokenUtil.refreshToken(baseInforOfResult.status, baseInforOfResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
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
     * @Description 修改社团群信息
     */
    private void updateClubGroupInfor() {
        UpdateClubGroupRequest formRequest = new UpdateClubGroupRequest();
        formRequest.groupNumber = mGroupNumber;
        formRequest.openFlag = mOpenFlag;
        String promoteStr = etPromote.getText().toString();
        if ("0".equals(mOpenFlag) || !("1".equals(mOpenFlag)) || !(TextUtils.isEmpty(promoteStr))) {
            formRequest.promoteWord = promoteStr;
        } else {
            ToastUtils.toastMessage("新推广语不能为空");
            mSwitchSquare.setOnCheckedChangeListener(null);
            mSwitchSquare.setChecked(false);
            mSwitchSquare.setOnCheckedChangeListener(GroupInforActivity.this);
            etPromote.requestFocus();
            return;
        }

        RequestBody body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(formRequest));
        NetWorkManager.getApiService().updateClubGroupInfor(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult baseInforOfResult) {
                        if (baseInforOfResult != null) {
                            int flag = baseInforOfResult.status;
                            if (ResultCode.REQUEST_SUECCESS.code == flag) {
                            } else {
                                //token过期了
                                RefreshTokenUtil.refreshToken(baseInforOfResult.status, baseInforOfResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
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
     * Builds a wheel picker over the given labels that does not loop, with fixed item width, top
     * bar height, title size and highlight color. The caller attaches the pick listener and shows
     * it.
     */
    private SinglePicker getSinglePicker(String[] dataList) {
        SinglePicker picker = new SinglePicker<>(this, dataList);
        picker.setItemWidth(200);
        picker.setTopHeight(50);
        picker.setTitleTextSize(22);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(false);
        picker.setSelectedTextColor(Color.parseColor("#ff6905"));
        return picker;
    }

    /**
     * Picker labels by index: 0 opens the camera and 1 opens the gallery in showSinglePicker, so
     * reordering the array changes which action each entry starts.
     */
    private String[] pictureList = {"拍照", "从相册中选择"};

    /**
     * Offers camera or gallery. Both paths compress the chosen image with Luban before
     * PictureSelector returns it, and both hand the result list to deal.
     */
    private void showSinglePicker() {
        SinglePicker singlePicker = getSinglePicker(pictureList);
        singlePicker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                switch (index) {
                    case 0://拍照
                        PictureSelector.create(GroupInforActivity.this)
                                .openCamera(SelectMimeType.ofImage())
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source,
                                                                OnKeyValueResultCallbackListener call) {
                                        // ignoreBy(100) leaves images of 100 KB or less
                                        // uncompressed. Each successful compression reports the
                                        // compressed file path back to the selector under its
                                        // source key.
                                        Luban.with(context).load(source).ignoreBy(100)
                                                .setCompressListener(new OnNewCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onSuccess(String source, File compressFile) {
                                                        LogUtils.e("OnNewCompressListener---onSuccess---");
                                                        if (call != null) {
                                                            call.onCallback(source, compressFile.getAbsolutePath());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String source, Throwable e) {
                                                        if (call != null) {
                                                            // On failure null is reported for that source. deal
                                                            // uses the compressed path only when the item says
                                                            // isCompressed, and otherwise uses the real path.
                                                            call.onCallback(source, null);
                                                        }
                                                    }
                                                }).launch();
                                    }
                                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        deal(result);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                    case 1://从相册中选择
                        // The gallery allows a single pick and also shows a camera cell in the
                        // grid, so one result at most reaches deal.
                        PictureSelector.create(GroupInforActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                // 是否显示拍照按钮 true or false
                                .isDisplayCamera(true)
                                .setMaxSelectNum(1)// 最大图片选择数量 int
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source,
                                                                OnKeyValueResultCallbackListener call) {
                                        Luban.with(context).load(source).ignoreBy(100)
                                                .setCompressListener(new OnNewCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onSuccess(String source, File compressFile) {
                                                        LogUtils.e("OnNewCompressListener---onSuccess---");
                                                        if (call != null) {
                                                            call.onCallback(source, compressFile.getAbsolutePath());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String source, Throwable e) {
                                                        if (call != null) {
                                                            call.onCallback(source, null);
                                                        }
                                                    }
                                                }).launch();
                                    }
                                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        LogUtils.e("---onResult---");
                                        deal(result);
                                    }

                                    @Override
                                    public void onCancel() {
                                        LogUtils.e("---onResult---");
                                    }
                                });
                        break;
                }
            }
        });
        singlePicker.show();
    }

    /**
     * Uses only the first picked item. It takes the compressed path when the item reports
     * compression and the real path otherwise, decodes that file, and shows the bitmap at once as
     * a preview.
     */
    private void deal(List<LocalMedia> mediaList) {
        LogUtils.e("---MaterialDetailActivity---mediaList.size()=" + mediaList.size());
        // An empty result returns before any index access, for example when the selector returns
        // no items.
        if (mediaList.size() < 1) {
            return;
        }
        String path;
        LogUtils.e("---MaterialDetailActivity---path=" + mediaList.get(0).isCompressed());
        if (mediaList.get(0).isCompressed()) {
            path = mediaList.get(0).getCompressPath();
        } else {
            path = mediaList.get(0).getRealPath();
        }

        LogUtils.e("---MaterialDetailActivity---path=" + path);
        Bitmap bitmap = FileUtils.getBitmap(path);
        // The preview is set before the upload is tried. It stays if the upload fails, until a
        // later getGroupInfor load sets the avatar from the server address again.
        ivAvatar.setImageBitmap(bitmap);
        // The upload runs only when the file could be decoded, so a path that cannot be read as an
        // image is never sent.
        if (null != bitmap) {
            File file = new File(path);
            uploadGroupAvatar(file);
        }
    }

    private void uploadGroupAvatar(File file) {
        //创建RequestBody，为了封装file
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        //MultipartBody多部分实体类。分割请求主体的内容，代表多个发送数据
        MultipartBody part = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("groupNumber", mGroupNumber)
                .addFormDataPart("file", file.getName(), requestBody)
                .build();
        NetWorkManager.getApiService().upLoadAvatarGroup(part, SpTools.getString("user_token", ""))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<UploadAvatarResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(UploadAvatarResult uploadAvatarResult) {
                        if (uploadAvatarResult != null) {
                            int flag = uploadAvatarResult.status;
                            LogUtils.e("TAG", "---onNext---");
                            if (ResultCode.REQUEST_SUECCESS.code == flag) {
                                // On success the returned data, the new avatar address, replaces
                                // the local preview, so what is shown matches what the server
                                // stored.
                                GlideLoadUtils.setAvatarGroupSquare(GroupInforActivity.this, ivAvatar,
                                        uploadAvatarResult.data, 9f);
                                ToastUtils.toastMessage("修改成功");
                            } else {
                                //token过期了
                                RefreshTokenUtil.refreshToken(uploadAvatarResult.status, uploadAvatarResult.msg,
                                        mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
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
     * Handles user toggles only, because every setChecked in this class that comes from code
     * detaches the listener first. The square switch writes group settings, and the mute switch
     * writes IM notification status.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.switch_open_square:
                // Role 1 cannot change the square switch. The toggle is undone by setting the
                // opposite of b with the listener detached (b true goes back to false) and no
                // request is sent.
                if (mGroupRole == 1) {
                    ToastUtils.toastMessage("当前群聊仅群主可以修改推广到广场");
                    if (b) {
                        mSwitchSquare.setOnCheckedChangeListener(null);
                        mSwitchSquare.setChecked(false);
                        mSwitchSquare.setOnCheckedChangeListener(this);
                    } else {
                        mSwitchSquare.setOnCheckedChangeListener(null);
                        mSwitchSquare.setChecked(true);
                        mSwitchSquare.setOnCheckedChangeListener(this);
                    }
                    return;
                }
                // Turning the switch off clears the promote box first, so the update that follows
                // sends an empty promote word with openFlag "0".
                if (b) {
                    mOpenFlag = "1";
                } else {
                    etPromote.setText("");
                    mOpenFlag = "0";
                }
                // The group type picks the endpoint. For type -1 (group info not yet loaded) or
                // any other value, only mOpenFlag is stored and nothing is sent.
                if (1 == mGroupType) {
                    updateClubGroupInfor();
                } else if (2 == mGroupType) {
                    updateActivityGroupInfor();
                }
                LogUtils.e("---onCheckedChanged---isChecked=" + b + "---mGroupType=" + mGroupType);
                break;
            // The mute switch has no role check. It writes DO_NOT_DISTURB when on and NOTIFY when
            // off for the GROUP conversation keyed by messageGroupId, and it passes a null
            // callback, so the result is not observed here.
            case R.id.switch_open_mess:
                // 消息类型
                Conversation.ConversationType conversationType;

                //开启免打扰
                if (b) {
                    conversationType = Conversation.ConversationType.GROUP;
                    //会话免打扰状态
                    Conversation.ConversationNotificationStatus conversationNotificationStatus;
                    conversationNotificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                    IMCenter.getInstance().setConversationNotificationStatus(conversationType, messageGroupId,
                            conversationNotificationStatus, null);
                } else {
                    //关闭免打扰
                    conversationType = Conversation.ConversationType.GROUP;
                    //会话免打扰状态
                    Conversation.ConversationNotificationStatus conversationNotificationStatus;
                    conversationNotificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
                    IMCenter.getInstance().setConversationNotificationStatus(conversationType, messageGroupId,
                            conversationNotificationStatus, null);
                }
                break;
        }
    }
}
