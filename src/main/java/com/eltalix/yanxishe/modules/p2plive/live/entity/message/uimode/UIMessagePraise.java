/*
 * Extends the text message for a praise event. It carries the tip text, the praised user's id, and
 * two flags for a first praise and a checked state.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

public class UIMessagePraise extends UIMessageText {
    private String praiseTips;
    private String to_user_id;
    //首次点击返回这个标志为true
    private boolean isFirstPraisedByTheUser;

    private boolean isPraiseChecked;

    /**
     * Returns praiseTips instead of the inherited content, so text set with setContent is not
     * shown through this getter. The parent's isAtToMe still reads the inherited field.
     */
    @Override
    public String getContent() {
        return praiseTips;
    }

    public String getPraiseTips() {
        return praiseTips;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public boolean isFirstPraisedByTheUser() {
        return isFirstPraisedByTheUser;
    }

    public boolean isPraiseChecked() {
        return isPraiseChecked;
    }

    public void setFirstPraisedByTheUser(boolean firstPraisedByTheUser) {
        isFirstPraisedByTheUser = firstPraisedByTheUser;
    }

    public void setPraiseChecked(boolean praiseChecked) {
        isPraiseChecked = praiseChecked;
    }

    public void setPraiseTips(String praiseTips) {
        this.praiseTips = praiseTips;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }
}
