/*
 * Extends Team with a PK outcome and two icon URLs, one for the result and one for the settlement
 * popup. It reuses all of Team's fields and accessors.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

/**
 * pk_info:{
 *      team_id:""
 *      team_name:"2"
 *      team_nick:"二号队"
 *      users_name:"总裁;Ui"
 *      result:1 //0 中立 1 赢 2 输
 *      result_icon:   //结果图标地址
 *      result_icon_popup:  //结果结算弹窗使用的图标地址
 */


public class TeamPkResult extends Team {
    /**
     * Exposed as the raw int, with no mapping to named outcomes.
     */
    int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Icon for the outcome. The popup variant is a separate field declared below.
     */
    String result_icon;

    public String getResult_icon() {
        return result_icon;
    }

    public void setResult_icon(String result_icon) {
        this.result_icon = result_icon;
    }

    public String getResult_icon_popup() {
        return result_icon_popup;
    }

    public void setResult_icon_popup(String result_icon_popup) {
        this.result_icon_popup = result_icon_popup;
    }

    String result_icon_popup;


}
