/*
 * Paged list of pinned topics; it does not extend BaseInforOfResult and has no fail field.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 置顶列表 Result
 */
public class TopListResult {
    
    /**
     * Primitive int, so it reads as 0 when absent rather than null.
     */
    public int status;
    public String msg;
    public DataDTO data;
    
    public static class DataDTO {
        
        public int total;
        public List<ListDTO> list;
        
        public static class ListDTO {
            
            public int id;
            /**
             * Int code with no names defined here.
             */
            public int type;
            public String profilePhotoAddress;
            public String userName;
            public String topicContent;
            public String topicTitle;
            public int deleteDynamicPermission;
            public String createTime;
            /**
             * A String even though it is a count; parse it before doing arithmetic.
             */
            public String topicDiscussCount;
            public List<String> topicPhotoAddressList;
            public String userNumber;
        }
    }
}
