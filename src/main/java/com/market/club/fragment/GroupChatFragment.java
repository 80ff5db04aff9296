/*
 * Lists the signed-in user's groups in a RecyclerView with a sticky-header decoration and a side
 * index bar. Each onResume requests the group list with the token stored in SpTools and turns
 * every entry into a ContactBean. It then hands the new list to the adapter, the index bar and the
 * decoration in turn, and refreshes RongCloud's cached Group info for each entry. A non-success
 * status goes to RefreshTokenUtil instead. The one live request is held in mDisposable, which is
 * replaced on each new subscription and disposed when the view is destroyed; static helpers
 * compare dotted number strings, and two private helpers sort string lists.
 */
package com.market.club.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.UserGroupListAdapter;
import com.market.club.base.ResultCode;
import com.market.club.bean.result.UserGroupListResult;
import com.market.club.model.RefreshTokenUtil;
import com.market.club.net.NetWorkManager;
import com.market.club.net.schedulers.SchedulerProvider;
import com.market.club.utils.SpTools;
import com.market.club.view.contact.ContactAdapter;
import com.market.club.view.contact.ContactBean;
import com.market.club.view.indexlib.IndexBar.widget.IndexBar;
import com.market.club.view.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Group;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述:群组
 */
public class GroupChatFragment extends Fragment implements View.OnClickListener{
    private RecyclerView mRv;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private ContactAdapter mAdapter;
    /**
     * Starts empty and is shared by the adapter and the decoration at creation; onNext swaps in a
     * new list, so each of them has to be handed the new reference.
     */
    private List<ContactBean> mDatas = new ArrayList<>();

    private Activity mActivity;
    View mViewMain;
    RelativeLayout rlNoData;

    UserGroupListAdapter userGroupListAdapter;
    /**
     * Latest group-list subscription; onSubscribe disposes the previous one, so repeated resumes
     * leave only one request running.
     */
    private Disposable mDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity= getActivity();
        mViewMain = inflater.inflate(R.layout.fragment_group_chat, container, false);
        mRv = mViewMain.findViewById(R.id.rv);
        // The manager is kept in mManager because the index bar below is given the same one.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        //new出adapter
        mAdapter = new ContactAdapter(getContext(), mDatas,2);
        //给RecyclerView设置adapter
        mRv.setAdapter(mAdapter);

        // Built with the same list as the adapter; it receives the replacement list through
        // setmDatas after each load.
        mDecoration = new SuspensionDecoration(getActivity(), mDatas);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(mDecoration);

        rlNoData = (RelativeLayout) mViewMain. findViewById(R.id.rl_no_data);

        //indexBar初始化
        mTvSideBarHint = mViewMain.findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = mViewMain.findViewById(R.id.indexBar);//IndexBar

        // Only the hint view and layout manager are set here; the bar's source data comes later
        // from onNext through setmSourceDatas.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        return mViewMain;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Splits on literal dots, because split takes a regex, so "1.2.10" gives ["1","2","10"].
     * Trailing empty parts are dropped, so a string of only dots such as "..." yields an empty
     * array and is returned wrapped as ["..."].
     */
    public static String[] numberStrToNumberArray(String str) {
        String[] split = str.split("\\.");
        if(split.length == 0){
            split = new String[]{str};
        }
        return split;
    }

    /**
     *
     * 功能描述:数组版本 如果相同则比较结果要看最后一段内容 , 如果 o1 比较短且前面都一样相同就返回 o1 小
     *
     * @param arr1 数组1
     * @param arr2 数组2
     * @return int
     */
    public static int compareNumberArray(String[] arr1,String[] arr2){
        // Walks arr1 comparing each segment as an Integer and returns the first non-zero compareTo
        // result; if arr2 runs out first it returns 1, and if every arr1 segment matches it
        // returns -1. Examples: [1,10] vs [1,9] is positive, [1,2,3] vs [1,2] is 1, and [1,2] vs
        // [1,2,3] is -1, as are equal arrays. A non-numeric segment makes Integer.valueOf throw
        // NumberFormatException.
        for(int i = 0; i < arr1.length; i++){
            if( arr2.length < i + 1) return 1;

            Integer current1 = Integer.valueOf(arr1[i]);
            Integer current2 = Integer.valueOf(arr2[i]);

            int result = current1.compareTo(current2);

            if(result != 0){
                return result;
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched every time the fragment comes back to the foreground, not only on
        // first display.
        getUserGroupList();
    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops a late response from reaching views that are being torn
        // down.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取用户的群组列表
     */
    @SuppressLint("CheckResult")
    private void getUserGroupList() {
        // No request parameters are sent; the token falls back to the literal "is null" when none
        // is stored.
        HashMap<String, String> requestParams = new HashMap<>();
        NetWorkManager.getApiService()
                .getUserGroupList(requestParams, SpTools.getString("user_token","is null"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Observer<UserGroupListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("TAG", "---onSubscribe---");
                        // An earlier in-flight request is dropped, so only this subscription can
                        // update the list.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(UserGroupListResult mGroupListResult) {
                        if (mGroupListResult != null) {
                            // Only the success code fills the list; any other status is passed
                            // with its message to RefreshTokenUtil, and a null data field leaves
                            // the screen unchanged.
                            if (ResultCode.REQUEST_SUECCESS.code == mGroupListResult.status) {
                                if (null != mGroupListResult.data) {
                                    // A fresh list is built for each response instead of clearing
                                    // the old one in place, which is why the adapter, index bar
                                    // and decoration are each re-pointed below.
                                    mDatas = new ArrayList<>();
                                    List<UserGroupListResult.DataDTO> mListData = mGroupListResult.data;
                                    for (int i = 0; i < mListData.size(); i++) {
                                        ContactBean b = new ContactBean();
                                        b.setUserName(mListData.get(i).groupName);
                                        // userName is set both through the setter and directly on
                                        // the field.
                                        b.userName = mListData.get(i).groupName;
                                        b.photo = mListData.get(i).profilePhotoAddress;
                                        b.userNumber = mListData.get(i).groupNumber;
                                        b.messageGroupId = mListData.get(i).messageGroupId;
                                        mDatas.add(b);
                                        UserGroupListResult.DataDTO group_temp = mListData.get(i);
                                        // The photo Uri is null when no address is given; the
                                        // group is keyed by messageGroupId, and
                                        // refreshGroupInfoCache updates RongCloud's cached copy
                                        // with this name and photo.
                                        io.rong.imlib.model.Group group = new Group(group_temp.messageGroupId, group_temp.groupName, group_temp.profilePhotoAddress == null ? null : Uri.parse(group_temp.profilePhotoAddress),group_temp.groupNumber);
                                        RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                                    }
                                    mAdapter.setDatas(mDatas);
                                    mAdapter.notifyDataSetChanged();

                                    mIndexBar.setmSourceDatas(mDatas).invalidate();

                                    mDecoration.setmDatas(mDatas);

                                    // An empty response still replaces the list and then shows the
                                    // no-data layout.
                                    if(mListData.size()<1){
                                        rlNoData.setVisibility(View.VISIBLE);
                                    }else {
                                        rlNoData.setVisibility(View.GONE);
                                    }

                                }
                            }else{
                                RefreshTokenUtil.refreshToken(mGroupListResult.status,mGroupListResult.msg, mActivity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list keeps whatever the last successful load
                        // put there.
                        LogUtils.e("TAG", "---onError---");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("TAG", "---onComplete---");
                    }
                });
    }

    private List<String> strList = new ArrayList<>();
    //Android中String数字排序问题
    private void dealSort(List<String> ss) {
        LogUtils.e("--排序前---"+ss);
        Collator instance = Collator.getInstance(Locale.CHINA);
        Collections.sort(ss , instance);
        LogUtils.e("--排序后2---"+ss);
    }

    private List<String> sortStrList(List<String> strs){
        // Splits each string into a prefix and its trailing run of digits. Equal prefixes compare
        // by number, so "item2" comes before "item10" (2 - 10 = -8); otherwise the prefixes
        // compare ignoring case. A string with no trailing digits hands "" to Integer.parseInt,
        // which throws NumberFormatException.
        Collections.sort(strs, new Comparator(){
            @Override
            public int compare(Object o1, Object o2) {
                String str1=o1.toString();
                String str2=o2.toString();

                if(str1 == null){
                    return 1;
                }else if (str2 == null){
                    return -1;
                }

                if(str1.equals(str2)){
                    return 0;
                }

                int last = str1.length() - 1;
                while(last >= 0) {
                    char l = str1.charAt(last);
                    if(l < '0' || l > '9') break;

                    last--;
                }
                int number1 = Integer.parseInt(str1.substring(last + 1));
                str1 = str1.substring(0, last + 1);

                last = str2.length() - 1;
                while(last >= 0) {
                    char l = str2.charAt(last);
                    if(l < '0' || l > '9') break;

                    last--;
                }
                int number2 = Integer.parseInt(str2.substring(last + 1));
                str2 = str2.substring(0, last + 1);

                if(str1.equals(str2))
                    return (number1 - number2);
                else
                    return str1.compareToIgnoreCase(str2);


            }
        });
        return strs;
    }
}
