/*
 * Stand-in for the RongCloud IM kit's RongUserInfoManager, which no registry serves: the cache of
 * users and groups the app fills, kept in this process.
 */
package io.rong.imkit.userinfo;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {

    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);

        void onGroupUpdate(Group group);

        void onGroupUserInfoUpdate(GroupUserInfo info);
    }

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(String userId) {
        return users.get(userId);
    }

    public Group getGroupInfo(String groupId) {
        return groups.get(groupId);
    }

    public void refreshUserInfoCache(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
    }
}
