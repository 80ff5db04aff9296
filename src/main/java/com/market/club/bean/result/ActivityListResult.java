/*
 * Holds a paged activity listing: a total count plus a list of entries, each describing one
 * group's activity, location and promotion text, on top of the status, msg and fail fields
 * inherited from BaseInforOfResult.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 待办活动 Result
 */

public class ActivityListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        /**
         * Kept apart from list, so nothing in this class ties it to list.size(); a page may hold
         * fewer entries than total.
         */
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            /**
             * interestType and groupType are raw int codes; AllConstantResult carries code and
             * name lists of these kinds, but as String codes.
             */
            public int interestType;
            public int groupType;
            public String activityTime;
            public String groupName;
            public String activityLocation;
            public String introduction;
            /**
             * A String here, whereas AssociationDetailResult keeps organizationLocation as an int.
             */
            public String organizationLocation;
            public String profilePhotoAddress;
            public String promoteWord;
            public String groupNumber;
        }
    }
}
