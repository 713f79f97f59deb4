package com.eltalix.yanxishe.modules.sytafen.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class SytafenNetData extends BaseNetData {

    /**
     * These are card type keys. Apart from banner, which pairs with banner_list, each matches the
     * name of a payload field in SytafenCardData.
     */
    public static final String CARD_TEAM            = "team";
    public static final String CARD_BANNER          = "banner";
    public static final String CARD_SYTAFEN_PLAN = "sytafen_plan";
    public static final String CARD_SYTAFEN      = "sytafen";
    public static final String CARD_WEEK_STUDY      = "week_study";

    private List<SytafenCardData> card_list;

    private int team_member_type;

    public List<SytafenCardData> getCard_list() {
        return card_list;
    }

    public int getTeam_member_type() {
        return team_member_type;
    }

    public void setCard_list(List<SytafenCardData> card_list) {
        this.card_list = card_list;
    }

    public void setTeam_member_type(int team_member_type) {
        this.team_member_type = team_member_type;
    }

    /**
     * Always false, whatever card_list holds.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

}
