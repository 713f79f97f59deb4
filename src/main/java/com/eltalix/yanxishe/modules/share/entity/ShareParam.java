/*
 * Holds a course share request that is built through setters alone and has no getters, so its
 * values leave the object only through whatever serializes its fields. Each setter stores its
 * argument unchanged, with no checks.
 */
package com.eltalix.yanxishe.modules.share.entity;

/**
 * What a course share asks the server for: the kind of object shared and its ids. Sent as JSON;
 * field names are the keys.
 */
public class ShareParam {

    /**
     * Unset int and long fields stay 0 and unset String fields stay null, so a request carries 0
     * or null for every id its caller does not set.
     */
    private int share_obj_type;
    private String course_id;
    private String video_id;
    private String sku_mode;
    private int company_id;
    private String plan_id;
    /**
     * note_id holds one note as a number while note_ids is a String, and nothing here stops both
     * being set on the same request.
     */
    private long note_id;
    private String note_ids;
    private String interact_id;
    private String strawberry_id;
    private long current_timestamp;

    public void setShare_obj_type(int share_obj_type) {
        this.share_obj_type = share_obj_type;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    public void setNote_ids(String note_ids) {
        this.note_ids = note_ids;
    }

    public void setInteract_id(String interact_id) {
        this.interact_id = interact_id;
    }

    public void setStrawberry_id(String strawberry_id) {
        this.strawberry_id = strawberry_id;
    }

    public void setCurrent_timestamp(long current_timestamp) {
        this.current_timestamp = current_timestamp;
    }
}
