/*
 * Holds a discussion entry in the dynamic feed: its name, description, participant avatars and
 * count text, duration and opening-time text, button label, related course, booking flag, state
 * and lead object type and id. The STATE_ constants list the values state takes: 0 booking, 1 in
 * discussion, 2 finished. Most string getters return "" for null, while getActor_head_imgs and
 * getRelated_info can return null.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

import com.eltalix.yanxishe.square.discussion.entity.SubjectCourse;

public class DiscussDynamicItem extends BaseDynamicItem {

    /**
     * Named values for state. For example, a state of 1 matches STATE_DISCUSSING and 0, the int
     * default when unset, matches STATE_ORDER.
     */
    public final static int STATE_ORDER = 0;
    public final static int STATE_DISCUSSING = 1;
    public final static int STATE_FINISH = 2;

    private String dynamic_desc;//动态描述
    private String name;//话题名
    private String[] actor_head_imgs;
    private String actor_num_desc;
    private String duration;
    private String open_time_desc;
    private String button_name;//按钮文本
    private SubjectCourse related_info;
    /**
     * Raw int flag, 0 when absent; the class offers no boolean helper for it.
     */
    private int is_bespeak;  // 是否已预约
    private int state;//讨论状态，0:预约，1:讨论中，2:已完成
    private String lead_obj_type;
    private String lead_obj_id;

    /**
     * Returns the stored array itself, which may be null; changing its elements changes this
     * item's data.
     */
    public String[] getActor_head_imgs() {
        return actor_head_imgs;
    }

    public String getActor_num_desc() {
        return actor_num_desc==null?"":actor_num_desc;
    }

    public String getButton_name() {
        return button_name==null?"":button_name;
    }

    public String getDuration() {
        return duration==null?"":duration;
    }

    public String getDynamic_desc() {
        return dynamic_desc==null?"":dynamic_desc;
    }

    public int getIs_bespeak() {
        return is_bespeak;
    }

    public String getLead_obj_id() {
        return lead_obj_id==null?"":lead_obj_id;
    }

    public String getLead_obj_type() {
        return lead_obj_type==null?"":lead_obj_type;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getOpen_time_desc() {
        return open_time_desc==null?"":open_time_desc;
    }

    /**
     * Null when no related course was provided.
     */
    public SubjectCourse getRelated_info() {
        return related_info;
    }

    public int getState() {
        return state;
    }

    public void setActor_head_imgs(String[] actor_head_imgs) {
        this.actor_head_imgs = actor_head_imgs;
    }

    public void setActor_num_desc(String actor_num_desc) {
        this.actor_num_desc = actor_num_desc;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDynamic_desc(String dynamic_desc) {
        this.dynamic_desc = dynamic_desc;
    }

    public void setIs_bespeak(int is_bespeak) {
        this.is_bespeak = is_bespeak;
    }

    public void setLead_obj_id(String lead_obj_id) {
        this.lead_obj_id = lead_obj_id;
    }

    public void setLead_obj_type(String lead_obj_type) {
        this.lead_obj_type = lead_obj_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_time_desc(String open_time_desc) {
        this.open_time_desc = open_time_desc;
    }

    public void setRelated_info(SubjectCourse related_info) {
        this.related_info = related_info;
    }

    /**
     * Accepts any int; nothing here limits it to the three STATE_ values.
     */
    public void setState(int state) {
        this.state = state;
    }
}
