/*
 * Paged material listing: a total plus entries with summary fields, including loosely typed
 * related terms, tutorials and rules.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 所有资料素材 Result
 */
public class MaterialListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        /**
         * Counted separately from list.
         */
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            public int interestType;
            public int id;
            public String profilePhotoAddress;
            public String introduction;
            public String activityMaterialName;
            /**
             * Typed Object so any JSON shape fits; MaterialDetailResult holds the same fields as
             * Strings.
             */
            public Object relatedTerms;
            public Object relatedTutorials;
            public Object activityRules;
        }
    }
}
