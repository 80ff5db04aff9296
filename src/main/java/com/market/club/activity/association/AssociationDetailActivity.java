/*
 * Shows one association, chosen by the "id" intent extra, with its header, counts and a paged
 * topic list. From this screen the user can follow, join, leave, post, edit the association and
 * change its avatar. onResume calls loadData, which requests the detail and page 1 of the topics,
 * and each response is written straight into the views. Follow status, membership and account type
 * are kept as string flags that the click handler, the scroll listener and the response handlers
 * all read and write. Scrolling the nested layout blends the title bar colour and swaps which
 * title row and which create button are visible.
 */
package com.market.club.activity.association;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.freeds.tool.LogUtils;
import com.freeds.tool.util.WindowScreenUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.market.club.R;
import com.market.club.activity.ComplaintActivity;
import com.market.club.adapter.TopiclListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.request.FollowAssociationRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.AssociationDetailResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.TopListResult;
import com.market.club.bean.result.UploadAvatarResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.ClickShakeUtil;
import com.market.club.utils.FileUtils;
import com.market.club.utils.GlideEngine;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.ButtomMenuListDialog;
import com.market.club.view.NestedScrollingParentLinearLayoutImp3;
import com.market.club.view.UsualDialog;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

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
 * Every click is handled in onClick and dispatched on the view id. The network observers are
 * anonymous inner classes that hold a reference to this activity.
 */
public class AssociationDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Backing list handed to TopiclListAdapter in onCreate. deleteTopic reads entries from it by
     * position and removes them.
     */
    public List<TopListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    ImageView ivBack;
    TextView tvTitle;
    NestedScrollingParentLinearLayoutImp3 nsStudio;
    RelativeLayout rlStudioTitle;

    View vStudioStatusbar;
    ImageView ivAvatar;
    TextView tvNameItem;
    TextView tvNameCate;
    TextView tvIntroduction;
    TextView tvCreate;
    TextView tvNumRem;
    TextView tvNumFollow;
    TextView tvNumTopic;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    /**
     * Association id from the intent; every detail, topic, follow, join, leave and upload request
     * sends it.
     */
    private String mId;
    /**
     * 1-based number of the last topic page requested. A fresh load resets it to 1, and a failed
     * load-more steps it back by one.
     */
    private int curPage = 1;
    /**
     * Topics per page. It is sent as pageSize, and onLoadMore also uses it to decide whether
     * another page exists.
     */
    private final int pageSize = 20;
    /**
     * Server total of topics, taken only from page-1 responses. It stays 0 until the first page
     * arrives, so an early load-more reports that there is no more data.
     */
    private int totalSize = 0;
    private int titleHeight;//一开始创建的 title 的高度
    private Activity mActivity;
    RelativeLayout rlTitleHide;
    RelativeLayout rlTitleShow;
    /**
     * "0" means not followed and any other value means followed. Each detail response overwrites
     * it from leagueFollowFlag, and a successful follow request flips it locally.
     */
    String mFollowStatus = "0";
    TextView tvFollow;
    ImageView ivBackSmallTitle;
    ImageView ivTitleSmallAvatar;
    TextView tvTitleSmall;
    RelativeLayout rlInforSmallTitle;
    RelativeLayout llRootView;
    RelativeLayout rlTopLayout;
    BlurView blurView;
    TopiclListAdapter adapter;
    TextView tvJoin;
    TextView tvModify;

    TextView tvCreateTopic;//顶部的创建话题，逻辑同创建话题
    /**
     * Bottom menu built in showBottomView. It is kept in a field so its menu listeners can cancel
     * it.
     */
    private ButtomMenuListDialog dialog;
    /**
     * Holds whichever confirm dialog was built last, leave or delete, so that dialog's button
     * listeners can dismiss it.
     */
    UsualDialog usualDialog;
    /**
     * Membership flag, where "1" means member. Being static, it is shared by every instance of
     * this activity. It is set from leagueMemberFlag and again after a join or leave succeeds.
     */
    public static String mIsMember = "0";
    /**
     * Account type, reread from SpTools in loadData. Only "3" unlocks editing the association and
     * its avatar; "-1" is the default when nothing is stored.
     */
    String userAccountType = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_detail);
        mActivity = this;
        // A light status bar font is used because the status bar sits over the header image.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        nsStudio = findViewById(R.id.ns_studio);
        rlStudioTitle = findViewById(R.id.rl_studio_title);
        ivBackSmallTitle = findViewById(R.id.iv_back_small_title);
        ivBackSmallTitle.setOnClickListener(this);
        ivTitleSmallAvatar = findViewById(R.id.iv_title_small_avatar);
        tvTitleSmall = findViewById(R.id.tv_title_small);
        rlInforSmallTitle = findViewById(R.id.rl_infor_small_title);
        rlInforSmallTitle.setOnClickListener(this);

        RelativeLayout rlNumNum = findViewById(R.id.rl_num_num);
        rlTitleHide = findViewById(R.id.rl_title_hide);

        rlTitleShow = findViewById(R.id.rl_title_show);
        vStudioStatusbar = findViewById(R.id.v_studio_statusbar);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNameItem = findViewById(R.id.tv_name_item);
        tvNameCate = findViewById(R.id.tv_name_cate);
        tvModify = findViewById(R.id.tv_modify);
        tvJoin = findViewById(R.id.tv_join);
        tvJoin.setOnClickListener(this);
        tvFollow = findViewById(R.id.tv_follow);
        tvFollow.setOnClickListener(this);
        tvIntroduction = findViewById(R.id.tv_introduction);
        tvNumRem = findViewById(R.id.tv_mem_num);
        tvNumFollow = findViewById(R.id.tv_follow_num);
        tvNumTopic = findViewById(R.id.tv_topic_num);
        tvCreate = findViewById(R.id.tv_create);
        // The lower create button starts visible. loadData and dealJoinUI later set its
        // visibility, and the scroll listener swaps it with the top copy.
        tvCreate.setVisibility(View.VISIBLE);
        tvCreate.setText("创建话题");
        tvCreate.setOnClickListener(this);

        // The top copy starts hidden. Only the scroll listener shows it, once the header has
        // scrolled past the fade zone and the user is a member.
        tvCreateTopic = findViewById(R.id.tv_create_topic_top);
        tvCreateTopic.setVisibility(View.GONE);
        tvCreateTopic.setText("创建话题");
        tvCreateTopic.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        // The id is read once here, and every later request uses this value.
        mId = getIntent().getStringExtra("id");
        tvTitle.setText("协会详情");
        llRootView = findViewById(R.id.ll_root_view);
        rlTopLayout = findViewById(R.id.rl_top);
        blurView = findViewById(R.id.blurView);

        adapter = new TopiclListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; only push-up load-more is enabled on the list.
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Reloads from page 1. The spinner is stopped after a fixed 200 ms, separately
                // from the response.
                curPage = 1;
                getAssociationTopicList();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Another page is requested while the pages loaded so far cover less than the
                // server total. Example: a total of 45 after 2 pages requests page 3, while a
                // total of 37 after 2 pages shows the no-more-data toast.
                if (curPage * pageSize < totalSize) {
                    ++curPage;
                    getAssociationTopicList();
                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }
                // The spinner stops after 200 ms, not when the page arrives.
                // getAssociationTopicList appends the page whenever its response lands.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });

        // Back, edit and avatar taps also go to onClick. The other listeners were attached as each
        // view was looked up.
        ivBack.setOnClickListener(this);
        tvModify.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Permission checks in this method read the string flags that the latest detail response
        // and the follow and join handlers keep up to date.
        switch (v.getId()) {
            case R.id.tv_modify:
                // Only account type "3" opens CreateAssociationActivity, with type_page "2" and
                // the association id. For any other account the tap does nothing.
                if ("3".equals(userAccountType)) {
                    Intent intent = new Intent(mActivity, CreateAssociationActivity.class);
                    intent.putExtra("type_page", "2");
                    intent.putExtra("id", mId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_avatar:
                // Accounts other than "3" get a toast instead of the camera or gallery picker.
                if ("3".equals(userAccountType)) {
                    showSinglePicker();
                } else {
                    ToastUtils.toastMessage("普通用户不可修改协会头像");
                }
                break;
            case R.id.iv_back_small_title:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_join:
                //加入或退出
                if ("1".equals(mIsMember)) {
                    //退出
                    showLeaveAssociationDialog();
                } else {
                    joinAssociation();
                }
                break;
            case R.id.tv_follow:
                // A flag of "0" sends "1" to follow, and any other value sends "0" to unfollow.
                // The local flag changes only after the server reports success.
                if ("0".equals(mFollowStatus)) {
                    followAssociation("1");
                } else {
                    followAssociation("0");
                }
                break;
            case R.id.tv_create:
                // Only members may post. The tap is debounced through ClickShakeUtil before
                // CreateTopicActivity opens with the association id.
                if ("1".equals(mIsMember)) {
                    if (!ClickShakeUtil.isInvalidClick(tvCreateTopic)) {
                        Intent intent = new Intent(mActivity, CreateTopicActivity.class);
                        intent.putExtra("id", mId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.toastMessage("加入协会才可以发布");
                }
                break;
            case R.id.tv_create_topic_top:
                // Same rule as the lower create button, and it opens the same screen with the same
                // id.
                if ("1".equals(mIsMember)) {
                    if (!ClickShakeUtil.isInvalidClick(tvCreate)) {
                        Intent intent = new Intent(mActivity, CreateTopicActivity.class);
                        intent.putExtra("id", mId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.toastMessage("加入协会才可以发布");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is requested again on every resume. Returning from the topic or edit screens
        // therefore brings fresh counts and a page-1 list.
        loadData();

        // The spacer view takes the real status bar height because the layout draws under the
        // immersive status bar.
        int statusBarHeight = WindowScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = vStudioStatusbar.getLayoutParams();
        params.height = statusBarHeight;
        vStudioStatusbar.setLayoutParams(params);
        // The title bar's top and right padding are set to 0 and its left and bottom padding are
        // kept, so the status-bar spacer alone pushes it down.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rlStudioTitle.getLayoutParams();
        // This titleHeight comes from the layout params, not from a measurement. The scroll
        // listeners subtract it from the header height to get the ratio's divisor.
        titleHeight = param.height;
        //动态变化title布局paddingtop ...
        rlStudioTitle.setPadding(rlStudioTitle.getPaddingLeft(),
                0,
                0,
                rlStudioTitle.getPaddingBottom());
        rlStudioTitle.setLayoutParams(param);


        int endcolor = getResources().getColor(R.color.color_main);//设置要渐变到的颜色
        if (Build.VERSION.SDK_INT >= 23) {//API级别需要在23以上
            nsStudio.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // Fade zone: scroll offsets from 0 up to, but not including, the header height
                    // minus the measured title height. With a 600 px header and a 150 px title,
                    // offsets 0 to 449 fade the bar, and from 450 on the bar is solid.
                    if (i1 < rlTopLayout.getMeasuredHeight() - rlStudioTitle.getMeasuredHeight()
                            && i1 >= 0) {
                        ArgbEvaluator argbEvaluator = new ArgbEvaluator();//Android自带的
                        int startColor = getResources().getColor(R.color.color_transparent);//起始颜色
                        // With a 600 px header and a titleHeight of 150, an offset of 225 gives
                        // 225 / 450 = 0.5, so the bar colour is halfway between transparent and
                        // the main colour.
                        float ratio = (float) i1 / (rlTopLayout.getMeasuredHeight() - titleHeight);//百分比
                        int integer = (int) argbEvaluator.evaluate(ratio, startColor, endcolor);
                        rlStudioTitle.setBackgroundColor(integer);//动态改变颜色

                        // Inside the fade zone, rlTitleShow is visible and rlTitleHide is gone.
                        // The lower create button is the one on screen.
                        rlTitleHide.setVisibility(View.GONE);
                        rlTitleShow.setVisibility(View.VISIBLE);

                        tvCreateTopic.setVisibility(View.GONE);
                        tvCreate.setVisibility(View.VISIBLE);

                    } else {

                        // Past the fade zone, the bar is the opaque main colour and rlTitleHide
                        // replaces rlTitleShow. The top create button appears only for members,
                        // and the lower one is hidden.
                        rlStudioTitle.setBackgroundColor(endcolor);
                        rlStudioTitle.setAlpha(1.0f);

                        rlTitleHide.setVisibility(View.VISIBLE);
                        rlTitleShow.setVisibility(View.GONE);

                        if ("1".equals(mIsMember)) {
                            tvCreateTopic.setVisibility(View.VISIBLE);
                        }
                        tvCreate.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // View.setOnScrollChangeListener exists only from API 23, so older devices take
            // offsets from the custom nested layout instead. The logic mirrors the branch above.
            nsStudio.setOnScrollChangedOfNestedScrollingImp(new NestedScrollingParentLinearLayoutImp3.OnScrollChangedOfNestedScrollingImp() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (t < rlTopLayout.getMeasuredHeight() - rlStudioTitle.getMeasuredHeight()
                            && t >= 0) {
                        ArgbEvaluator argbEvaluator = new ArgbEvaluator();//Android自带的
                        int startColor = getResources().getColor(R.color.color_transparent);//起始颜色
                        float ratio = (float) t / (rlTopLayout.getMeasuredHeight() - titleHeight);//百分比
                        int integer = (int) argbEvaluator.evaluate(ratio, startColor, endcolor);
                        rlStudioTitle.setBackgroundColor(integer);//动态改变颜色

                        rlTitleHide.setVisibility(View.GONE);
                        rlTitleShow.setVisibility(View.VISIBLE);

                        tvCreateTopic.setVisibility(View.GONE);
                        tvCreate.setVisibility(View.VISIBLE);
                    } else {

                        rlStudioTitle.setBackgroundColor(endcolor);
                        rlStudioTitle.setAlpha(1.0f);

                        rlTitleHide.setVisibility(View.VISIBLE);
                        rlTitleShow.setVisibility(View.GONE);

                        if ("1".equals(mIsMember)) {
                            tvCreateTopic.setVisibility(View.VISIBLE);
                        }
                        tvCreate.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Posted so that it runs after layout, when rlTopLayout has a measured height.
        rlTopLayout.post(new Runnable() {
            @Override
            public void run() {
                // measure(0, 0) passes UNSPECIFIED specs, so the title reports its natural height.
                // This local variable hides the titleHeight field.
                rlStudioTitle.measure(0, 0);
                int titleHeight = rlStudioTitle.getMeasuredHeight();
                // With a 600 px header and a 150 px title, the nested layout may move the header
                // up by 450 px before the list itself scrolls.
                int mCanScrollDistance = rlTopLayout.getMeasuredHeight() - titleHeight;
                //告诉滑动view，最大可滑动距离（即上边view在**过程中向上滑动的**距离 ）
                nsStudio.setmCanScrollDistance(mCanScrollDistance);
                nsStudio.setTitleLayoutHeight(titleHeight);
            }
        });
    }

    private void loadData() {
        // The account type is reread on each load, so a changed stored value takes effect on the
        // next resume.
        userAccountType = SpTools.getString("user_account_type", "-1");
        // Accounts other than "3" start with both create buttons hidden. dealJoinUI makes the
        // lower one visible again when the detail arrives.
        if ("3".equals(userAccountType)) {
            tvCreate.setVisibility(View.VISIBLE);
        } else {
            tvCreate.setVisibility(View.GONE);
            tvCreateTopic.setVisibility(View.GONE);
        }
        // The detail and page-1 topic requests go out together, and neither waits for the other.
        getAssociationDetail();
        curPage = 1;
        getAssociationTopicList();
    }

    private void getAssociationDetail() {
        // Sends the id and the stored token, which defaults to "is null" when none is saved. The
        // response fills the header, the counts and the follow and member flags.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mId);
        NetWorkManager.getApiService().getAssociationDetail(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance()
                        .<AssociationDetailResult>applySchedulers())
                .subscribe(new Observer<AssociationDetailResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull AssociationDetailResult pageResult) {
                        if (pageResult == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == pageResult.status) {
                            AssociationDetailResult.DataDTO dataDTO = pageResult.data;
                            if (dataDTO == null) {
                                return;
                            }

                            // The same photo is loaded twice: once as a circle in ivAvatar and
                            // once as a full drawable for the header background.
                            GlideLoadUtils.setAvatarUserCircle(AssociationDetailActivity.this,
                                    ivAvatar, dataDTO.profilePhotoAddress);
                            Glide.with(mActivity)
                                    .load(dataDTO.profilePhotoAddress)
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // Once the header background is set, the blur view
                                            // blurs the root layout with radius 25 and a
                                            // translucent black overlay, clearing each frame with
                                            // that background.
                                            rlTopLayout.setBackground(resource);
                                            Drawable windowBackground = rlTopLayout.getBackground();

                                            RenderScriptBlur renderScriptBlur = new RenderScriptBlur(AssociationDetailActivity.this);
                                            blurView.setupWith(llRootView, renderScriptBlur)
                                                    .setBlurEnabled(true)
                                                    .setBlurAutoUpdate(true)
                                                    .setFrameClearDrawable(windowBackground)
                                                    .setOverlayColor(Color.parseColor("#77000000"))
                                                    .setBlurRadius(25f);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });

                            tvNameItem.setText(dataDTO.leagueName);
                            tvTitleSmall.setText(dataDTO.leagueName);

                            GlideLoadUtils.setAvatarUserCircle(mActivity, ivTitleSmallAvatar, dataDTO.profilePhotoAddress);

                            // The category name comes from constants cached as JSON. interestType
                            // is 1-based, so an interestType of 2 reads the entry at index 1. A
                            // null parse result or null data leaves the category text unchanged.
                            String jsonConstants = SpTools.getString("constant_json", "");
                            AllConstantResult allConstantResult = new Gson().fromJson(jsonConstants,AllConstantResult.class);
                            if (allConstantResult != null){
                                if (allConstantResult.data != null){
                                    List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> groupInterestTypeEnum = allConstantResult.data.groupInterestTypeEnum;
                                    tvNameCate.setText(groupInterestTypeEnum.get(dataDTO.interestType - 1).name);
                                }
                            }

                            tvIntroduction.setText("简介：" + dataDTO.introduction);

                            // The counts are concatenated into strings so that setText receives
                            // text rather than an int, which it would treat as a resource id.
                            tvNumTopic.setText("" + dataDTO.leagueTopicCount);
                            tvNumFollow.setText("" + dataDTO.leagueFollowCount);
                            tvNumRem.setText("" + dataDTO.memberCount);

                            // Both flags are turned into strings by concatenation, so a
                            // leagueFollowFlag of 1 becomes "1".
                            mFollowStatus = dataDTO.leagueFollowFlag + "";
                            dealFollowUI();

                            mIsMember = dataDTO.leagueMemberFlag + "";
                            // Only account type "3" sees the 编辑 button.
                            if ("3".equals(userAccountType)) {
                                tvModify.setText("编辑");
                                tvModify.setVisibility(View.VISIBLE);
                            } else {
                                tvModify.setVisibility(View.GONE);
                            }

                            // The join/leave and create button styles follow the membership flag
                            // just received.
                            dealJoinUI(mIsMember);
                        } else {
                            //token过期统一处理
                            RefreshTokenUtil.refreshToken(pageResult.status, pageResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    /**
     * Picker entries: index 0 opens the camera and index 1 opens the gallery in showSinglePicker.
     */
    private String[] pictureList = new String[]{"拍照", "从相册中选择"};

    /**
     * Builds a non-looping picker with wheel mode off and an orange selected item. Callers attach
     * the listener and show it.
     */
    private SinglePicker<String> getSinglePicker(String[] mediaList) {
        SinglePicker<String> singlePicker = new SinglePicker<>(this, mediaList);
        singlePicker.setItemWidth(200);
        singlePicker.setTopHeight(50);
        singlePicker.setTitleTextSize(22);
        singlePicker.setCanLoop(false);
        singlePicker.setWheelModeEnable(false);
        singlePicker.setSelectedTextColor(Color.parseColor("#ff6905"));
        return singlePicker;
    }

    private void showSinglePicker() {
        SinglePicker<String> picker = getSinglePicker(pictureList);
        picker.setOnItemPickListener(new OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                switch (index) {
                    case 0:
                        // Camera capture. Luban compresses the shot, skipping files of 100 KB or
                        // less, and the result is passed to deal.
                        PictureSelector.create(AssociationDetailActivity.this)
                                .openCamera(SelectMimeType.ofImage())
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(String source, File compressFile) {
                                                LogUtils.e("OnNewCompressListener---onSuccess---");
                                                // On success the callback maps the source to the
                                                // compressed file's absolute path; on error it
                                                // reports null for that source.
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
                                })
                                .forResult(new OnResultCallbackListener<LocalMedia>() {

                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        deal(result);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                    // Gallery pick, limited to one image, with a camera tile in the grid and Glide
                    // loading the thumbnails. Compression works the same way as in the camera
                    // branch.
                    case 1:
                        // 进入相册
                        PictureSelector.create(AssociationDetailActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .isDisplayCamera(true)
                                .setMaxSelectNum(1)
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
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
                                })
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // 结果回调
                                        LogUtils.e("---onResult---");
                                        deal(result);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // 取消
                                        LogUtils.e("---onResult---");
                                    }
                                });
                        break;
                }
            }
        });
        picker.show();
    }

    /**
     * Uses only the first selected item. An empty result returns before anything changes.
     */
    private void deal(List<LocalMedia> mediaList) {
        LogUtils.e("---MaterialDetailActivity---mediaList.size()=" + mediaList.size());
        if (mediaList.size() < 1) {
            return;
        }

        String path;
        LogUtils.e("---MaterialDetailActivity---path=" + mediaList.get(0).isCompressed());
        // The compressed path is used when the item is marked compressed; otherwise the real path
        // is used.
        if (mediaList.get(0).isCompressed()) {
            path = mediaList.get(0).getCompressPath();
        } else {
            path = mediaList.get(0).getRealPath();
        }

        LogUtils.e("---MaterialDetailActivity---path=" + path);
        // The decoded bitmap previews the new avatar immediately. The upload is sent only when
        // decoding produced a bitmap.
        Bitmap bitmap = FileUtils.getBitmap(path);
        ivAvatar.setImageBitmap(bitmap);
        if (bitmap != null) {
            File imgFile = new File(path);
            uploadAssociationAvatar(imgFile);
        }
    }

    /**
     * Sends the id and the file as multipart form fields. On success the server's data value is
     * loaded as the new circle avatar, replacing the local preview.
     */
    private void uploadAssociationAvatar(File file) {
        //图片链接类型
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        //将普通表单元素和图片封装成表单数据
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", mId)
                .addFormDataPart("file", file.getName(), requestBody)//"file"表示服务端接收图片的参数
                .build();
        NetWorkManager.getApiService().upLoadAvatarAssociation(multipartBody, SpTools.getString("user_token", ""))
                .compose(SchedulerProvider.getInstance()
                        .<UploadAvatarResult>applySchedulers())
                .subscribe(new Observer<UploadAvatarResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull UploadAvatarResult pageResult) {
                        if (pageResult == null) {
                            return;
                        }
                        LogUtils.e("TAG", "---onNext---");
                        if (ResultCode.REQUEST_SUECCESS.code == pageResult.status) {
                            LogUtils.e("---UploadAvatarResult---" + pageResult.data);
                            GlideLoadUtils.setAvatarUserCircle(AssociationDetailActivity.this, ivAvatar, pageResult.data);
                            ToastUtils.toastMessage("修改成功");
                        } else {
                            RefreshTokenUtil.refreshToken(pageResult.status, pageResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtils.e("TAG", "---onError---");
                        // On a network failure the local preview stays, and the user is told to
                        // retry.
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    private void getAssociationTopicList() {
        // Requests page curPage of leagueId's topics, pageSize per page. Page 1 replaces the
        // adapter data and records the total; later pages are appended.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", curPage + "");
        params.put("pageSize", pageSize + "");
        params.put("leagueId", mId);

        NetWorkManager.getApiService().getAssociationTopicList(params, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance()
                        .<TopListResult>applySchedulers())
                .subscribe(new Observer<TopListResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull TopListResult pageResult) {
                        if (pageResult == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == pageResult.status) {
                            TopListResult.DataDTO dataDTO = pageResult.data;
                            // A successful response without data or without a list leaves the
                            // current list as it is.
                            if (dataDTO == null || dataDTO.list == null) {
                                return;
                            }

                            // The item listener is set again on every page response. It opens the
                            // delete or report menu for the tapped topic.
                            adapter.setOnItemClickListener2(new TopiclListAdapter.MyItemClickListener2() {
                                @Override
                                public void onItemClick(int position, String id, boolean isUserSelf) {
                                    showBottomView(position, id, isUserSelf);
                                }
                            });

                            //判断显示类型
                            if (dataDTO.list.size() > 0) {
                                // Layout type per topic: no photo list gives 1, exactly one photo
                                // gives 2, and any other count gives 3, so an empty but non-null
                                // list also gets 3.
                                for (int i = 0; i < dataDTO.list.size(); i++) {
                                    TopListResult.DataDTO.ListDTO listDTO = dataDTO.list.get(i);
                                    if (listDTO.topicPhotoAddressList == null) {
                                        listDTO.type = 1;//无图
                                    } else {
                                        if (listDTO.topicPhotoAddressList.size() == 1) {
                                            listDTO.type = 2;//大图
                                        } else {
                                            listDTO.type = 3;//三张小图
                                        }
                                    }
                                }
                            }

                            // Only page 1 sets totalSize and toggles the empty view. An empty
                            // first page shows rlNoData in place of the list.
                            if (curPage == 1) {
                                adapter.updateData(dataDTO.list);
                                totalSize = dataDTO.total;
                                if (dataDTO.list.size() < 1) {
                                    rlNoData.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    rlNoData.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                adapter.addData(dataDTO.list);
                            }
                        } else {
                            RefreshTokenUtil.refreshToken(pageResult.status, pageResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtils.e("TAG", "---onError---");
                        // A failed load-more rolls curPage back so the next load-more requests the
                        // same page again. For example, a failed page 3 leaves curPage at 2, and a
                        // failed page 1 leaves it at 1.
                        if (curPage > 1) {
                            curPage--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    private void followAssociation(String followStatus) {
        // Sends the target status and the id as JSON. The local flag flips only on success, and
        // then the detail is requested again so the counts and flag match the server.
        FollowAssociationRequest request = new FollowAssociationRequest();
        request.followLeagueStatus = followStatus;
        request.id = mId;
        String json = new Gson().toJson(request);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        NetWorkManager.getApiService().userFollowAssociation(requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance()
                        .<BaseInforOfResult>applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull BaseInforOfResult pageResult) {
                        if (pageResult == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == pageResult.status) {
                            if ("0".equals(mFollowStatus)) {
                                mFollowStatus = "1";
                                ToastUtils.toastMessage("已关注");
                            } else {
                                mFollowStatus = "0";
                                ToastUtils.toastMessage("已取关");
                            }
                            getAssociationDetail();
                            // dealFollowUI repaints at once from the local flip, and the refetched
                            // detail repaints again when it arrives.
                            dealFollowUI();
                        } else {
                            RefreshTokenUtil.refreshToken(pageResult.status, pageResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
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
     * "0" shows 关注 in white on the follow background. Any other value shows 已关注 in color_999 on
     * the unfollow background.
     */
    private void dealFollowUI() {
        if ("0".equals(mFollowStatus)) {
            tvFollow.setText("关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color_white));
            tvFollow.setBackgroundResource(R.drawable.bg_btn_follow);
        } else {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color_999));
            tvFollow.setBackgroundResource(R.drawable.bg_btn_unfollow);
        }
    }

    /**
     * The parameter hides the static flag. Members get the leave background and the enabled create
     * style. Others get the join background and the unclick create style, and the top create
     * button is hidden. The lower create button is made visible in both cases.
     */
    private void dealJoinUI(String mIsMember) {
        if ("1".equals(mIsMember)) {
            tvJoin.setBackground(mActivity.getResources().getDrawable(R.drawable.ass_detail_escape));
            tvCreate.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_main_color_radius_19dp));
            tvCreate.setVisibility(View.VISIBLE);
        } else {
            tvJoin.setBackground(mActivity.getResources().getDrawable(R.drawable.ass_detail_join));
            tvCreate.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_main_color_unclick_radius_19dp));
            tvCreate.setVisibility(View.VISIBLE);
            tvCreateTopic.setVisibility(View.GONE);
        }
    }

    private void joinAssociation() {
        // The join request uses DeleteDynamicRequest to carry only the id as JSON.
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.id = mId;
        String json = new Gson().toJson(request);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        NetWorkManager.getApiService().joinAssociation(requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance()
                        .<BaseInforOfResult>applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull BaseInforOfResult pageResult) {
                        if (pageResult == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == pageResult.status) {
                            ToastUtils.toastMessage("您已经成功加入该协会");
                            // Membership is set locally before the refresh calls, so the buttons
                            // change without waiting for the detail response. The topic list
                            // reloads from page 1.
                            mIsMember = "1";
                            dealJoinUI(mIsMember);
                            curPage = 1;
                            getAssociationTopicList();
                            getAssociationDetail();
                        } else {
                            RefreshTokenUtil.refreshToken(pageResult.status, pageResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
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
     * Runs from the leave dialog's confirm button. On success it first requests the detail again,
     * then resets the member flag and buttons locally, and reloads the topics from page 1.
     */
    private void escapeAssociation() {
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.id = mId;
        String json = new Gson().toJson(request);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        NetWorkManager.getApiService().escapeAssociation(requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance()
                        .<BaseInforOfResult>applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull BaseInforOfResult pageResult) {
                        if (pageResult == null) {
                            return;
                        }
                        if (ResultCode.REQUEST_SUECCESS.code == pageResult.status) {
                            getAssociationDetail();
                            ToastUtils.toastMessage("您已经成功退出该协会");
                            mIsMember = "0";
                            dealJoinUI(mIsMember);
                            curPage = 1;
                            getAssociationTopicList();
                        } else {
                            RefreshTokenUtil.refreshToken(pageResult.status, pageResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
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
     * Confirm dialog for leaving. Cancel only dismisses it; confirm sends the leave request and
     * then dismisses.
     */
    public void showLeaveAssociationDialog() {
        usualDialog = new UsualDialog(this);
        usualDialog = new UsualDialog.Builder(this)
                .setContent("您确定要退出该协会吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        usualDialog.dismiss();
                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        escapeAssociation();
                        usualDialog.dismiss();
                    }
                })
                .create();
        // The dialog is 80% of the screen width and 18% of its height, so a 1080 x 2340 screen
        // gives 864 x 421 px.
        usualDialog.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(this) * 0.8),
                (int) (WindowScreenUtils.getScreenHeight(this) * 0.18));
        usualDialog.show();
    }

    /**
     * Bottom sheet for a tapped topic. The author gets 删除, which leads to the delete confirmation;
     * anyone else gets 举报, which opens ComplaintActivity with type "4" and the topic id.
     */
    private void showBottomView(int position, String id, boolean isOwner) {
        ButtomMenuListDialog.Builder builder = new ButtomMenuListDialog.Builder(mActivity);
        if (isOwner) {
            builder.addMenu("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // create below assigns dialog before the sheet is shown, so the field is set
                    // by the time this listener can run.
                    dialog.cancel();
                    showConfirmDialog(position, id);
                }
            });
        } else {
            builder.addMenu("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    ComplaintActivity.StartComplaintActivity(mActivity, "4", id);
                }
            });
        }

        builder.setTitle("");
        builder.setCanCancel(false);
        builder.setShadow(true);
        builder.setCancelText("取消");
        // The cancel row closes the sheet and shows a short 取消 toast.
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Toast.makeText(mActivity, "取消", Toast.LENGTH_SHORT).show();
            }
        });

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Second step before a delete. Confirm passes both the topic id and its list position to
     * deleteTopic.
     */
    public void showConfirmDialog(int position, String id) {
        usualDialog = new UsualDialog(mActivity);
        usualDialog = new UsualDialog.Builder(mActivity)
                .setContent("您确定要删除该条动态吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        usualDialog.dismiss();
                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteTopic(id, position);
                        usualDialog.dismiss();
                    }
                })
                .create();
        usualDialog.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(mActivity) * 0.8),
                (int) (WindowScreenUtils.getScreenHeight(mActivity) * 0.18));
        usualDialog.show();
    }

    private void deleteTopic(String id, int position) {
        // The entry is captured now, before the request goes out, so that on success this object
        // is removed even if positions have shifted in the meantime. A position outside mList
        // throws here, before any request is sent.
        TopListResult.DataDTO.ListDTO entry = mList.get(position);
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.id = id;
        String json = new Gson().toJson(request);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        NetWorkManager.getApiService().deleteTopic(requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance()
                        .<BaseInforOfResult>applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(@NonNull BaseInforOfResult pageResult) {
                        if (pageResult == null) {
                            return;
                        }

                        if (ResultCode.REQUEST_SUECCESS.code == pageResult.status) {
                            // The topic that was at position in mList, the list handed to the
                            // adapter, when the request went out is removed.
                            mList.remove(entry);
                            adapter.notifyDataSetChanged();
                            ToastUtils.toastMessage("删除成功");
                        } else {
                            RefreshTokenUtil.refreshToken(pageResult.status, pageResult.msg, mActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtils.e("TAG", "---onError---");
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }
}
