/*
 * Shows a group's posts in a paged list and lets the user comment on them, delete their own or
 * report others'. Both onResume and load-more call getGroupDynamicList, which reads curPage to
 * decide whether a response replaces the adapter data or is appended to it. The first page also
 * sets totalSize, which limits further loading. Comments typed in the host activity's shared send
 * field go out through createDiscuss, and a successful post reloads page 1. Delete runs from a
 * bottom menu, through a confirm dialog, into deleteDynamic. Only the list request's subscriptions
 * go into mDisposables, which is cleared when the view is destroyed.
 */
package com.market.club.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.freeds.tool.LogUtils;
import com.freeds.tool.util.WindowScreenUtils;
import com.google.gson.Gson;
import com.market.club.R;
import com.market.club.activity.ComplaintActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.adapter.GroupDynamicListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.request.PublishDynamicRemarkRequest;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.GroupDynamicListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.utils.ToastUtils;
import com.market.club.view.ButtomMenuListDialog;
import com.market.club.view.UsualDialog;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DynamicFragment extends Fragment {
    PullLoadMoreRecyclerView mRecyclerView;

    RelativeLayout rlNoData;

    View mViewMain;
    Activity mActivity;
    /**
     * The same list instance is handed to the adapter, and the positions the adapter reports are
     * used as indexes into it.
     */
    public List<GroupDynamicListResult.DataDTO.ListDTO> mList = new ArrayList<>();
    GroupDynamicListAdapter adapter;
    /**
     * 1-based page number sent as pageNum. The response handler reads it again to choose between
     * replacing and appending, so it must be set before each request starts.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    /**
     * Total row count reported with page 1. It stays 0 until that page arrives, so a load-more
     * before then gets 0 % 20 == 0 but fails 0 < 0, and shows the no-more toast.
     */
    private int totalSize = 0;

    /**
     * Set by a successful comment post so that the next list response replaces the adapter data
     * even if it would otherwise be appended.
     */
    private boolean isRefresh = false;
    /**
     * Id of the post tapped last, kept as a string; it is the comment target whenever the adapter
     * is not in reply mode.
     */
    private String mDiscussId;

    /**
     * The menu and cancel handlers close the menu through this field, so it has to be assigned
     * before any of those clicks can happen.
     */
    private ButtomMenuListDialog dialog;
    UsualDialog usualDialog;
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        mViewMain = inflater.inflate(R.layout.fragment_dynamic, container, false);
        mRecyclerView = mViewMain.findViewById(R.id.rv);
        rlNoData = mViewMain.findViewById(R.id.rl_no_data);
        mActivity = getActivity();

        // Because the adapter wraps mList itself, removing an entry from mList and then calling
        // notifyDataSetChanged is enough to update the screen.
        adapter = new GroupDynamicListAdapter(mActivity, mList);
        //设置LinearLayoutManager为PullLoadMoreRecyclerView的布局管理器
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        // Only the bottom load-more gesture is turned on; if onRefresh is still invoked, it
        // restarts from page 1.
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;

                getGroupDynamicList();
                // The indicator is stopped 200 ms after the request starts; this does not wait for
                // the response.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // More pages are requested only while the list size is an exact multiple of
                // pageSize and below the total, so 40 of 45 items ask for the next page and 37
                // stop with a toast.
                if (mList.size() % pageSize == 0 && mList.size() < totalSize) {
                    // With 40 rows loaded this gives 40 / 20 + 1 = 3, the next unloaded page.
                    curPage = mList.size() / pageSize + 1;
                    getGroupDynamicList();
                } else {
                    ToastUtils.toastMessage("没有更多数据了");
                }
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                }, 200);
            }
        });


        // The send button and the edit field are static views of the host activity. Setting these
        // listeners replaces whatever listeners were there, so comments from those views are
        // routed to this fragment.
        HomeGroupActivity.tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDiscuss();
            }
        });

        HomeGroupActivity.etSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    createDiscuss();
                }
                // Returning false lets the editor go on with its own handling of the action, even
                // after a send.
                return false;
            }
        });
        return mViewMain;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume reloads page 1; load-more derives the next page from the rows already shown.
        curPage = 1;
        getGroupDynamicList();
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending list requests stops their callbacks from touching this view's
        // widgets once they are gone.
        mDisposables.clear();
        super.onDestroyView();
    }

    private void getGroupDynamicList() {
        // pageNum comes from curPage, so callers set curPage first. When no token is stored, the
        // default string is sent as the token.
        Map<String, String> map = new HashMap<>();
        map.put("groupNumber", HomeGroupActivity.mGroupNumber);
        map.put("pageNum", curPage + "");
        map.put("pageSize", "" + pageSize);
        NetWorkManager.getApiService()
                .getGroupDynamicList(map, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<GroupDynamicListResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposables.add(disposable);
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(GroupDynamicListResult bean) {
                        // A null response is ignored. A non-success status is handed to
                        // RefreshTokenUtil together with its message.
                        if (bean != null) {
                            if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                                GroupDynamicListResult.DataDTO groupDetailBean = bean.data;

                                // If the data or its list is missing, the list already on screen
                                // is left unchanged.
                                if (groupDetailBean == null || groupDetailBean.list == null) {
                                    return;
                                }

                                if (groupDetailBean.list.size() > 0) {
                                    // Each row gets a layout type from its photo list: null gives
                                    // 1, exactly one photo gives 2, and anything else gives 3. An
                                    // empty but non-null list also gives 3.
                                    for (int i = 0; i < groupDetailBean.list.size(); i++) {
                                        GroupDynamicListResult.DataDTO.ListDTO listDTO = groupDetailBean.list.get(i);
                                        if (listDTO.dynamicPhotoAddressList == null) {
                                            listDTO.type = 1;
                                        } else if (listDTO.dynamicPhotoAddressList.size() == 1) {
                                            listDTO.type = 2;
                                        } else {
                                            listDTO.type = 3;
                                        }
                                    }
                                }
                                // The first page always replaces the adapter data.
                                if (curPage == 1) {
                                    adapter.updateData(groupDetailBean.list);
                                    // totalSize is read only from first-page responses, so
                                    // appended pages never change it.
                                    totalSize = groupDetailBean.total;

                                    // An empty first page hides the list and shows the no-data
                                    // layout; any rows bring the list back.
                                    if (groupDetailBean.list.size() < 1) {
                                        rlNoData.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        rlNoData.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Pages after the first are appended to what is already shown.
                                    adapter.addData(groupDetailBean.list);
                                }

                                // The flag is consumed by whichever response arrives first, so
                                // that response's list replaces the adapter data whatever its page
                                // was.
                                if (isRefresh) {
                                    adapter.updateData(groupDetailBean.list);
                                    isRefresh = false;
                                }

                                // Both listeners are replaced on every response. Item clicks look
                                // up pos in mList, which holds every page loaded.
                                adapter.setOnItemClickListener(new GroupDynamicListAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(int pos) {
                                        // Tapping a post opens the keyboard, stores that post as
                                        // the comment target, and swaps the bottom bar for the
                                        // send bar.
                                        showSoftInput();
                                        // The position is resolved against mList at tap time, not
                                        // against the page the listener was created for.
                                        GroupDynamicListResult.DataDTO.ListDTO bean1 = mList.get(pos);
                                        mDiscussId = bean1.id + "";
                                        LogUtils.e("---setOnClickListener333---" + mDiscussId);
                                        HomeGroupActivity.rlBottom.setVisibility(View.GONE);
                                        HomeGroupActivity.rlSend.setVisibility(View.VISIBLE);
                                    }
                                });

                                adapter.setOnItemClickListener2(new GroupDynamicListAdapter.MyItemClickListener2() {
                                    @Override
                                    public void onItemClick(int pos, String id, boolean isDelete) {
                                        showBottomView(pos, id, isDelete);
                                    }
                                });
                            } else {
                                RefreshTokenUtil.refreshToken(bean.status, bean.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("TAG", "---onError---");
                        // Network failures only show a toast; the current list and curPage stay as
                        // they are.
                        ToastUtils.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });

    }

    private void createDiscuss() {
        String content = HomeGroupActivity.etSend.getText().toString();
        // Empty text stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toastMessage("您还未输入内容");
            return;
        }
        PublishDynamicRemarkRequest request = new PublishDynamicRemarkRequest();
        request.commentContent = content;
        // Reply mode and its target post and user are static state on the adapter. When replying,
        // mDiscussId is not used.
        if (GroupDynamicListAdapter.isReply) {
            request.groupDynamicId = GroupDynamicListAdapter.groupDynamicId;
            request.atUserNumber = GroupDynamicListAdapter.replyUserNumber;
        } else {
            request.groupDynamicId = mDiscussId;
        }

        // The request object is sent as a JSON body built by Gson.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));

        NetWorkManager.getApiService()
                .createDiscussGroup(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult bean) {
                        if (bean != null) {
                            if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                                // A successful post reloads page 1 and then sets isRefresh. It
                                // also clears the field, hides the keyboard and restores the
                                // bottom bar.
                                curPage = 1;
                                getGroupDynamicList();

                                isRefresh = true;
                                HomeGroupActivity.etSend.setText("");
                                hideSoftInput();
                                ToastUtils.toastMessage("评价成功");
                                HomeGroupActivity.rlBottom.setVisibility(View.VISIBLE);
                                HomeGroupActivity.rlSend.setVisibility(View.GONE);

                                // Reply mode is cleared, so the next comment goes to mDiscussId
                                // unless the adapter turns reply mode on again.
                                GroupDynamicListAdapter.isReply = false;
                            } else {
                                RefreshTokenUtil.refreshToken(bean.status, bean.msg, mActivity);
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

    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the window token of the activity's currently focused view.
        inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showSoftInput() {
        LogUtils.e("---setOnClickListener444---");
        // The send bar is hidden here; the item click handler shows it again right after this call
        // returns.
        HomeGroupActivity.rlSend.setVisibility(View.GONE);
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard to be shown on the activity's currently focused view.
        inputMethodManager.showSoftInput(mActivity.getCurrentFocus(),
                InputMethodManager.SHOW_FORCED);
    }

    private void showBottomView(int pos, String id, boolean isMine) {
        ButtomMenuListDialog.Builder builder = new ButtomMenuListDialog.Builder(mActivity);

        //添加菜单列表
        if (isMine) {
            builder.addMenu("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    showConfirmDialog(pos, id);
                }
            });
        } else {
            builder.addMenu("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    ComplaintActivity.StartComplaintActivity(mActivity, "3", id);
                }
            });
        }


        //设置列表标题
        builder.setTitle("");
        builder.setCanCancel(false);
        builder.setShadow(true);
        //设置取消按钮的文本内容
        builder.setCancelText("取消");
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Toast.makeText(mActivity, "取消", Toast.LENGTH_SHORT).show();
            }
        });
        //创建
        dialog = builder.create();
        //显示
        dialog.show();
    }

    public void showConfirmDialog(int pos, String id) {
        // This first instance is replaced right away by the one the builder creates, and the
        // button handlers dismiss that one.
        usualDialog = new UsualDialog(mActivity);

        usualDialog = new UsualDialog.Builder(mActivity).setContent("您确定要删除该条动态吗？")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        usualDialog.dismiss();
                    }
                })
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is sent first, then the dialog is dismissed without
                        // waiting for the result.
                        deleteDynamic(id, pos);
                        usualDialog.dismiss();
                    }
                })
                .create();
        // Width and height are fractions of the screen: on a 1080 × 2340 screen that is 864 × 421
        // pixels.
        usualDialog.setProperty(
                0,
                -100,
                (int) (WindowScreenUtils.getScreenWidth(mActivity) * 0.8),
                (int) (WindowScreenUtils.getScreenHeight(mActivity) * 0.18));
        usualDialog.show();
    }

    private void deleteDynamic(String id, int pos) {
        // The entry is read from mList before the request. That lets the later removal go by
        // object rather than by an index that could have shifted.
        GroupDynamicListResult.DataDTO.ListDTO entry = mList.get(pos);
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.id = id;

        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));

        NetWorkManager.getApiService()
                .deleteDynamic(body, SpTools.getString("user_token", "is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<BaseInforOfResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LogUtils.e("TAG", "---onSubscribe---");
                    }

                    @Override
                    public void onNext(BaseInforOfResult bean) {
                        if (bean != null) {
                            if (ResultCode.REQUEST_SUECCESS.code == bean.status) {
                                // The entry that was at pos when the request went out is
                                // removed, and only after the server confirms the delete.
                                mList.remove(entry);
                                // A full refresh is used because removing an object does not tell
                                // the adapter which position changed.
                                adapter.notifyDataSetChanged();

                                ToastUtils.toastMessage("删除成功");
                            } else {
                                // If the server refuses the delete, the row stays on screen and
                                // the status goes to RefreshTokenUtil.
                                RefreshTokenUtil.refreshToken(bean.status, bean.msg, mActivity);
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
