/*
 * Paged list of the user's group dynamics with group name, content, time and photo addresses.
 */
package com.market.club.bean.result;

import java.util.List;

public class MyDynamicListResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        /**
         * Stored separately from list; it can exceed the page's size.
         */
        public int total;
        public List<ListDTO> list;
        
        public static class ListDTO {
            public int id;
            public String groupName;
            /**
             * May be null or empty for text-only posts.
             */
            public List<String> dynamicPhotoAddressList;
            public String dynamicContent;
            public String createTime;
        }
    }
}
