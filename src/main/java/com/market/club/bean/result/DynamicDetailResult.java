/*
 * Details for one dynamic post with its author, images, delete permission and an embedded page of
 * comments, each of which may address another user through the at fields.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 动态详情 Result
 */
public class DynamicDetailResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        public String profilePhotoAddress;
        public String userNumber;
        public String dynamicContent;
        public String userName;
        /**
         * Holds the post's comments; a null page and an empty list need separate handling.
         */
        public CommentInfoPageResultDTO commentInfoPageResult;
        public int deleteDynamicPermission;
        public String createTime;
        public int id;
        public List<String> dynamicPhotoAddressList;

        public static class CommentInfoPageResultDTO {
            public int total;
            public List<ListDTO> list;
            /**
             * Present on this comment page only; GroupDynamicListResult's comment page has no such
             * field.
             */
            public int type;

            public static class ListDTO {
                /**
                 * The three at fields describe the user a comment replies to and may be null for a
                 * plain comment; here they are Strings, while DiscussListResult keeps them as
                 * Object.
                 */
                public String atUserName;
                public String profilePhotoAddress;
                public String atUserProfilePhotoAddress;
                public String commentContent;
                public String userName;
                public String userNumber;
                public int deleteDynamicPermission;
                public String createTime;
                /**
                 * Comment id, separate from the post's id above.
                 */
                public int id;
                public String atUserNumber;
            }
        }
    }
}
