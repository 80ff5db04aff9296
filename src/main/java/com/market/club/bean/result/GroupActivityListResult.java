/*
 * Paged listing of group activities: total and entries with time, place, group identity and
 * avatar, the fields of ActivityListResult apart from promoteWord.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 社团活动 Result
 */
public class GroupActivityListResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        /**
         * Counted separately from list and may exceed this page's entries.
         */
        public int total;
        public List<ListDTO> list;
        
        public static class ListDTO {
            public String activityTime;
            public String groupName;
            public String activityLocation;
            public String introduction;
            /**
             * Int code; AllConstantResult holds names for interest and group types with String
             * codes.
             */
            public int interestType;
            public String organizationLocation;
            public String profilePhotoAddress;
            public int groupType;
            /**
             * String group identifier, the value other results also carry as groupNumber.
             */
            public String groupNumber;
        }
    }
}
