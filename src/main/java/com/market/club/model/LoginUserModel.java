/*
 * Keeps the signed-in user's session in SpTools storage under fixed string keys, plus a boolean
 * user_login_on flag. loginSuccess sets the flag and writes every field, including the access
 * token. updateUserInfor rewrites the profile fields but leaves the token and flag as they are.
 * logoutSuccess clears the flag, sets each key to an empty string and logs out of RongIM. isLogin
 * reads only the flag.
 */
package com.market.club.model;

import android.content.Context;

import com.market.club.bean.result.LoginResultBean;
import com.market.club.utils.SpTools;

import io.rong.imkit.RongIM;

public class LoginUserModel {

    public static void loginSuccess(Context context, LoginResultBean.DataDTO data) {
        setLogin(true);
        SpTools.setString("user_name", data.userName);
        SpTools.setString("user_id", data.userNumber);
        // Among these methods only loginSuccess writes user_token; RefreshTokenUtil replaces it
        // after a successful refresh.
        SpTools.setString("user_token", data.accessToken);
        SpTools.setString("user_account_type", data.userAccountType);
        SpTools.setString("user_school_name", data.schoolName);
        SpTools.setString("user_school_code", data.school);
        SpTools.setString("user_head_image", data.profilePhotoAddress);
        SpTools.setString("message_user_id", data.messageUserId);
        SpTools.setString("message_user_token", data.messageUserToken);
    }

    /**
     * Leaves out user_token and the login flag, so a profile update keeps the current session.
     */
    public static void updateUserInfor(Context context, LoginResultBean.DataDTO data) {
        SpTools.setString("user_name", data.userName);
        SpTools.setString("user_id", data.userNumber);
        SpTools.setString("user_account_type", data.userAccountType);
        SpTools.setString("user_school_name", data.schoolName);
        SpTools.setString("user_school_code", data.school);
        SpTools.setString("user_head_image", data.profilePhotoAddress);
        SpTools.setString("message_user_id", data.messageUserId);
        SpTools.setString("message_user_token", data.messageUserToken);
    }

    public static void logoutSuccess(Context context) {
        setLogin(false);
        // Every key written at login is reset here, so this list has to change along with
        // loginSuccess.
        SpTools.setString("user_name", "");
        SpTools.setString("user_id", "");
        SpTools.setString("user_token", "");
        SpTools.setString("user_account_type", "");
        SpTools.setString("user_head_image", "");
        SpTools.setString("user_school_name", "");
        SpTools.setString("user_school_code", "");
        SpTools.setString("message_user_id", "");
        SpTools.setString("message_user_token", "");
        // Runs after the local keys are cleared and ends the RongIM session along with the local
        // one.
        RongIM.getInstance().logout();
    }

    public static boolean isLogin() {
        // Gives false when the flag has never been written.
        return SpTools.getBoolean("user_login_on", false);
    }

    public static void setLogin(boolean isLogin) {
        SpTools.setBoolean("user_login_on", isLogin);
    }

}
