/*
 * Returns a business-card address and an int serial number for the WeChat account.
 */
package com.market.club.bean.result;

public class WXAccountInforResult extends BaseInforOfResult {

    public DataDTO data;

    public static class DataDTO {
        public String weChatBusinessCardUrl;
        /**
         * Int value; this class gives it no further meaning.
         */
        public int serialNumber;
    }
}
