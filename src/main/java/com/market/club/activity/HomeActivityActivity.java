/*
 * Shows one activity group's home screen: group details at the top, a paged feed of its posts
 * below, and a bottom bar whose action depends on whether the user belongs to the group. On each
 * resume it re-reads the group number from the intent and loads the group details, and a
 * successful details load resets to page 1 and loads the feed. Later pages come from the load-more
 * callback. Follow, join, comment and delete requests each send a JSON body with the stored user
 * token and update the screen on success. Comment input is shared through static views and through
 * static reply fields on the feed adapter, and a scroll listener fades the title bar from
 * transparent to the main color as the header scrolls away.
 */
package com.market.club.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.freeds.tool.LogUtils;
import com.freeds.tool.util.WindowScreenUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.adapter.ActivityDynamicListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.request.FollowGroupRequest;
import com.market.club.bean.request.PublishDynamicRemarkRequest;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.GroupDynamicListResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.model.GlideLoadUtils;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.ClickShakeUtil;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.ButtomMenuListDialog;
import com.market.club.view.NestedScrollingParentLinearLayoutImp2;
import com.market.club.view.UsualDialog;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements View.OnClickListener so the back buttons, info rows, follow label and join button
 * share one onClick, which picks the action by view id.
 */
public class HomeActivityActivity extends AppCompatActivity implements View.OnClickListener {

    PullLoadMoreRecyclerView mRecyclerView;
    ActivityDynamicListAdapter adapter;
    Activity mActivity;

    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlInfor;
    RelativeLayout rlNoData;
    ImageView ivAvater;
    ImageView ivBackSmallTitle;
    ImageView ivTitleSmallAvatar;
    TextView tvTitleSmall;
    TextView tvDescripe;
    TextView tvFollow;
    TextView tvFansNum;
    TextView tvGroupName;
    TextView tvLabel;
    TextView tvLoaction;
    TextView tvTime;
    TextView tvMemNum;
    TextView tvId;
    TextView tvJoin;
    TextView tvSchool;

    /**
     * These are static, so they point to the views of the most recently resumed instance of this
     * screen, and are cleared when that instance is destroyed.
     */
    public static RelativeLayout rlSend;
    public static RelativeLayout rlBottom;
    public static EditText etSend;
    public static TextView tvPublish;

    LinearLayout rlTopLayout;
    NestedScrollingParentLinearLayoutImp2 nsStudio;
    RelativeLayout rlStudioTitle, rlInforSmallTitle;
    View vStudioStatusbar;
    RelativeLayout rlTitleHide, rlTitleShow;


    /**
     * "0" means not followed and any other value means followed. It is set from the server's
     * groupFollowFlag and flipped locally after a successful follow request.
     */
    String mFollowStatus = "0";
    /**
     * Static, so a second instance opened with another group number overwrites it; each instance
     * sets it again from its intent when it resumes.
     */
    public static String mGroupNumber;
    public List<GroupDynamicListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum. It is reset to 1 by refresh, by every details load and
     * by a successful comment, raised by load-more, and lowered again when a page request fails.
     */
    private int curPage = 1;
    private final int pageSize = 20;// 每页要加载多少条数据
    /**
     * Total post count reported by the server, updated only from page-1 responses. It stays 0
     * until the first page arrives, so onLoadMore cannot request page 2 before that.
     */
    private int totalSize = 0;
    UsualDialog usualDialog;
    private ButtomMenuListDialog dialog;
    /**
     * Id, as a string, of the feed item tapped last. createDiscuss uses it as the target post when
     * the adapter is not in reply mode. It is null until an item is tapped.
     */
    private String mDiscussId;
    /**
     * Height taken from the title bar's layout params in onCreate. It is used in the divisor of
     * the fade fraction in both scroll listeners.
     */
    private int titleHeight;
    /**
     * Stays -1 until group details load. While it is -1, tapping tvJoin matches no case in onClick
     * and does nothing.
     */
    private int mBottomButton = -1;//0(发布动态，1加入活动, 2申请加入活动)
    /**
     * Set by a successful comment so the next feed response also calls updateData with the page it
     * carries; that response handler clears it again.
     */
    private boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_home);
        mActivity = this;
        //初始化沉浸状态栏
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Read here for the first load and read again in onResume, because the field is static and
        // another instance may have replaced it.
        mGroupNumber = getIntent().getStringExtra("groupNumber");

        LogUtils.e("---GroupHomeActivity---mGroupNumber=" + mGroupNumber);

        // These static views are assigned here and assigned again in onResume, so they always
        // point at whichever instance resumed last.
        rlSend = findViewById(R.id.rl_search);
        etSend = findViewById(R.id.et_send);
        tvPublish = findViewById(R.id.tv_publish);
        // This listener is replaced at the later setOnClickListener on tvPublish, so a tap on it
        // goes to createDiscuss and not to onClick.
        tvPublish.setOnClickListener(this);

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlInfor = findViewById(R.id.rl_infor);
        rlNoData = findViewById(R.id.rl_no_data);
        ivAvater = findViewById(R.id.iv_avatar);
        tvDescripe = findViewById(R.id.tv_descripe);
        tvFollow = findViewById(R.id.tv_follow);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvId = findViewById(R.id.tv_id);
        tvMemNum = findViewById(R.id.tv_mem_num);
        tvFansNum = findViewById(R.id.tv_fans_num);
        tvSchool = findViewById(R.id.tv_school);

        tvLabel = findViewById(R.id.tv_label);
        tvLoaction = findViewById(R.id.tv_location);
        tvTime = findViewById(R.id.tv_time);

        rlBottom = findViewById(R.id.rl_bottom);
        tvJoin = findViewById(R.id.tv_join);

        rlTopLayout = findViewById(R.id.rl_top_layout);
        mRecyclerView = findViewById(R.id.rv2);
        nsStudio = (NestedScrollingParentLinearLayoutImp2)findViewById(R.id.ns_studio);
        rlStudioTitle = findViewById(R.id.rl_studio_title);
        ivBackSmallTitle = findViewById(R.id.iv_back_small_title);
        ivBackSmallTitle.setOnClickListener(this);
        ivTitleSmallAvatar = findViewById(R.id.iv_title_small_avatar);
        tvTitleSmall = findViewById(R.id.tv_title_small);
        rlInforSmallTitle = findViewById(R.id.rl_infor_small_title);
        rlInforSmallTitle.setOnClickListener(this);
        rlTitleHide= findViewById(R.id.rl_title_hide);
        rlTitleShow = findViewById(R.id.rl_title_show);
        vStudioStatusbar = findViewById(R.id.v_studio_statusbar);

        // The adapter receives mList itself; onItemClick and deleteDynamic read and remove feed
        // items through this same list object.
        adapter = new ActivityDynamicListAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1. The 200 ms delayed completion ends the
                // loading indicator on a timer, whether or not the response has arrived.
                curPage = 1;
                getGroupDynamicList();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // A page is taken to be full when the loaded count is a multiple of pageSize. With
                // 40 items, 40 % 20 == 0, so page 3 is requested; with 35 items the load stops
                // here. A list of exactly 40 asks for page 3 only when the total is above 40.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    curPage++;
                    getGroupDynamicList();
                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }
                // As in onRefresh, the indicator is stopped after 200 ms no matter which branch
                // ran or when the request finishes.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });

        ivBack.setOnClickListener(this);
        rlInfor.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvJoin.setOnClickListener(this);

        // Calling setOnClickListener again replaces the `this` listener set earlier, so publishing
        // a comment goes straight to createDiscuss.
        tvPublish.setOnClickListener(new View.OnClickListener() { //评论
            @Override
            public void onClick(View v) {
                createDiscuss();
            }
        });
        etSend.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                // Only the keyboard's send action posts a comment. Returning false leaves the
                // event unconsumed, so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //这里开始发送评论
                    createDiscuss();
                }
                return false;
            }

        });


        // The spacer view is sized to the status bar height, so the title bar content sits below
        // the status bar drawn by ImmersionBar.
        int statusbarHeight = WindowScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParamsStatusbar = vStudioStatusbar.getLayoutParams();
        layoutParamsStatusbar.height = statusbarHeight;
        vStudioStatusbar.setLayoutParams(layoutParamsStatusbar);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)(rlStudioTitle.getLayoutParams());
        titleHeight = titleParams.height;
        int paddingLeft = rlStudioTitle.getPaddingLeft();
        int paddingTop = rlStudioTitle.getPaddingTop();
        int paddingBottom = rlStudioTitle.getPaddingBottom();
        // Top padding is forced to 0, and right padding is also set to 0; left and bottom padding
        // are kept.
        paddingTop = 0;
        rlStudioTitle.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
        rlStudioTitle.setLayoutParams(titleParams);

        // The main color is the end point of the fade and also the solid color used once the
        // header has scrolled past.
        final int endColor = getResources().getColor(R.color.color_main);
        // From API 23 the platform scroll listener is available; older versions use the layout's
        // own callback, which runs the same fade logic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nsStudio.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // For example, with a 600 px header and a 120 px title bar, the bar fades
                    // while 0 <= scrollY < 480. If titleHeight is also 120, a scrollY of 240 gives
                    // a fraction of 240 / 480 = 0.5, a color halfway to the main color. From 480
                    // on, the bar turns solid and the other title row is shown.
                    if(scrollY < (rlTopLayout.getMeasuredHeight()-rlStudioTitle.getMeasuredHeight()) && scrollY >= 0 ){

                        //渐变色
                        ArgbEvaluator instance = new ArgbEvaluator();
                        final int startColor = getResources().getColor(R.color.color_transparent);
                        // ArgbEvaluator blends each ARGB channel separately by the fraction; 0
                        // gives fully transparent and 1 gives endColor.
                        int evaluate = (int) instance.evaluate((float) scrollY /(rlTopLayout.getMeasuredHeight()-titleHeight) , startColor ,endColor);
                        rlStudioTitle.setBackgroundColor(evaluate);
                        rlTitleHide.setVisibility(View.GONE);
                        rlTitleShow.setVisibility(View.VISIBLE);

                    }else {
                        // Alpha is reset to fully opaque so the solid color shows at full strength
                        // once the header is gone.
                        rlStudioTitle.setBackgroundColor(endColor);
                        rlStudioTitle.setAlpha(1f);
                        rlTitleHide.setVisibility(View.VISIBLE);
                        rlTitleShow.setVisibility(View.GONE);

                    }

                }
            });
        } else {

            nsStudio.setOnScrollChangedOfNestedScrollingImp(new NestedScrollingParentLinearLayoutImp2.OnScrollChangedOfNestedScrollingImp() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {

                    // Same thresholds and fraction as the API 23+ listener, using the vertical
                    // offset t in place of scrollY.
                    if(t < (rlTopLayout.getMeasuredHeight()-rlStudioTitle.getMeasuredHeight()) && t >= 0 ){

                        //渐变色
                        ArgbEvaluator instance = new ArgbEvaluator();
                        final int startColor = getResources().getColor(R.color.color_transparent);
                        int evaluate = (int) instance.evaluate((float) t /(rlTopLayout.getMeasuredHeight()-titleHeight) , startColor ,endColor);
                        rlStudioTitle.setBackgroundColor(evaluate);
                        rlTitleHide.setVisibility(View.GONE);
                        rlTitleShow.setVisibility(View.VISIBLE);

                    }else {
                        rlStudioTitle.setBackgroundColor(endColor);
                        rlStudioTitle.setAlpha(1f);
                        rlTitleHide.setVisibility(View.VISIBLE);
                        rlTitleShow.setVisibility(View.GONE);
                    }
                }
            });
        }


    }

    /**
     * Sets only the follow label text from mFollowStatus; both branches apply the same color_main
     * text color.
     */
    private void dealFollowUI(){

        if("0".equals(mFollowStatus)){
            tvFollow.setText("关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color_main));

        }else {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color_main));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume restores this instance's group number and re-points the
        // static views at this instance's layout.
        mGroupNumber = getIntent().getStringExtra("groupNumber");
        rlSend = findViewById(R.id.rl_search);
        etSend = findViewById(R.id.et_send);
        tvPublish = findViewById(R.id.tv_publish);
        rlBottom = findViewById(R.id.rl_bottom);

        // Each resume reloads the details, and that success path in turn reloads feed page 1.
        getGroupInfor();

        // post() defers this until after layout, so rlTopLayout has a measured height. For
        // example, a 600 px header with a 120 px title gives a scrollable distance of 480 px.
        rlTopLayout.post(new Runnable() {
            @Override
            public void run() {
                // Passing 0 for both specs means MeasureSpec.UNSPECIFIED with size 0, so the title
                // bar is measured at the size it wants.
                rlStudioTitle.measure(0,0);
                int topHeight = rlStudioTitle.getMeasuredHeight();
                int topLayoutHeight = rlTopLayout.getMeasuredHeight()-topHeight;
                nsStudio.setmCanScrollDistance(topLayoutHeight);
                nsStudio.setTitleLayoutHeight(topHeight);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only if they still point at this instance's view. If a newer instance
        // has already re-pointed them, its references are left intact.
        if (rlSend == findViewById(R.id.rl_search)) {
            rlSend = null;
            rlBottom = null;
            etSend = null;
            tvPublish = null;
        }
    }

    /**
     * Fetches the group details and fills the header, title bars, labels and bottom button. On
     * success it then reloads the feed from page 1.
     */
    private void getGroupInfor() {

        Map<String, String> maps = new HashMap<>();
        maps.put("groupNumber", mGroupNumber);

        // When no token is stored, the literal default "is null" is sent as the token.
        NetWorkManager.getApiService().getGruopInfor(maps, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupInforResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupInforResult value) {
                        if (null != value) {
                            if (value != null && ResultCode.REQUEST_SUECCESS.code == value.status) {
                                if (value.data != null) {

                                    GlideLoadUtils.setAvatarUserCircle(mActivity, ivAvater, value.data.profilePhotoAddress);
                                    tvGroupName.setText(value.data.groupName);
                                    tvMemNum.setText(" (" + value.data.memberCount + ")");
                                    tvDescripe.setText(value.data.introduction);
                                    tvId.setText("ID:" + value.data.groupNumber);
                                    tvFansNum.setText("粉丝：" + value.data.groupFollowCount);
                                    // String concatenation turns the numeric flag into text, e.g.
                                    // 1 becomes "1", which dealFollowUI then reads.
                                    mFollowStatus = value.data.groupFollowFlag + "";//0未关注1已关注
                                    dealFollowUI();

                                    // If groupRole is null, concatenation yields the four-letter
                                    // string "null". The membership test below compares against
                                    // that string.
                                    String groupRole = value.data.groupRole + "";//null未加入
                                    tvTitle.setText(value.data.groupName);
                                    tvTitleSmall.setText(value.data.groupName);
                                    GlideLoadUtils.setAvatarUserCircle(mActivity, ivTitleSmallAvatar, value.data.profilePhotoAddress);

                                    // The constants JSON is read from preferences. When parsing
                                    // yields null, or a result with no data, the label and school
                                    // texts are left unchanged.
                                    String jsonObject = (String) SpTools.getString("constant_json", "");
                                    Gson gson = new Gson();
                                    AllConstantResult result = gson.fromJson(jsonObject, AllConstantResult.class);
                                    if (result != null && result.data != null) {
                                        List<AllConstantResult.DataDTO.SchoolEnumDTO> schoolEnum = result.data.schoolEnum;
                                        List<AllConstantResult.DataDTO.GroupInterestTypeEnumDTO> groupInterestTypeEnum = result.data.groupInterestTypeEnum;

                                        // Both codes are treated as 1-based. For example,
                                        // interestType 3 reads groupInterestTypeEnum index 2, and
                                        // an organizationLocation of "5" is parsed to 5 and reads
                                        // schoolEnum index 4. The same local variable is reused
                                        // for both lookups.
                                        int groupInterest = value.data.interestType;
                                        tvLabel.setText(groupInterestTypeEnum.get(groupInterest - 1).name);
                                        groupInterest = Integer.parseInt(value.data.organizationLocation);
                                        tvSchool.setText(schoolEnum.get(groupInterest - 1).name);
                                    }

                                    tvLoaction.setText(value.data.activityLocation);
                                    tvTime.setText(value.data.activityTime);


                                    LogUtils.e("---LogUtilsLogUtils---" + "null".equals(groupRole));
                                    LogUtils.e("---LogUtilsLogUtils---" + (null != value.data.associationGroupRole));
                                    // A non-member sees no info entries. If associationGroupRole
                                    // is present, the bottom button joins directly (1); otherwise
                                    // it opens the apply screen (2). A member gets the publish
                                    // button (0).
                                    if ("null".equals(groupRole)) {//当前用户不是当前群成员

                                        rlInforSmallTitle.setVisibility(View.GONE);
                                        rlInfor.setVisibility(View.GONE);
                                        if (null != value.data.associationGroupRole) {
                                            tvJoin.setText("加入活动");
                                            mBottomButton = 1;
                                        } else {
                                            tvJoin.setText("申请加入活动");
                                            mBottomButton = 2;
                                        }
                                    } else {

                                        rlInforSmallTitle.setVisibility(View.VISIBLE);
                                        rlInfor.setVisibility(View.VISIBLE);
                                        tvJoin.setVisibility(View.VISIBLE);
                                        tvJoin.setText("发布动态");
                                        mBottomButton = 0;
                                    }

                                    // Every details load, including those after resume and after
                                    // following, reloads the feed from page 1.
                                    curPage = 1;
                                    getGroupDynamicList();

                                }
                            } else {
                                RefreshTokenUtil.refreshToken(value.status, value.msg, mActivity);
                            }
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

    /**
     * Requests page curPage of the group's posts with pageSize 20. Page 1 replaces the shown data
     * and later pages are appended. It also installs the item tap and long-menu callbacks on the
     * adapter.
     */
    private void getGroupDynamicList() {

        Map<String, String> maps = new HashMap<>();
        maps.put("groupNumber", mGroupNumber);
        maps.put("pageNum", "" + curPage);
        maps.put("pageSize", "" + pageSize);

        NetWorkManager.getApiService().getGroupDynamicList(maps, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupDynamicListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupDynamicListResult value) {
                        if (null != value) {
                            if (value != null && ResultCode.REQUEST_SUECCESS.code == value.status) {
                                if (value.data == null || value.data.list == null) {
                                    return;
                                }
                                // Each post gets a layout type from its photo list. No list gives
                                // 1, exactly one photo gives 2, and anything else gives 3,
                                // including an empty but non-null list.
                                if (value.data.list.size() >0){
                                    for (int i = 0; i<value.data.list.size(); i++) {
                                        GroupDynamicListResult.DataDTO.ListDTO listDTO = value.data.list.get(i);
                                        if (listDTO.dynamicPhotoAddressList == null) {
                                            listDTO.type = 1;
                                        } else if(listDTO.dynamicPhotoAddressList.size() == 1) {
                                            listDTO.type = 2;
                                        } else {
                                            listDTO.type = 3;
                                        }
                                    }
                                }

                                if (curPage == 1) {
                                    // Page 1 always replaces the adapter data.
                                    adapter.updateData(value.data.list);
                                    // The total is taken only from page 1. onLoadMore compares the
                                    // loaded count against it.
                                    totalSize = value.data.total;
                                    // An empty first page hides the list and shows the no-data
                                    // view.
                                    if(value.data.list.size() <1){
                                        rlNoData.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }else {
                                        rlNoData.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Later pages are appended, and the no-data view is hidden
                                    // even if the appended page is empty.
                                    adapter.addData(value.data.list);
                                    rlNoData.setVisibility(View.GONE);
                                }

                                // 评论后刷新数据
                                if (isRefresh) {
                                    adapter.updateData(value.data.list);
                                    isRefresh = false;
                                }

                                // The callbacks are set again after every successful page; each
                                // call replaces the previous listener on the adapter.
                                adapter.setOnItemClickListener(new ActivityDynamicListAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(int pos) {
                                        // showSoftInput hides rlSend first, and the lines below
                                        // then show it again with the bottom bar hidden, so the
                                        // comment box takes the bottom bar's place.
                                        showSoftInput();
                                        // pos is looked up in mList, which holds every page loaded.
                                        GroupDynamicListResult.DataDTO.ListDTO ListDTO = mList.get(pos);
                                        mDiscussId = "" + ListDTO.id;
                                        LogUtils.e("---setOnClickListener333---" + mDiscussId);
                                        rlBottom.setVisibility(View.GONE);
                                        rlSend.setVisibility(View.VISIBLE);
                                    }
                                });

                                adapter.setOnItemClickListener2(new ActivityDynamicListAdapter.MyItemClickListener2() {
                                    @Override
                                    public void onItemClick(int pos, String commentId, boolean isCreate) {
                                        showBottomView(pos, commentId, isCreate);
                                    }
                                });

                            } else {
                                RefreshTokenUtil.refreshToken(value.status, value.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // A failed page is rolled back so the next load-more asks for it again.
                        // For example, if page 3 fails, curPage goes back to 2, and the next
                        // load-more raises it to 3 again. Page 1 is never lowered.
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

    @Override
    public void onClick(View v) {
        Intent intent;
        // Back buttons close the screen, both info rows open GroupInforActivity, the follow label
        // toggles following, and the join button acts according to mBottomButton.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_small_title:
                finish();
                break;
            case R.id.rl_infor:
            case R.id.rl_infor_small_title://跳转到俱乐部信息
                Intent intent2 = new Intent(this, GroupInforActivity.class);
                intent2.putExtra("groupNumber", mGroupNumber);
                startActivity(intent2);
                break;
            case R.id.tv_follow://关注或取关
                // Sends the opposite of the current state: "1" to follow when currently "0",
                // otherwise "0" to unfollow.
                if ("0".equals(mFollowStatus)) {
                    followGroup("1");
                } else {
                    followGroup("0");
                }
                break;
            case R.id.tv_join:
                // The action runs only when ClickShakeUtil.isInvalidClick returns false for
                // tvJoin.
                if (!ClickShakeUtil.isInvalidClick(tvJoin)) {
                    switch (mBottomButton) {
                        case 0://点击跳转到发状态界面
                            Intent intent3 = new Intent(this, CreateDynamicActivity.class);
                            intent3.putExtra("groupNumber", mGroupNumber);
                            startActivity(intent3);
                            break;
                        case 1://点击加入活动
                            applyJoinActivityGroup();
                            break;
                        case 2://点击申请加入活动
                            intent = new Intent(this, ApplyJoinActivity.class);
                            intent.putExtra("groupNumber", mGroupNumber);
                            startActivity(intent);
                            break;
                    }
                }
                break;

        }
    }

    /**
     * Posts the follow or unfollow request as JSON. On success it flips the local state and
     * reloads the details.
     */
    private void followGroup(String isFollow) {

        FollowGroupRequest request = new FollowGroupRequest();
        request.followGroupStatus = isFollow;
        request.groupNumber = mGroupNumber;
        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));

        NetWorkManager.getApiService().followGruop(
                requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult value) {
                        if (null != value) {
                            if (value != null && ResultCode.REQUEST_SUECCESS.code == value.status) {
                                // The local flip and dealFollowUI give an immediate label change.
                                // The getGroupInfor call then reloads the details, and its
                                // response sets mFollowStatus from the server flag.
                                if ("0".equals(mFollowStatus)) {
                                    mFollowStatus = "1";
                                    ToastUtils.toastMessage("已关注");
                                } else {
                                    mFollowStatus = "0";
                                    ToastUtils.toastMessage("已取关");
                                }
                                getGroupInfor();
                                dealFollowUI();
                            } else {
                                RefreshTokenUtil.refreshToken(value.status, value.msg, mActivity);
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
     * Posts a join request for the current group. On success it switches the screen to member mode
     * locally, with no details reload.
     */
    private void applyJoinActivityGroup() {

        ApplyJoinGroupRequest request = new ApplyJoinGroupRequest();
        request.groupNumber = mGroupNumber;
        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));

        NetWorkManager.getApiService().applyJoinActivityGroup(
                requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult value) {
                        if (null != value) {
                            if (value != null && ResultCode.REQUEST_SUECCESS.code == value.status) {

                                // With value 1, the screen switches to member mode in place: info
                                // entries shown and the button set to publish (0). With value 2,
                                // only a toast is shown.
                                if (mBottomButton == 1) {
                                    rlInforSmallTitle.setVisibility(View.VISIBLE);
                                    rlInfor.setVisibility(View.VISIBLE);
                                    tvJoin.setVisibility(View.VISIBLE);
                                    tvJoin.setText("发布动态");
                                    mBottomButton = 0;
                                } else if(mBottomButton == 2) {
                                    ToastUtils.toastMessage("您的申请已提交申请成功");
                                }

                            } else {
                                RefreshTokenUtil.refreshToken(value.status, value.msg, mActivity);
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
     * Posts the comment text either as a reply chosen through the adapter's static reply fields or
     * as a comment on the post tapped last. On success it reloads the feed and restores the bottom
     * bar.
     */
    private void createDiscuss() {

        String text = etSend.getText().toString();
        
        // TextUtils.isEmpty rejects only an empty string, so whitespace-only text is still sent.
        if(TextUtils.isEmpty(text)) {
            ToastUtils.toastMessage("您还未输入内容");
            return;
        }

        PublishDynamicRemarkRequest request = new PublishDynamicRemarkRequest();
        request.commentContent = text;
        // In reply mode the target post and the user being answered come from static fields on
        // ActivityDynamicListAdapter, not from mDiscussId.
        if (ActivityDynamicListAdapter.isReply) {
            request.groupDynamicId = ActivityDynamicListAdapter.groupDynamicId;
            request.atUserNumber = ActivityDynamicListAdapter.replyUserNumber;
        } else {
            request.groupDynamicId = mDiscussId;
        }

        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));

        NetWorkManager.getApiService().createDiscussGroup(
                requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult value) {
                        if (null != value) {
                            if (value != null && ResultCode.REQUEST_SUECCESS.code == value.status) {
                                // The reload starts again from page 1.
                                curPage = 1;
                                getGroupDynamicList();
                                // isRefresh is set on the same pass that issues the page-1
                                // request; the response handler reads it and clears it.
                                isRefresh = true;
                                etSend.setText("");
                                hideSoftInput();
                                ToastUtils.toastMessage("评价成功");
                                rlBottom.setVisibility(View.VISIBLE);
                                rlSend.setVisibility(View.GONE);
                                // Clearing the reply flag makes the next comment target mDiscussId
                                // again unless the adapter sets reply mode once more.
                                ActivityDynamicListAdapter.isReply = false;
                            } else {
                                RefreshTokenUtil.refreshToken(value.status, value.msg, mActivity);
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
     * Hides the keyboard using the window token of whichever view currently has focus.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Hides the comment bar and asks the keyboard to show for the focused view with SHOW_FORCED.
     * The item tap handler shows the comment bar again right after this call.
     */
    private void showSoftInput() {

        LogUtils.e("---setOnClickListener444---");
        rlSend.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mActivity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * Builds a bottom menu for one post. The creator gets a delete entry, which goes through a
     * confirm dialog; others get a report entry that opens ComplaintActivity with type "3" and the
     * given id.
     */
    private void showBottomView(int pos, String userInfoId, boolean isCreate) {
        ButtomMenuListDialog.Builder builder = new ButtomMenuListDialog.Builder(mActivity);

        if (isCreate) {
            builder.addMenu("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog field is read when the entry is tapped; by then it has been
                    // assigned from builder.create() further down.
                    dialog.cancel();
                    showConfirmDialog(pos, userInfoId);
                }
            });
        } else {
            builder.addMenu("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    ComplaintActivity.StartComplaintActivity(mActivity, "3", userInfoId);
                }
            });
        }


        builder.setTitle("");
        builder.setCanCancel(false);
        builder.setShadow(true);
        builder.setCancelText("取消");
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Toast.makeText(mActivity, "取消", Toast.LENGTH_SHORT).show();
            }
        });

        // Each call builds a new dialog and replaces the field, so the menu listeners always
        // cancel the dialog from the latest call.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks for confirmation before deleting. The right button sends the delete request for id and
     * pos, and either button dismisses the dialog.
     */
    public void showConfirmDialog(int pos, String id) {
        usualDialog = new UsualDialog(mActivity);
        usualDialog = new UsualDialog.Builder(mActivity)
                .setContent("您确定要删除该条动态吗？")
                // 设置左侧取消按钮，点击事件
                .setLeftButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        usualDialog.dismiss();
                    }
                })
                // 设置右侧确定按钮，点击事件
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDynamic(id, pos);
                        usualDialog.dismiss();
                    }
                })
                .create();
        // The dialog is sized from the screen, e.g. a 1080 x 2400 screen gives 864 x 432 px, with
        // 0 and -100 passed as the first two values.
        usualDialog.setProperty(0, -100, (int) (WindowScreenUtils.getScreenWidth(mActivity) * 0.8),
                (int)(WindowScreenUtils.getScreenHeight(mActivity) * 0.18));
        usualDialog.show();
    }

    // 删除动态
    private void deleteDynamic(String id, int pos) {
        // The entry is captured before the request goes out, and the success handler removes it by
        // object rather than by index.
        GroupDynamicListResult.DataDTO.ListDTO entry = mList.get(pos);
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.id = id;
        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));

        NetWorkManager.getApiService().deleteDynamic(
                requestBody, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult value) {
                        if (null != value) {
                            if (value != null && ResultCode.REQUEST_SUECCESS.code == value.status) {
                                // The item that was at pos when the request went out is dropped
                                // locally with no reload.
                                mList.remove(entry);
                                adapter.notifyDataSetChanged();
                                ToastUtils.toastMessage("删除成功");
                            } else {
                                RefreshTokenUtil.refreshToken(value.status, value.msg, mActivity);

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
}
