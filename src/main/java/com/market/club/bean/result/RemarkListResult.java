/*
 * Paged comment listing whose entries match GroupDynamicListResult's RemarkListDTO: author,
 * content, time, delete permission and the optional at-user being replied to.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 评论列表 Result
 */
public class RemarkListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        /**
         * Total comments available, independent of how many are in list.
         */
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            public int id;
            /**
             * The at fields are null or empty on a comment that replies to no one; check before
             * showing a reply prefix.
             */
            public String atUserName;
            public String profilePhotoAddress;
            public String atUserProfilePhotoAddress;
            public String atUserNumber;
            public String commentContent;
            public String userName;
            public String userNumber;
            /**
             * Int flag saying whether the viewer may delete this comment.
             */
            public int deleteDynamicPermission;
            public String createTime;
        }
    }
}
