/*
 * Paged discussion listing where each post embeds its own first page of comments: total and list
 * at the top, then per post a CommentInfoPageResultDTO with its own total and ListDTO2 entries.
 */
package com.market.club.bean.result;

import java.util.List;

public class DiscussListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            public String profilePhotoAddress;
            public String userNumber;
            public String discussContent;
            public String userName;
            /**
             * Nested comment page; its total counts that post's comments only, not the posts on
             * this page.
             */
            public CommentInfoPageResultDTO commentInfoPageResult;
            /**
             * An int permission flag, repeated at the comment level so posts and comments are
             * checked separately.
             */
            public int deleteDynamicPermission;
            public String createTime;
            public int id;
            /**
             * Element type is left open, so callers cast or check each element before use.
             */
            public List<?> discussPhotoAddressList;

            public static class CommentInfoPageResultDTO {
                public int total;
                public List<ListDTO2> list;

                /**
                 * Named ListDTO2 because ListDTO already names the enclosing post type.
                 */
                public static class ListDTO2 {
                    public String profilePhotoAddress;
                    public String commentContent;
                    public String userName;
                    public String userNumber;
                    public int deleteDynamicPermission;
                    public String createTime;
                    public int id;
                    /**
                     * The three at fields are typed Object, unlike the String versions in
                     * DynamicDetailResult, so reading them as text needs a type check.
                     */
                    public Object atUserNumber;
                    public Object atUserName;
                    public Object atUserProfilePhotoAddress;
                }
            }
        }
    }
}
