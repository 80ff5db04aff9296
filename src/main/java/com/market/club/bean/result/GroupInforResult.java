/*
 * Full details for one group, including identity, activity time and place, promotion text, leader,
 * follow state and counts, open flag, and the linked association group with the viewer's role in
 * it.
 */
package com.market.club.bean.result;

public class GroupInforResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        public String memberNotes;
        public String groupNumber;
        public int groupType;
        public String organizationLocation;
        public int interestType;
        public String profilePhotoAddress;

        /**
         * Activity fields live directly on the group, so a group carries one time and one
         * location.
         */
        public String groupName;
        public String activityTime;
        public String activityLocation;
        public String promoteWord;
        /**
         * Messaging group id, separate from groupNumber.
         */
        public String messageGroupId;
        public String introduction;
        /**
         * A String here, whereas FriendInforGroupResult and GroupMemListResult hold groupRole as
         * an int.
         */
        public String groupRole;
        public int groupFollowCount;
        public String groupLeaderUserNumber;
        public String groupLeaderUserName;
        /**
         * Int flag; this class defines no names for its values.
         */
        public int openFlag;
        /**
         * These three describe the linked association group, kept apart from the group's own name,
         * number and role.
         */
        public String associationGroupName;
        public String associationGroupNumber;
        public String associationGroupRole;
        /**
         * Int follow flag paired with groupFollowCount above.
         */
        public int groupFollowFlag;
        public int memberCount;
    }
}
