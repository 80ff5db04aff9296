/*
 * Paged list of applications that shows only the applicant side: a total, then entries with user
 * details, a note and a status.
 */
package com.market.club.bean.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyListBean extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        public int total;
        public List<ListDTO> list;

        public static class ListDTO {
            public int applyDirection;
            public String profilePhotoAddress;
            public String userNumber;
            public String applyNote;
            public String userName;
            /**
             * Maps the JSON key status to statusX, so it stays separate from the inherited Integer
             * status of the outer result.
             */
            @SerializedName("status")
            public int statusX;
            /**
             * Record id as an int, distinct from the String userNumber.
             */
            public int id;
        }
    }
}
