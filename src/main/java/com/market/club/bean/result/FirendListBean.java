/*
 * Returns the friend list directly as data, without a total; the entry fields match
 * ModifyFriendInforResult.
 */
package com.market.club.bean.result;

import java.util.List;

public class FirendListBean extends BaseInforOfResult {
    public List<DataDTO> data;

    public static class DataDTO {
        public String profilePhotoAddress;
        /**
         * Kept beside userName and friendNotes; which one to show is left to the caller.
         */
        public String displayName;
        public String friendNotes;
        /**
         * Messaging identifier, distinct from the app's userNumber.
         */
        public String messageUserId;
        public String userNumber;
        public String userName;
    }
}
