/*
 * Describes one card: identity and type strings plus several optional payloads, from which a
 * caller picks the one that suits card_type. SytafenNetData holds these cards in card_list and
 * defines string keys such as "team" and "banner" for card_type.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One card in the sytafen response. Any payload field may be null, and nothing here ties
 * card_type to which field is filled, so readers should check the field they need.
 */
public class SytafenCardData implements Serializable {

    private String card_id;
    private String card_name;
    /**
     * card_type is a String key, so compare it against the SytafenNetData constants with equals; a
     * value built at run time need not be the same instance as a constant.
     */
    private String card_type;
    private String page_url;

    /**
     * Wraps a team_state code and a TeamObj; when set, the state is one of the four MyTeam
     * constants.
     */
    private MyTeam team;
    private List<SquareBannerData> banner_list;
    private SytafenPlan sytafen_plan;
    private List<P2PLiveCardEntity> sytafen;

    /**
     * week_study reuses TeamObj.StudyObj, so its cached span formatting and head-image array come
     * with it. Those caches are built on the first call and do not follow later changes to the
     * fields.
     */
    private TeamObj.StudyObj week_study;
    private SytafenMustSee sytafen_mustsee;

    public List<SquareBannerData> getBanner_list() {
        return banner_list;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public List<P2PLiveCardEntity> getSytafen() {
        return sytafen;
    }

    public SytafenMustSee getSytafen_mustsee() {
        return sytafen_mustsee;
    }

    public SytafenPlan getSytafen_plan() {
        return sytafen_plan;
    }

    public String getPage_url() {
        return page_url;
    }

    public MyTeam getTeam() {
        return team;
    }

    public TeamObj.StudyObj getWeek_study() {
        return week_study;
    }

    public void setBanner_list(List<SquareBannerData> banner_list) {
        this.banner_list = banner_list;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setSytafen(List<P2PLiveCardEntity> sytafen) {
        this.sytafen = sytafen;
    }

    public void setSytafen_mustsee(SytafenMustSee sytafen_mustsee) {
        this.sytafen_mustsee = sytafen_mustsee;
    }

    public void setSytafen_plan(SytafenPlan sytafen_plan) {
        this.sytafen_plan = sytafen_plan;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTeam(MyTeam team) {
        this.team = team;
    }

    public void setWeek_study(TeamObj.StudyObj week_study) {
        this.week_study = week_study;
    }



}
