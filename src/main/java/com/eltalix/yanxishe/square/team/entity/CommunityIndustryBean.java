package com.eltalix.yanxishe.square.team.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * The team list's city filter (the community_industry response): the communities a team list can be narrowed to, each
 * with its id (sent back as the list's community_id) and its name.
 */
public class CommunityIndustryBean extends BaseNetData {

    private List<CommunityBean> community;

    public List<CommunityBean> getCommunity() {
        return community;
    }

    @Override
    public boolean hasMoreData() {
        // The filter is one answer, never paged.
        return false;
    }

    public static class CommunityBean implements Serializable {
        private String community_id;
        private String community_name;

        public String getCommunity_id() {
            return community_id;
        }

        public String getCommunity_name() {
            return community_name;
        }
    }
}
