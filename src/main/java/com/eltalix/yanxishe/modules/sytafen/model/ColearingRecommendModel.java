/*
 * Turns a recommendation response into multi-item list models. parseNetData returns null for a
 * null response, one model per team for the team type, a single model for the member type, and an
 * empty list for any other type. Each model it builds holds only the item for its own type, and
 * getData returns that item when asked for the matching type.
 */
package com.eltalix.yanxishe.modules.sytafen.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.sytafen.entity.item.RecommentMemberItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.RecommentTeamItem;
import com.eltalix.yanxishe.modules.sytafen.entity.net.RecommendTeamNetData;
import com.eltalix.yanxishe.modules.sytafen.entity.net.RecommentMemberObj;
import com.eltalix.yanxishe.modules.sytafen.entity.net.RecommentTeamObj;
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class ColearingRecommendModel extends AbsBaseMultiItemModel {

    /**
     * Shared by the response's recommendation type and by each model's item type, so getData is
     * looked up with the same numbers.
     */
    public final static int TYPE_RECOMMENT_TEAM = 1;
    public final static int TYPE_RECOMMENT_MEMBER = 2;

    private RecommentTeamItem recommentTeamItem;
    private RecommentMemberItem recommentMemberItem;

    /**
     * pageId is copied into every item created. A team response whose team list is empty gives an
     * empty list rather than null.
     */
    public static List<ColearingRecommendModel> parseNetData(RecommendTeamNetData recommendTeamNetData, String pageId) {
        if (recommendTeamNetData == null) {
            return null;
        }

        List<ColearingRecommendModel> recommendTeamModels = new ArrayList<>();
        if (recommendTeamNetData.getRecomment_type() == TYPE_RECOMMENT_TEAM) {
            RecommentTeamObj recommentTeamObj = recommendTeamNetData.getRecomment_team_obj();

            if (!CollectionUtils.isEmpty(recommentTeamObj.getTeam_list())) {
                for (TeamObj teamObj : recommentTeamObj.getTeam_list()) {
                    ColearingRecommendModel recommendTeamModel = new ColearingRecommendModel();
                    recommendTeamModel.setType(TYPE_RECOMMENT_TEAM);
                    RecommentTeamItem recommentTeamItem = new RecommentTeamItem(teamObj);
                    recommentTeamItem.setPage_id(pageId);
                    recommendTeamModel.recommentTeamItem = recommentTeamItem;
                    recommendTeamModels.add(recommendTeamModel);
                }
            }
        } else if(recommendTeamNetData.getRecomment_type() == TYPE_RECOMMENT_MEMBER){
            RecommentMemberObj recommentMemberObj = recommendTeamNetData.getRecomment_member_obj();
            // The member case always adds exactly one model, built from the whole member object
            // rather than from a list.
            ColearingRecommendModel recommendTeamModel = new ColearingRecommendModel();
            recommendTeamModel.setType(TYPE_RECOMMENT_MEMBER);
            RecommentMemberItem recommentMemberItem = new RecommentMemberItem(recommentMemberObj);
            recommentMemberItem.setPage_id(pageId);
            recommendTeamModel.recommentMemberItem = recommentMemberItem;
            recommendTeamModels.add(recommendTeamModel);
        }

        return recommendTeamModels;
    }

    /**
     * Returns the item for the requested type, or null for any other type. A model built for one
     * type returns null for the other unless a setter has filled that item.
     */
    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            case TYPE_RECOMMENT_TEAM:
                return recommentTeamItem;
            case TYPE_RECOMMENT_MEMBER:
                return recommentMemberItem;
            default:
                return null;
        }
    }

    public RecommentMemberItem getRecommentMemberItem() {
        return recommentMemberItem;
    }

    public void setRecommentMemberItem(RecommentMemberItem recommentMemberItem) {
        this.recommentMemberItem = recommentMemberItem;
    }

    public RecommentTeamItem getRecommentTeamItem() {
        return recommentTeamItem;
    }

    public void setRecommentTeamItem(RecommentTeamItem recommentTeamItem) {
        this.recommentTeamItem = recommentTeamItem;
    }
}
