/*
 * Shows the details of one application using only extras from the launching Intent. With type "1"
 * it fills the applicant name, group name, note, circular avatar and a school label, and shows the
 * group and school rows. With type "2" it fills name, note and avatar and hides those two rows.
 * The school label comes from the constants JSON cached under constant_json, indexed by the
 * schoolIndex extra. Any other type sets nothing but the back button.
 */
package com.market.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.utils.SpTools;

import java.util.List;

public class ApplyDetailGroupActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvName;
    TextView tvNote;

    ImageView ivAvatar;
    TextView tvUserName;
    TextView tvGroupName;
    TextView tvSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detail_group);

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);

        tvNote = findViewById(R.id.tv_note); // 加群语、申请语

        ivAvatar = findViewById(R.id.iv_avatar);
        tvUserName = findViewById(R.id.tv_user_name);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvSchool = findViewById(R.id.tv_school);

        Intent intent = getIntent();
        // A null or unknown type matches neither branch, so the title and text views keep their
        // layout defaults.
        String type = intent.getStringExtra("type");            // 1 群申请详情，2 用户申请详情
        if ("1".equals(type)) {
            // Read here but not used anywhere else in this method.
            String applyDirection = intent.getStringExtra("applyDirection");
            tvTitle.setText("群申请详情");
            String name = intent.getStringExtra("name");        // 申请人
            String note = intent.getStringExtra("note");
            String avatar = intent.getStringExtra("avatar");    // 申请人头像
            String groupName = intent.getStringExtra("groupName");
            String schoolIndex = intent.getStringExtra("schoolIndex");

            tvUserName.setText("申请用户：" + name);
            tvGroupName.setText("加入群名：" + groupName);
            tvNote.setText("申请语：" + note);

            // Loads the avatar URL into ivAvatar in circular form through GlideLoadUtils, the same
            // way as in the type "2" branch.
            GlideLoadUtils.setAvatarUserCircle(this, ivAvatar, avatar);

            // 学校信息是常量
            String constantJson = SpTools.getString("constant_json", "");
            // If the cached constants are missing or do not parse into data, the null checks below
            // skip the school line and tvSchool keeps its layout text.
            AllConstantResult allConstantResult = new Gson().fromJson(constantJson, AllConstantResult.class);
            if (null != allConstantResult && null != allConstantResult.data) {
                List<AllConstantResult.DataDTO.SchoolEnumDTO> schoolEnumDTOList = allConstantResult.data.schoolEnum;
                // schoolIndex must be a numeric string counted from 1. For example, "3" reads
                // element 2 of schoolEnum. A missing or non-numeric extra makes parseInt throw,
                // and an index of 0 or beyond the list size makes get throw.
                int schoolIndexValue = Integer.parseInt(schoolIndex);
                AllConstantResult.DataDTO.SchoolEnumDTO schoolEnumDTO = schoolEnumDTOList.get(schoolIndexValue - 1);
                tvSchool.setText("入群身份：" + schoolEnumDTO.name);
            }

            // Visibility is set in both branches, so each type shows exactly its own rows whatever
            // the layout default is.
            tvGroupName.setVisibility(View.VISIBLE);
            tvSchool.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            String name = intent.getStringExtra("name");
            String note = intent.getStringExtra("note");
            String avatar = intent.getStringExtra("avatar");

            tvUserName.setText("申请用户：" + name);
            GlideLoadUtils.setAvatarUserCircle(this, ivAvatar, avatar);
            tvTitle.setText("申请用户详情");
            tvNote.setText("申请语：" + note);

            tvGroupName.setVisibility(View.GONE);
            tvSchool.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
