/*
 * Paged list of the user's association topics, each with title, association name, content, time
 * and photos.
 */
package com.market.club.bean.result;

import java.util.List;

public class MyAssDynamicListResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        /**
         * Counts all matching topics, not just this page's entries.
         */
        public int total;
        public List<ListDTO> list;
        
        public static class ListDTO {
            public int id;
            /**
             * Topic fields mirror those in TopicDetailResult, with leagueName added for context.
             */
            public String topicTitle;
            public String leagueName;
            public String topicContent;
            public String createTime;
            public List<String> topicPhotoAddressList;
        }
    }
}
