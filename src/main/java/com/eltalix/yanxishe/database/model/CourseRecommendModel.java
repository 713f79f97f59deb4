/*
 * Holds one course recommendation record: which course, the scene and item type, the action taken,
 * the request it belongs to, and when it happened. It extends BaseModel and only stores values
 * through getters and setters.
 */
package com.eltalix.yanxishe.database.model;

public class CourseRecommendModel extends BaseModel {
    private String course_id;
    private String scene_type;
    private String item_type;
    private String action_type;
    /**
     * request_id ties the action to the recommendation request that produced it.
     */
    private String request_id;
    /**
     * The time is kept as a String, unlike the int action_time in OfflinePlay.
     */
    private String action_time;

    public String getCourse_id() {
        return course_id;
    }

    public String getScene_type() {
        return scene_type;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getAction_time() {
        return action_time;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setScene_type(String scene_type) {
        this.scene_type = scene_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }
}
