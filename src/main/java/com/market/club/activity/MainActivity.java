/*
 * Runs the main screen. If "agree_privacy" is not yet stored, onCreate shows the consent dialog;
 * its agree button saves the flag and calls start(). Otherwise start() runs straight away. start()
 * sends a logged-out user to LoginActivity; for a logged-in user it fetches the constants and
 * binds the bottom navigation to showFragment(), which creates the four tab fragments lazily and
 * switches between them with hide and show, so each tab keeps its state. The search views, the "+"
 * icon and the popup rows built by showAddMenu() all share onClick().
 */
package com.market.club.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.freeds.tool.LogUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.fragment.ContactFragment;
import com.market.club.fragment.MeFragment;
import com.market.club.fragment.MessageFragment;
import com.market.club.fragment.SquareFragment;
import com.market.club.model.LoginUserModel;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.view.AgreementDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * The main screen: a search box, the "+" menu and four tabs (消息, 联系人, 广场, 我的) in the
 * bottom navigation. A user who isn't logged in is taken to LoginActivity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private BottomNavigationView bottomNavigationView;
    private EditText etSearch;
    private TextView tvSearch;
    private ImageView ivAdd;
    private PopupWindow popupWindow;
    /**
     * One slot per tab, indexed 0 to 3 in menu order. A slot stays null until its fragment is
     * created or found again by its "tab" + index tag.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * The tab shown by the last showFragment() call; null before the first call.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        ivAdd = findViewById(R.id.iv_add);
        etSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        // The privacy consent is asked once, on the first run, before anything else.
        if (SpTools.getBoolean("agree_privacy", false)) {
            start();
        } else {
            showAgreementDialog();
        }
    }

    private void start() {
        // finish() takes the main screen off the back stack, so Back from the login screen doesn't
        // return to it. The return skips the network call and the navigation setup.
        if (!LoginUserModel.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        getAllConstant();
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu ids second, third, four and five map to tabs 0 to 3. Any other id changes
                // nothing, but the listener still returns true, which keeps that item selected.
                switch (item.getItemId()) {
                    case R.id.second:
                        showFragment(0);
                        break;
                    case R.id.third:
                        showFragment(1);
                        break;
                    case R.id.four:
                        showFragment(2);
                        break;
                    case R.id.five:
                        showFragment(3);
                        break;
                }
                return true;
            }
        });
        // Opens the first tab on entry; the listener above fires only on later selections.
        showFragment(0);
    }

    /**
     * Shows tab index, which must be 0 to 3, because fragments[index] throws outside that range.
     * Example: showFragment(0) adds a MessageFragment tagged "tab0". A following showFragment(2)
     * hides it and adds a SquareFragment tagged "tab2". A later showFragment(0) hides "tab2" and
     * shows the existing "tab0" without recreating it.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After the activity is recreated this array is new, but the FragmentManager has
                // restored the tagged fragments. Looking them up here keeps a second copy of a tab
                // from being added on top.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            // Every other tab is hidden, not just currentFragment, because after recreation
            // currentFragment is null while restored tabs may still be visible.
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[index] = new MessageFragment();
                    break;
                case 1:
                    fragments[index] = new ContactFragment();
                    break;
                case 2:
                    fragments[index] = new SquareFragment();
                    break;
                // Only index 3 reaches here, given the 0 to 3 range.
                default:
                    fragments[index] = new MeFragment();
                    break;
            }
            // The lookup above searches for this tag.
            transaction.add(R.id.framelayout, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        currentFragment = fragments[index];
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // accepting that such a change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Declining closes the screen and stores nothing, so the dialog appears again on the next
     * launch. Agreeing stores the flag before start(), so later launches skip the dialog even when
     * start() sends the user to login.
     */
    private void showAgreementDialog() {
        AgreementDialog.Builder builder = new AgreementDialog.Builder(this);
        String appName = AgreementDialog.Builder.getAppName(this);
        builder.setActivity(this)
                .setContent("欢迎使用" + appName + "！我们非常重视您的个人信息和隐私保护。在您使用本应用之前，"
                        + "请仔细阅读并充分理解各条款，特别是其中关于个人信息的收集、使用、存储和共享的内容，"
                        + "以及您享有的相关权利和行使方式。您可以点击此处阅读《用户协议》《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。")
                .setLeftButton(v -> finish())
                .setRightButton(v -> {
                    SpTools.setBoolean("agree_privacy", true);
                    // The lambda reads the field when the button is clicked, and by then the
                    // assignment after create() has set it.
                    agreementDialog.dismiss();
                    start();
                });
        agreementDialog = builder.create();
        agreementDialog.show();
    }

    private AgreementDialog agreementDialog;

    @Override
    public void onClick(View v) {
        // The popup cases can fire only after showAddMenu() has set popupWindow. Each one
        // dismisses the popup before starting the next screen.
        switch (v.getId()) {
            case R.id.et_search:
            case R.id.tv_search:
                startActivity(new Intent(this, SearchMessageActivity.class));
                break;
            case R.id.iv_add:
                showAddMenu();
                break;
            case R.id.ll_add_friend:
                popupWindow.dismiss();
                startActivity(new Intent(this, AddFriendActivity.class));
                break;
            case R.id.ll_add_group:
                popupWindow.dismiss();
                startActivity(new Intent(this, GroupListActivity.class));
                break;
            case R.id.ll_create_activity:
                popupWindow.dismiss();
                Intent activityIntent = new Intent(this, CreateActivityActivity.class);
                activityIntent.putExtra("flag_from", "1");
                startActivity(activityIntent);
                break;
            case R.id.ll_create_group:
                popupWindow.dismiss();
                startActivity(new Intent(this, CreateClubActivity.class));
                break;
            case R.id.ll_create_association:
                popupWindow.dismiss();
                Intent associationIntent = new Intent(this, com.market.club.activity.association.CreateAssociationActivity.class);
                associationIntent.putExtra("type_page", "1");
                startActivity(associationIntent);
                break;
        }
    }

    /**
     * The "+" menu. Only account type "3" may create associations, so only it gets that row.
     */
    private void showAddMenu() {
        // A missing account type reads as "", so it counts as not allowed.
        boolean canCreateAssociation = "3".equals(SpTools.getString("user_account_type", ""));
        View view = LayoutInflater.from(this).inflate(canCreateAssociation ? R.layout.wechat_menu_layout_ass
                : R.layout.wechat_menu_layout, null);
        view.findViewById(R.id.ll_add_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_add_group).setOnClickListener(this);
        view.findViewById(R.id.ll_create_activity).setOnClickListener(this);
        view.findViewById(R.id.ll_create_group).setOnClickListener(this);
        if (canCreateAssociation) {
            // Only the association layout has this row; on the other layout findViewById would
            // return null, so the call is guarded.
            view.findViewById(R.id.ll_create_association).setOnClickListener(this);
        }
        popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background (colour 0) lets the focusable popup close on outside touches
        // and on Back; on older platform versions a popup without a background doesn't do this.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(ivAdd);
    }

    /**
     * Caches the app constants (interest types, schools) as JSON under "constant_json", which the
     * other screens read.
     */
    private void getAllConstant() {
        // Sends an empty parameter map. When no token is stored, the token argument is the literal
        // "is null".
        NetWorkManager.getApiService().getAllConstant(new HashMap<>(), SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<AllConstantResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(AllConstantResult result) {
                        if (result == null) {
                            return;
                        }
                        // Only a success status replaces the cache. A null result is ignored,
                        // other statuses go to RefreshTokenUtil with the server's status and
                        // message, and onError only logs, so a failed call leaves any earlier
                        // "constant_json" in place.
                        if (ResultCode.REQUEST_SUECCESS.code == result.status) {
                            SpTools.setString("constant_json", new Gson().toJson(result));
                        } else {
                            RefreshTokenUtil.refreshToken(result.status, result.msg, mActivity);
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
