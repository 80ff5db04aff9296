/*
 * Details for one association: identity, introduction, member count, and int counters and flags
 * for following, membership and topics.
 */
package com.market.club.bean.result;

/**
 * @Describe 我的社团 Result
 */
public class AssociationDetailResult extends BaseInforOfResult {
    public DataDTO data;
    
    public static class DataDTO {
        public int id;
        public int interestType;
        public String profilePhotoAddress;
        public String leagueName;
        public String introduction;
        /**
         * Held as an int here, while the list results AssociationListResult and
         * FollowAssociationListResult read it as a String.
         */
        public int organizationLocation;
        public int memberCount;
        
        /**
         * An int flag, not a boolean; what each value means is left to callers.
         */
        public int leagueFollowFlag;
        public int leagueFollowCount;
        
        public int leagueMemberFlag;
        
        /**
         * A single count; the topics themselves come from other results such as TopListResult.
         */
        public int leagueTopicCount;
    }
}
