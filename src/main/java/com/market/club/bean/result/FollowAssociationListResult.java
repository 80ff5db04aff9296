/*
 * Paged list of followed associations: a total and per-entry summaries with the same fields as
 * AssociationListResult.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 关注社团 Result
 */
public class FollowAssociationListResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        /**
         * Separate from list, so it may cover more items than this page holds.
         */
        public int total;
        
        public List<ListDTO> list;
        
        public static class ListDTO {
            public int interestType;
            public int id;
            public String profilePhotoAddress;
            public String leagueName;
            public String introduction;
            /**
             * A String here, as in the other association lists.
             */
            public String organizationLocation;
        }
    }
}
