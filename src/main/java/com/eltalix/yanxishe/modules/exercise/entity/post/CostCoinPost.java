/*
 * Request body for deducting coins, carrying a cost type, user id, target object id and amount.
 */
package com.eltalix.yanxishe.modules.exercise.entity.post;

/**
 * CostCoinPost 扣币请求实体类
 */
public class CostCoinPost extends BasePost {

    /**
     * Defaults to modify_practice_answer; setting it to null makes the getter return an empty
     * string.
     */
    String cost_type = "modify_practice_answer";
    String uid;
    String obj_id;
    Integer cost_value;

    public CostCoinPost() {

    }

    /**
     * Unlike the string getters, this returns null when no amount was set.
     */
    public Integer getCost_value() {
        return cost_value;
    }

    public void setCost_value(Integer cost_value) {
        this.cost_value = cost_value;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getObj_id() {
        return obj_id == null ? "" : obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getCost_type() {
        return cost_type == null ? "" : cost_type;
    }

    public void setCost_type(String cost_type) {
        this.cost_type = cost_type;
    }

}
