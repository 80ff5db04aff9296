/*
 * Paged list of the user's activities; entries add messageGroupId to the usual group, time and
 * place fields.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 我的活动 Result
 */
public class MyActivityListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        /**
         * Separate from list and may be larger than this page.
         */
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            public String activityTime;
            public String groupName;
            public String groupNumber;
            /**
             * Int code; AllConstantResult carries names for this and groupType with String codes.
             */
            public int interestType;
            public String activityLocation;
            /**
             * Messaging group id, absent from ActivityListResult and GroupActivityListResult
             * entries.
             */
            public String messageGroupId;
            public String introduction;
            public int groupType;
            public String organizationLocation;
            public String profilePhotoAddress;
        }
    }
}
