/*
 * Full details for one activity material: interest type, avatar, introduction, related terms and
 * tutorials, rules and name.
 */
package com.market.club.bean.result;

/**
 * @Describe 资料详情 Result
 */
public class MaterialDetailResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        public int id;
        public int interestType;
        public String profilePhotoAddress;
        public String introduction;
        /**
         * These three are Strings here but Object in MaterialListResult, so a list entry needs a
         * type check before it can be used like these fields.
         */
        public String relatedTerms;
        public String relatedTutorials;
        public String activityRules;
        public String activityMaterialName;
    }
}
