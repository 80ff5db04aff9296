/*
 * Declares the app's HTTP endpoints as Retrofit method signatures, so a Retrofit instance can
 * generate an implementation in which every call returns an RxJava Observable of a typed result.
 * Writes use POST with a caller-built RequestBody, and most reads use GET with a string map sent
 * as URL query parameters. Every method except getVerificationCode and userLogin also takes the
 * access token, which Retrofit places in a request header under that name. Paths with a leading
 * slash resolve against the host root of the base URL, and the others resolve against the base
 * URL's own path.
 */
package com.market.club.net;

import com.market.club.activity.DataOnlyResult;
import com.market.club.bean.result.ActivityListResult;
import com.market.club.bean.result.AllConstantResult;
import com.market.club.bean.result.AppUpdateResult;
import com.market.club.bean.result.ApplyGroupListResult;
import com.market.club.bean.result.ApplyListBean;
import com.market.club.bean.result.AssociationDetailResult;
import com.market.club.bean.result.AssociationListResult;
import com.market.club.bean.result.AssociationListResultNew;
import com.market.club.bean.result.AuditListResult;
import com.market.club.bean.result.BaseInforOfDataResult;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.bean.result.DiscussListResult;
import com.market.club.bean.result.DynamicDetailResult;
import com.market.club.bean.result.FirendListBean;
import com.market.club.bean.result.FollowAssociationListResult;
import com.market.club.bean.result.FriendInforGroupResult;
import com.market.club.bean.result.FriendInforResult;
import com.market.club.bean.result.GroupActivityListResult;
import com.market.club.bean.result.GroupDynamicListResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.bean.result.GroupMemListResult;
import com.market.club.bean.result.InviteListResult;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.bean.result.MaterialDetailResult;
import com.market.club.bean.result.MaterialListResult;
import com.market.club.bean.result.MePageConfigResult;
import com.market.club.bean.result.MyActivityListResult;
import com.market.club.bean.result.MyAssDynamicListResult;
import com.market.club.bean.result.MyDynamicListResult;
import com.market.club.bean.result.PatchUpdateResult;
import com.market.club.bean.result.RemarkListResult;
import com.market.club.bean.result.ReplyMeAssListResult;
import com.market.club.bean.result.ReplyMeListResult;
import com.market.club.bean.result.ShareRulerResult;
import com.market.club.bean.result.TopListResult;
import com.market.club.bean.result.TopicDetailResult;
import com.market.club.bean.result.UpdateTokenResult;
import com.market.club.bean.result.UploadAvatarResult;
import com.market.club.bean.result.UserGroupListResult;
import com.market.club.bean.result.WXAccountInforResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit's create() turns this interface into a proxy. The Observable return types need an
 * RxJava call adapter registered on that Retrofit instance, or the first call of a method throws
 * IllegalArgumentException.
 */
public interface ApiService {
    /**
     * Retrofit leaves out a header whose argument is null, so passing a null token sends the
     * request without the token header instead of failing. The same holds for every token
     * parameter below.
     */
    @POST("/logoff")
    Observable<BaseInforOfResult> userLogout(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);
    /**
     * One of the two methods with no token parameter. Because of the leading slash it posts to
     * /getVerificationCode at the host root, and its result type comes from the activity package
     * rather than bean.result.
     */
    @POST("/getVerificationCode")
    Observable<DataOnlyResult> getVerificationCode(@Body RequestBody params);

    /**
     * Retrofit URL-encodes each key and value of a QueryMap. It throws IllegalArgumentException if
     * the map or any key or value is null. This method hits the same searchLeague path, with the
     * same result type, as getSearchAssociationList. The only difference is that this one requires
     * a HashMap.
     */
    @GET("association/square/searchLeague")
    Observable<AssociationListResult> getAssociationListS(@QueryMap HashMap<String,String> params, @Header("jishi-access-token") String jishi_access_token);
    /**
     * Sends no token and posts to /login at the host root. The response uses LoginResultBean, the
     * same type getUserInfo decodes.
     */
    @POST("/login")
    Observable<LoginResultBean> userLogin(@Body RequestBody params);

    /**
     * Posts the current token in the header and decodes an UpdateTokenResult. The path has no
     * leading slash, unlike logoff and login, so it resolves under the base URL's path.
     */
    @POST("refreshAccessToken")
    Observable<UpdateTokenResult> refreshToken(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Retrofit throws IllegalArgumentException for a null Body argument, so this POST and every
     * other one needs a body, even an empty one.
     */
    @POST("association/user/updateUserInfo")
    Observable<BaseInforOfResult> modifyUserinfor(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * This is one of four uploadProfilePhoto endpoints: user, league, group and activityMaterial.
     * All four decode UploadAvatarResult. The media type sent is whatever the caller's RequestBody
     * declares.
     */
    @POST("association/user/uploadProfilePhoto")
    Observable<UploadAvatarResult> upLoadAvatar(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/customerService/feedbackReport")
    Observable<BaseInforOfResult> commitComplaint(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/customerService/feedbackProblem")
    Observable<BaseInforOfResult> feedbackApi(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/league/followLeague")
    Observable<BaseInforOfResult> userFollowAssociation(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Joining goes through the leagueMember path, while following, above, goes through the league
     * path. Both report only a status through BaseInforOfResult.
     */
    @POST("association/leagueMember/joinLeague")
    Observable<BaseInforOfResult> joinAssociation(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/league/addLeagueInfo")
    Observable<BaseInforOfResult> createAssociation(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Decodes into AssociationListResultNew, not the AssociationListResult used by the square
     * search methods. The user's own leagues and search results therefore have separate models.
     */
    @GET("association/league/listUserLeague")
    Observable<AssociationListResultNew> getAssociationList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/league/listLeagueFollow")
    Observable<FollowAssociationListResult> getAssociationFollowList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Posts to group/disassociationGroup. The request carries only the fields the caller put in
     * the body.
     */
    @POST("association/group/disassociationGroup")
    Observable<BaseInforOfResult> unBindClub(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    @GET("association/league/getLeagueBusinessCard")
    Observable<AssociationDetailResult> getAssociationDetail(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/league/updateLeagueInfo")
    Observable<BaseInforOfResult> updateAssociation(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/league/uploadProfilePhoto")
    Observable<UploadAvatarResult> upLoadAvatarAssociation(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Like createActivity, this decodes into BaseInforOfDataResult instead of BaseInforOfResult,
     * which the other plain writes use.
     */
    @POST("association/group/addAssociationGroupInfo")
    Observable<BaseInforOfDataResult> createGroup(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/group/listUserGroupInfo")
    Observable<UserGroupListResult> getUserGroupList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Takes any Map rather than a HashMap. QueryMap accepts both, so callers may pass a
     * LinkedHashMap to keep the parameter order in the URL.
     */
    @GET("association/groupMember/listGroupMemberInfo")
    Observable<GroupMemListResult> getGroupMemList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/groupMember/auditGroupMember")
    Observable<BaseInforOfResult> auditUserGroup(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Applying to a group, listing group apply notices (below) and auditUserGroup (above) are
     * separate endpoints under groupMember. The audit call takes its decision in the request body.
     */
    @POST("association/groupMember/applyGroupMember")
    Observable<BaseInforOfResult> applyJoinClubGroup(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/groupMember/listGroupApplyNotify")
    Observable<ApplyGroupListResult> getGroupApplyList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/group/updateAssociationGroupInfo")
    Observable<BaseInforOfResult> updateClubGroupInfor(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/groupMember/quitGroup")
    Observable<BaseInforOfResult> escapeGroupChat(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Leaving a group (quitGroup) and removing someone else (kickOutGroup) are separate
     * groupMember endpoints. Both return only a status.
     */
    @POST("association/groupMember/kickOutGroup")
    Observable<BaseInforOfResult> kickOutGroup(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    @POST("association/friend/applyUserFriend")
    Observable<BaseInforOfResult> applyUserFriend(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Friend applications follow the same pattern as group ones: apply, list notices, then audit.
     * Each is a separate call under the friend path.
     */
    @GET("association/friend/listFriendApplyNotify")
    Observable<ApplyListBean> getFriendApplyList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);


    @POST("association/friend/auditUserFriend")
    Observable<BaseInforOfResult> auditUserFriend(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * Takes only the token and no query map, so the client sends no paging or filter parameters
     * for the friend list.
     */
    @GET("association/friend/listUserFriend")
    Observable<FirendListBean> getFriendList(@Header("jishi-access-token") String jishi_access_token);


    /**
     * Reads the listUserFunctionRole endpoint and decodes it as MePageConfigResult.
     */
    @GET("association/user/listUserFunctionRole")
    Observable<MePageConfigResult> getMePageConfig(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/league/listLeagueTopic")
    Observable<TopListResult> getAssociationTopicList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/league/getLeagueTopicInfo")
    Observable<TopicDetailResult> getTopicDetail(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/league/addLeagueTopic")
    Observable<BaseInforOfResult> createTopic(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * Decodes into DiscussListResult, the same type as getDynamicList. League discussions and
     * group dynamic comments therefore share one model.
     */
    @GET("association/league/listLeagueDiscuss")
    Observable<DiscussListResult> getDiscussList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * League comments are listed and posted through listLeagueComment and addLeagueComment under
     * the league path, separately from discussions.
     */
    @GET("association/league/listLeagueComment")
    Observable<RemarkListResult> getDiscussRemarkList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);


    @POST("association/league/addLeagueDiscuss")
    Observable<BaseInforOfResult> createDiscuss(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    @POST("association/league/addLeagueComment")
    Observable<BaseInforOfResult> createReplyRemark(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * getMyDynamicList and getGroupDynamicList hit different groupDynamic paths and decode
     * different result types, although both take a Map.
     */
    @GET("association/groupDynamic/listUserGroupDynamic")
    Observable<MyDynamicListResult> getMyDynamicList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/groupDynamic/listGroupDynamic")
    Observable<GroupDynamicListResult> getGroupDynamicList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/groupDynamic/addGroupDynamic")
    Observable<BaseInforOfResult> createDynamic(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * Deletion is a POST with the identifying fields in the body, not an HTTP DELETE. This holds
     * for every delete method here.
     */
    @POST("association/groupDynamic/deleteGroupDynamic")
    Observable<BaseInforOfResult> deleteDynamic(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    @GET("association/groupDynamic/getGroupDynamic")
    Observable<DynamicDetailResult> getDynamicDetail(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/groupDynamic/listGroupDynamicComment")
    Observable<DiscussListResult> getDynamicList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/groupDynamic/addGroupDynamicComment")
    Observable<BaseInforOfResult> createDiscussGroup(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * Replies from group dynamics and from leagues are listed through separate endpoints with
     * separate result types: ReplyMeListResult and ReplyMeAssListResult.
     */
    @GET("association/groupDynamic/listGroupDynamicReply")
    Observable<ReplyMeListResult> getUserReplyMeList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/league/listLeagueDynamicReply")
    Observable<ReplyMeAssListResult> getUserReplyMeAssList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Maps to listUserLeagueTopic, so its MyAssDynamicListResult holds the user's league topics.
     */
    @GET("association/league/listUserLeagueTopic")
    Observable<MyAssDynamicListResult> getMyAssDynamicList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);



    @POST("association/league/deleteLeagueTopic")
    Observable<BaseInforOfResult> deleteTopic(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    @GET("association/friend/getUserBusinessCard")
    Observable<FriendInforResult> getFriendInfor(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * A member card inside a group uses the groupMember path and FriendInforGroupResult. The
     * general user card above uses the friend path and FriendInforResult.
     */
    @GET("association/groupMember/getGroupMemberBusinessCard")
    Observable<FriendInforGroupResult> getFriendInforGroup(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/friend/deleteUserFriendInfo")
    Observable<BaseInforOfResult> deleteUserFriend(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/friend/updateUserFriendInfo")
    Observable<BaseInforOfResult> modifyFriendInfor(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * Audit messages are listed and deleted under the audit path. Deletion posts a body like the
     * other deletes.
     */
    @GET("association/audit/listDynamicMessage")
    Observable<AuditListResult> getAuditList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/audit/deleteDynamicMessage")
    Observable<BaseInforOfResult> deleteAudit(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/group/getGroupBusinessCard")
    Observable<GroupInforResult> getGruopInfor(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/groupMember/updateGroupMemberInfo")
    Observable<BaseInforOfResult> updateGroupPersonalNickName(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Activities are created through the group path, and the response decodes into
     * BaseInforOfDataResult like createGroup.
     */
    @POST("association/group/addActivityGroupInfo")
    Observable<BaseInforOfDataResult> createActivity(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/group/listActivityGroupInfo")
    Observable<GroupActivityListResult> getGroupActivityList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * getMyActivityList and getUserFollowList hit different paths but both decode into
     * MyActivityListResult.
     */
    @GET("association/group/listUserActivity")
    Observable<MyActivityListResult> getMyActivityList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/group/listGroupFollow")
    Observable<MyActivityListResult> getUserFollowList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/group/updateActivityGroupInfo")
    Observable<BaseInforOfResult> updateActivityGroupInfor(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/group/uploadProfilePhoto")
    Observable<UploadAvatarResult> upLoadAvatarGroup(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Materials have create, get, update, delete, search and photo-upload endpoints under
     * activityMaterial. Only get and search are GETs.
     */
    @POST("association/activityMaterial/addActivityMaterial")
    Observable<BaseInforOfResult> createMaterial(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/activityMaterial/getActivityMaterial")
    Observable<MaterialDetailResult> getMaterialDetail(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/activityMaterial/updateActivityMaterial")
    Observable<BaseInforOfResult> updateMaterial(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);
    @POST("association/activityMaterial/deleteActivityMaterial")
    Observable<BaseInforOfResult> deleteMaterial(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/activityMaterial/searchActivityMaterial")
    Observable<MaterialListResult> getMaterialList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/activityMaterial/uploadProfilePhoto")
    Observable<UploadAvatarResult> upLoadAvatarMaterail(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/group/deleteGroupInfo")
    Observable<BaseInforOfResult> deleteGroupChat(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    @POST("association/group/followGroup")
    Observable<BaseInforOfResult> followGruop(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * Joining an activity group uses joinActivityGroup under groupMember, separate from
     * applyJoinClubGroup.
     */
    @POST("association/groupMember/joinActivityGroup")
    Observable<BaseInforOfResult> applyJoinActivityGroup(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);
    /**
     * Shares the searchActivity path and ActivityListResult with getSearchActivityList.
     */
    @GET("association/square/searchActivity")
    Observable<ActivityListResult> getActivityList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/league/deleteLeagueInfo")
    Observable<BaseInforOfResult> deleteAssociation(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @POST("association/leagueMember/quitLeague")
    Observable<BaseInforOfResult> escapeAssociation(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);


    /**
     * appVersion paths sit outside the association prefix. This one and the patch-version call
     * below both still send the token header.
     */
    @GET("appVersion/getAppVersionInfo")
    Observable<AppUpdateResult> getAppUdateInfor(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/appShare/getShareRuleInfo")
    Observable<ShareRulerResult> getShareRule(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Takes only the token, so the server must identify the current user from the header alone.
     */
    @GET("association/user/getCurrentUserInfo")
    Observable<LoginResultBean> getUserInfo(@Header("jishi-access-token") String jishi_access_token);

    @GET("association/appShare/listUserAppShareAssistRecord")
    Observable<InviteListResult> getInviteList(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Share records are saved by POST under appShare. The share rule and invite list are read from
     * the same prefix.
     */
    @POST("association/appShare/saveUserAppShareRecord")
    Observable<BaseInforOfResult> saveUserShareRecord(@Body RequestBody params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/appShare/getWeChatBusinessCard")
    Observable<WXAccountInforResult> getWXAccountInfor(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    @GET("association/square/searchLeague")
    Observable<AssociationListResult> getSearchAssociationList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);


    @GET("association/square/searchActivity")
    Observable<ActivityListResult> getSearchActivityList(@QueryMap Map<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Reads getPatchVersionInfo into PatchUpdateResult, separately from the app version check.
     */
    @GET("appVersion/getPatchVersionInfo")
    Observable<PatchUpdateResult> getSophixUdateInfor(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);

    /**
     * Fetches listAllConstant into AllConstantResult, with the caller's query map as filter.
     */
    @GET("association/constant/listAllConstant")
    Observable<AllConstantResult> getAllConstant(@QueryMap HashMap<String, String> params, @Header("jishi-access-token") String jishi_access_token);
}
