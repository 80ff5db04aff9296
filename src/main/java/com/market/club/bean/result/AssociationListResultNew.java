/*
 * Returns the association summaries as a bare list in data, with no total and no paging wrapper,
 * unlike AssociationListResult.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 所有社团 Result
 */
public class AssociationListResultNew extends BaseInforOfResult {
    /**
     * May be null or empty; with no total, list size is the only count available.
     */
    public List<DataDTO> data;

    public static class DataDTO {
        public int interestType;
        public int id;
        public String profilePhotoAddress;
        public String leagueName;
        public String introduction;
        public String organizationLocation;
    }
}
