/*
 * Describes another user as seen inside a group: the friend fields of FriendInforResult plus
 * member notes, group number, school and int roles for both that user and the viewer.
 */
package com.market.club.bean.result;

public class FriendInforGroupResult extends BaseInforOfResult {

    public DataDTO data;

    public static class DataDTO {
        /**
         * Int code; AllConstantResult's userFriendFlagEnum names it with String codes.
         */
        public int friendFlag;
        public String friendNotes;
        public String messageUserId;
        public String profilePhotoAddress;
        public String userNumber;
        public String userName;
        public String memberNotes;
        public String groupNumber;
        public String school;
        /**
         * groupRole is the other user's role and selfGroupRole the viewer's; comparing the two
         * lets callers decide what the viewer may do.
         */
        public int groupRole;
        public int selfGroupRole;
    }
}
