/*
 * Paged list of group members with school, display name, avatar, messaging id, int role and notes.
 */
package com.market.club.bean.result;

import java.util.List;

public class GroupMemListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            public String userNumber;
            /**
             * Likely a code that AllConstantResult's schoolEnum could name; as a String it
             * compares against those codes without conversion.
             */
            public String school;
            public String displayName;
            public String profilePhotoAddress;
            public String userName;
            public String messageUserId;
            /**
             * Int here, while GroupInforResult keeps groupRole as a String.
             */
            public int groupRole;
            /**
             * Typed Object, unlike the String memberNotes in FriendInforGroupResult, so callers
             * check its type before display.
             */
            public Object memberNotes;
        }
    }
}
