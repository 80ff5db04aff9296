/*
 * data holds the uploaded avatar's address as a plain String.
 */
package com.market.club.bean.result;

public class UploadAvatarResult extends BaseInforOfResult {
    public String data;
}
