/*
 * Paged association listing: a total count plus a short summary per association, covering id,
 * interest type, avatar, name, introduction and location.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 所有社团 Result
 */
public class AssociationListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        /**
         * Stored separately from list, so it can exceed the entries on this page.
         */
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            public int interestType;
            /**
             * Numeric id of the association, the kind AssociationDetailResult also reports.
             */
            public int id;
            public String profilePhotoAddress;
            public String leagueName;
            public String introduction;
            public String organizationLocation;
        }
    }
}
