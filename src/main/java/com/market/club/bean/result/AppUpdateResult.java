/*
 * Carries the latest app version, where to download it, an int update status code and a prompt
 * text.
 */
package com.market.club.bean.result;

public class AppUpdateResult extends BaseInforOfResult {
    public DataDTO data;

    public static class DataDTO {
        public String latestVersion;
        public String appDownloadUrl;
        public int appUpdateStatus;
        public String versionPrompt;
    }
}
