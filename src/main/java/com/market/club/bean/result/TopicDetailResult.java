/*
 * Details for one topic: author, title, content, time, delete permission and photo addresses.
 */
package com.market.club.bean.result;

import java.util.List;

public class TopicDetailResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        public int id;
        public String profilePhotoAddress;
        public String topicContent;
        public String userNumber;
        public String userName;
        /**
         * Int flag; whether the viewer may delete this topic.
         */
        public int deleteDynamicPermission;
        public String createTime;
        public String topicTitle;
        public List<String> topicPhotoAddressList;
    }
}
