package com.eltalix.yanxishe.database.model;

/**
 * One stored data point (a click, a share ...): its kind, the action and object it names, where it
 * happened, its extras and when.
 */
public class DataModel extends BaseModel {

    private String type;
    private String action_id;
    private String obj_id;
    private String place;
    private String extra;
    private String action_time;

    public void setType(String type) {
        this.type = type;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }
}
