/*
 * Carries a recommendation whose payload is either a RecommentTeamObj or a RecommentMemberObj,
 * chosen by recomment_type. getTitle, getOpText and getJumpUrl all dispatch on that type in the
 * same way, so callers can read one set of texts without checking which payload came back. Any
 * type other than 1 or 2 gives empty strings from all three.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class RecommendTeamNetData extends BaseNetData {

    public static final int RECOMMENT_TYPE_TEAM             = 1;
    public static final int RECOMMENT_TYPE_RECOMMENT_MEMBER = 2;


    private int recomment_type;
    private RecommentTeamObj recomment_team_obj;
    private RecommentMemberObj recomment_member_obj;

    /**
     * Works on a null object: null, or any type other than 1 such as 2 or 0, yields false.
     */
    public static boolean isShowRecommentTeam(RecommendTeamNetData data){
        if (data == null){
            return false;
        }

        return data.getRecomment_type() == RECOMMENT_TYPE_TEAM;
    }

    /**
     * Only the payload named by recomment_type is read, and it is dereferenced without a null
     * check, so it must be set whenever the type names it. An unset type of 0 returns an empty
     * string.
     */
    public String getJumpUrl(){
        if (recomment_type == RECOMMENT_TYPE_TEAM){
            return recomment_team_obj.getJump_url();
        }else if (recomment_type == RECOMMENT_TYPE_RECOMMENT_MEMBER){
            return recomment_member_obj.getJump_url();
        }

        return "";
    }

    public CharSequence getOpText(){
        if (recomment_type == RECOMMENT_TYPE_TEAM){
            return recomment_team_obj.getOp_text();
        }else if (recomment_type == RECOMMENT_TYPE_RECOMMENT_MEMBER){
            return recomment_member_obj.getOp_text();
        }

        return "";
    }

    public RecommentMemberObj getRecomment_member_obj() {
        return recomment_member_obj;
    }

    public RecommentTeamObj getRecomment_team_obj() {
        return recomment_team_obj;
    }

    public int getRecomment_type() {
        return recomment_type;
    }

    /**
     * The title is notice_text_1 of the chosen payload; notice_text_2 is not read here.
     */
    public CharSequence getTitle() {
        if (recomment_type == RECOMMENT_TYPE_TEAM){
            return recomment_team_obj.getNotice_text_1();
        }else if (recomment_type == RECOMMENT_TYPE_RECOMMENT_MEMBER){
            return recomment_member_obj.getNotice_text_1();
        }

        return "";
    }

    public void setRecomment_member_obj(RecommentMemberObj recomment_member_obj) {
        this.recomment_member_obj = recomment_member_obj;
    }

    public void setRecomment_team_obj(RecommentTeamObj recomment_team_obj) {
        this.recomment_team_obj = recomment_team_obj;
    }

    public void setRecomment_type(int recomment_type) {
        this.recomment_type = recomment_type;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
