/*
 * Shows the add-friend screen, labelling it with the current user's number read from the user_id
 * preference. Back taps close the screen and search-row taps open SearchFriendActivity.
 */
package com.market.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.market.club.R;
import com.market.club.utils.SpTools;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    LinearLayout llSearch;
    TextView tvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("添加朋友");
        llSearch = findViewById(R.id.ll_search);
        tvNumber = findViewById(R.id.tv_number);
        // When no user_id is saved, the empty default is used, so the label shows only its prefix.
        String userId = SpTools.getString("user_id", "");
        tvNumber.setText("我的用户号：" + userId);

        ivBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and search row register this listener; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:    // 搜索朋友
                Intent intent = new Intent(this, SearchFriendActivity.class);
                startActivity(intent);
                break;
        }
    }

}
