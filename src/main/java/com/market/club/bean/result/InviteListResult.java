/*
 * Paged invitation records, each with the invited user's avatar, name, number and creation time.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 邀请记录 Result
 */
public class InviteListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        /**
         * Kept apart from list and may exceed the number of entries returned.
         */
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            public String profilePhotoAddress;
            /**
             * Timestamp kept as a String; no parsing happens in this class.
             */
            public String createTime;
            public String userNumber;
            public String userName;
        }
    }
}
