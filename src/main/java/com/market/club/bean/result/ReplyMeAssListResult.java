/*
 * Paged replies to the user inside associations, each pairing the reply's author and text with the
 * original dynamic's id, title, content and photos.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 回复我 Result
 */
public class ReplyMeAssListResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        /**
         * Separate from list; can exceed this page.
         */
        public int total;
        public List<ListDTO> list;
        
        public static class ListDTO {
            public String replyUserName;
            /**
             * Points to the association dynamic; ReplyMeListResult uses groupDynamicId for group
             * posts instead.
             */
            public int leagueDynamicId;
            public String replyProfilePhotoAddress;
            public String leagueName;
            public String replyContent;
            /**
             * Photos of the original dynamic, not of the reply.
             */
            public List<String> dynamicPhotoAddressList;
            public String dynamicTitle;
            public String createTime;
            public String dynamicContent;
        }
    }
}
