/*
 * Carries one credit-detail response: purchase, visibility and completion markers kept as strings,
 * a tip text and the course credit as an int. It holds no list content, and hasMoreData always
 * returns false.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class CreditDetailNet extends BaseNetData {
    /**
     * The markers are strings, so callers compare text values rather than test booleans.
     */
    private String has_buy; // 是否购买
    private String visible;
    private String tip_wording; // 提示语
    private String learn_complete; // 已学完
    private String practice_complete; // 已练完
    /**
     * An int, so an unset value reads as 0.
     */
    private int course_credit; // 学分


    public int getCourse_credit() {
        return course_credit;
    }

    public String getHas_buy() {
        return has_buy;
    }

    public String getLearn_complete() {
        return learn_complete;
    }

    public String getPractice_complete() {
        return practice_complete;
    }

    public String getTip_wording() {
        return tip_wording;
    }

    public String getVisible() {
        return visible;
    }

    public void setCourse_credit(int course_credit) {
        this.course_credit = course_credit;
    }

    public void setHas_buy(String has_buy) {
        this.has_buy = has_buy;
    }

    public void setLearn_complete(String learn_complete) {
        this.learn_complete = learn_complete;
    }

    public void setPractice_complete(String practice_complete) {
        this.practice_complete = practice_complete;
    }

    public void setTip_wording(String tip_wording) {
        this.tip_wording = tip_wording;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
