/*
 * Returns the groups the user has joined as a bare list without a total; each entry carries group
 * identity, type, location, avatar, introduction and messaging id.
 */
package com.market.club.bean.result;

import java.util.List;

/**
 * @Describe 已加入的社团 Result
 */
public class UserGroupListResult extends BaseInforOfResult {
    public List<DataDTO> data;

    public static class DataDTO {
        public String groupName;
        public int groupType;
        public String organizationLocation;
        public int interestType;
        public String profilePhotoAddress;
        /**
         * Object here, while other results keep activityTime and activityLocation as Strings;
         * check the type before display.
         */
        public Object activityTime;
        public Object activityLocation;
        public String introduction;
        /**
         * Messaging group id, kept beside the app's groupNumber.
         */
        public String messageGroupId;
        public String groupNumber;
    }
}
