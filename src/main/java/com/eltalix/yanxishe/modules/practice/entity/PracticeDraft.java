/*
 * Holds one saved practice draft as a multi-item list entry. It carries practice, topic and answer
 * ids, an atype code, several titles, a plain abstract, a save-time string and a page link. Four
 * string getters turn null into an empty string: custom title, page URL, plain abstract and topic
 * title. The other strings can come back null, and the ints default to 0. The class has no logic
 * beyond these accessors.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class PracticeDraft implements IBaseMultiItemEntity {
    private String lead_wording;
    private String page_url;
    private String save_time;
    private String custom_title;
    private String plain_abs;
    private int practice_id;
    private int topic_id;
    private int answer_id;
    private int atype;
    private String topic_title;
    private String source_title;
    private String category_desc;

    public int getAnswer_id() {
        return answer_id;
    }

    /**
     * The int code passes through unchanged; this class gives it no meaning.
     */
    public int getAtype() {
        return atype;
    }

    public String getCategory_desc() {
        return category_desc;
    }

    /**
     * Null becomes "", so a draft saved without a custom title yields an empty string rather than
     * null.
     */
    public String getCustom_title() {
        return custom_title == null ? "" : custom_title;
    }

    /**
     * Unlike the custom title, this is returned as stored, so it may be null.
     */
    public String getLead_wording() {
        return lead_wording;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getPlain_abs() {
        return plain_abs == null ? "" : plain_abs;
    }

    public int getPractice_id() {
        return practice_id;
    }

    /**
     * Kept as a string exactly as supplied; nothing here parses or formats it.
     */
    public String getSave_time() {
        return save_time;
    }

    public String getSource_title() {
        return source_title;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title == null ? "" : topic_title;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public void setCategory_desc(String category_desc) {
        this.category_desc = category_desc;
    }

    public void setCustom_title(String custom_title) {
        this.custom_title = custom_title;
    }

    public void setLead_wording(String lead_wording) {
        this.lead_wording = lead_wording;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPlain_abs(String plain_abs) {
        this.plain_abs = plain_abs;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }
}
