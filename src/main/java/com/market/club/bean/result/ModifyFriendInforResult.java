/*
 * Returns the updated friend entries as a bare list with no total; its fields match
 * FirendListBean.
 */
package com.market.club.bean.result;

import java.util.List;

public class ModifyFriendInforResult extends BaseInforOfResult {
    public List<DataDTO> data;

    public static class DataDTO {
        /**
         * May be null when no avatar is set; callers check before loading.
         */
        public String profilePhotoAddress;
        public String displayName;
        public String friendNotes;
        public String messageUserId;
        public String userNumber;
        public String userName;
    }
}
