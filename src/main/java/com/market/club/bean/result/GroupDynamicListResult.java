/*
 * Paged feed of group dynamics nested three deep: the page holds posts, each post holds a comment
 * page, and each comment may address another user; totals at each level count only that level.
 */
package com.market.club.bean.result;

import java.util.List;

public class GroupDynamicListResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        public int total;
        public List<ListDTO> list;
        
        public static class ListDTO {
            public int id;
            public String profilePhotoAddress;
            public String dynamicContent;
            public String userNumber;
            public String userName;
            /**
             * Int code with no names defined in this class.
             */
            public int type;
            /**
             * Per-post flag; comments carry their own copy, so the two are checked independently.
             */
            public int deleteDynamicPermission;
            public String createTime;
            /**
             * May be null or empty for posts without images.
             */
            public List<String> dynamicPhotoAddressList;
            /**
             * Embedded first page of this post's comments; its total can exceed the list shown.
             */
            public CommentInfoPageResultDTO commentInfoPageResult;
            
            public static class CommentInfoPageResultDTO {
                public int total;
                public List<RemarkListDTO> list;
                
                public static class RemarkListDTO {
                    public int id;
                    /**
                     * The at fields name the user being replied to and may be null on a plain
                     * comment.
                     */
                    public String atUserName;
                    public String atUserProfilePhotoAddress;
                    public String profilePhotoAddress;
                    public String atUserNumber;
                    public String commentContent;
                    public String userName;
                    public String userNumber;
                    public int deleteDynamicPermission;
                    public String createTime;
                }
            }
        }
    }
}
