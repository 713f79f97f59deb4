/*
 * Serializable data holder for one topic: its name, detail URL, id, status and type, with three
 * status constants.
 */
package com.eltalix.yanxishe.modules.college;

import java.io.Serializable;

public class TopicInfo implements Serializable {

    /**
     * Status codes 1 to 3. Nothing in this class checks topic_status against them.
     */
    public static final int STATUS_COLOCK = 1;
    public static final int STATUS_UNSUBMITED = 2;
    public static final int STATUS_SUBMITED = 3;

    /**
     * The snake_case field names are kept as they are in the getters and setters.
     */
    private String name;
    private String topic_detail_url;
    private int topic_id;
    private int topic_status;
    private int type;

    public String getName() {
        return name;
    }

    public String getTopic_detail_url() {
        return topic_detail_url;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public int getTopic_status() {
        return topic_status;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopic_detail_url(String topic_detail_url) {
        this.topic_detail_url = topic_detail_url;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_status(int topic_status) {
        this.topic_status = topic_status;
    }

    public void setType(int type) {
        this.type = type;
    }

}
