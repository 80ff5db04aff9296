/*
 * Paged list of dynamic posts awaiting review; unlike most results it does not extend
 * BaseInforOfResult and has no fail field.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 待我审核 Result
 */
public class AuditListResult {
    /**
     * Primitive int, so a missing value reads as 0 rather than null as in BaseInforOfResult.
     */
    public int status;
    public String msg;
    public DataDTO data;
    
    public static class DataDTO {
        public int total;
        public List<ListDTO> list;
        
        public static class ListDTO {
            public int id;
            public String dynamicTypeName;
            public String dynamicContent;
            /**
             * Int flag kept as a number; this class gives its values no names.
             */
            public int deleteFlag;
            public String createTime;
            /**
             * Image addresses in order; may be null or empty for text-only posts.
             */
            public List<String> dynamicPhotoAddressList;
        }
    }
}
