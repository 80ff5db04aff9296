/*
 * Carries a patch-update decision: an int status code and the patch's identifier.
 */
package com.market.club.bean.result;

public class PatchUpdateResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        public int patchUpdateStatus;
        public String patchUuid;
    }
}
