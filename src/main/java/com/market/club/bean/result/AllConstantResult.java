/*
 * Bundles the app's lookup tables: eight lists of code and name pairs (follow status, interest
 * type, role, group type, school, apply direction, apply status, friend flag), shown as readable
 * names for the numeric fields in other results.
 */
package com.market.club.bean.result;

import java.util.ArrayList;

public class AllConstantResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        
        /**
         * Each list may be null when its table is absent, so callers check before iterating.
         */
        public ArrayList<GroupFollowStatusEnumDTO> groupFollowStatusEnum;
        public ArrayList<GroupInterestTypeEnumDTO> groupInterestTypeEnum;
        public ArrayList<GroupRoleEnumDTO> groupRoleEnum;
        public ArrayList<GroupTypeEnumDTO> groupTypeEnum;
        public ArrayList<SchoolEnumDTO> schoolEnum;
        public ArrayList<UserApplyDirectionEnumDTO> userApplyDirectionEnum;
        public ArrayList<UserApplyStatusEnumDTO> userApplyStatusEnum;
        public ArrayList<UserFriendFlagEnumDTO> userFriendFlagEnum;
        
        public static class GroupFollowStatusEnumDTO {
            public String code;
            public String name;
        }
        
        /**
         * Code is a String, while results such as ActivityListResult hold interestType as an int,
         * so matching a code to a name needs a conversion on one side.
         */
        public static class GroupInterestTypeEnumDTO {
            public String code;
            public String name;
        }
        
        public static class GroupRoleEnumDTO {
            public String code;
            public String name;
        }
        
        /**
         * Lookup for int fields such as groupType in the list results; compare after converting,
         * since code is a String here.
         */
        public static class GroupTypeEnumDTO {
            public String code;
            public String name;
        }
        
        /**
         * The only element type with state beyond code and name.
         */
        public static class SchoolEnumDTO {
            public String code;
            public String name;
            /**
             * A client-side selection flag, false on each new instance, for marking schools picked
             * in a list; holds no table data.
             */
            public boolean isCheck = false;
        }
        
        public static class UserApplyDirectionEnumDTO {
            public String code;
            public String name;
        }
        
        /**
         * Names for values such as the statusX field in ApplyListBean and ApplyGroupListResult.
         */
        public static class UserApplyStatusEnumDTO {
            public String code;
            public String name;
        }
        
        /**
         * Names for friendFlag in FriendInforResult and FriendInforGroupResult.
         */
        public static class UserFriendFlagEnumDTO {
            public String code;
            public String name;
        }
    }
}
