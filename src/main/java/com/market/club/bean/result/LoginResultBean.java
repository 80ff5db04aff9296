/*
 * Carries the login session: user id and identity, school, avatar, the app's access token and a
 * separate messaging token paired with messageUserId.
 */
package com.market.club.bean.result;

public class LoginResultBean extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        public int id;
        /**
         * Credential for later calls, distinct from messageUserToken.
         */
        public String accessToken;
        public String messageUserId;
        public String userName;
        public String userNumber;
        /**
         * Two school fields: school holds a code and schoolName the readable name, so no lookup is
         * needed for display.
         */
        public String school;
        public String schoolName;
        public String profilePhotoAddress;
        public String messageUserToken;
        public String userAccountType;
    }
}
