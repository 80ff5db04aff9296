/*
 * Lists join applications with both the applicant's and the group's details, plus a total count;
 * shares its applicant fields with ApplyListBean and adds group name, number, school and group
 * avatar.
 */
package com.market.club.bean.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Describe 加入社团 Result
 */
public class ApplyGroupListResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            /**
             * Int code; AllConstantResult's userApplyDirectionEnum holds its names with String
             * codes.
             */
            public int applyDirection;
            public String profilePhotoAddress;
            public String userNumber;
            public String applyNote;
            public String userName;
            /**
             * Gson reads the JSON key status into statusX; renaming the field keeps the mapping
             * only while this annotation stays.
             */
            @SerializedName("status")
            public int statusX;
            public String groupName;
            public String groupNumber;
            public String school;
            /**
             * Numeric record id, separate from the String userNumber and groupNumber.
             */
            public int id;
            /**
             * The group's avatar, kept apart from profilePhotoAddress, which belongs to the
             * applicant.
             */
            public String groupProfilePhotoAddress;
        }
    }
}
