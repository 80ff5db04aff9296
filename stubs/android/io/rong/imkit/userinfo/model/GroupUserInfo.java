/*
 * Stand-in for the RongCloud IM kit's GroupUserInfo, which no registry serves: a member's
 * nickname in a group.
 */
package io.rong.imkit.userinfo.model;

public class GroupUserInfo {

    private final String nickname;

    public GroupUserInfo(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
