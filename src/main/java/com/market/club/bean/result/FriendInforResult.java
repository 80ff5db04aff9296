/*
 * Describes another user: friend flag, notes, messaging id, avatar, number and name.
 */
package com.market.club.bean.result;

public class FriendInforResult extends BaseInforOfResult {

    public DataDTO data;

    public static class DataDTO {
        /**
         * Int code whose names come from userFriendFlagEnum in AllConstantResult.
         */
        public int friendFlag;
        public String friendNotes;
        public String messageUserId;
        public String profilePhotoAddress;
        public String userNumber;
        public String userName;
    }
}
