/*
 * Paged replies to the user inside groups, pairing each reply with the group dynamic it answers,
 * its content and images.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 回复我的 Result
 */
public class ReplyMeListResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        /**
         * Counted independently of list.
         */
        public int total;
        public List<ListDTO> list;
        
        public static class ListDTO {
            public String replyUserName;
            public String replyProfilePhotoAddress;
            /**
             * Id of the group dynamic being replied to, used to open DynamicDetailResult for it.
             */
            public int groupDynamicId;
            public String groupName;
            public String replyContent;
            public String dynamicContent;
            /**
             * Images belong to the replied-to dynamic, not the reply.
             */
            public List<String> dynamicPhotoAddressList;
            public String createTime;
        }
    }
}
