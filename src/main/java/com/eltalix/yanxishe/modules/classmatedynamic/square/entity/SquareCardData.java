/*
 * Describes one card of the square response. It has common fields (name, type, id and page url)
 * plus one slot per content kind: live sessions, discussion subjects, topics, function entries,
 * banners and a single resource. Nothing here links card_type to which slot is filled, and any
 * slot the data does not set stays null.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;
import com.eltalix.yanxishe.square.discussion.entity.Subject;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareEntryData;
import com.eltalix.yanxishe.square.subjecthall.entity.TopicData;

import java.io.Serializable;
import java.util.List;

public class SquareCardData implements Serializable {
    private String card_name;
    /**
     * card_type is a String while card_id is an int, so compare card_type with equals rather than
     * ==.
     */
    private String card_type;
    private int card_id;
    private String page_url;

    /**
     * Holds P2PLiveCardEntity, which is a different type from the P2PLiveListItem list that
     * SquareLiveItem carries.
     */
    private List<P2PLiveCardEntity> sslive_list;

    private List<Subject> discuss_topic_list;

    /**
     * The single-type import of subjecthall TopicData shadows the TopicData declared in this
     * package, so this list holds the subjecthall type. entry_list likewise uses the imported
     * SquareEntryData.
     */
    private List<TopicData> topic_list;

    private List<SquareEntryData> entry_list;

    private List<SquareBannerData> banner_list;

    private SquareResourceData resource;

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public List<P2PLiveCardEntity> getSslive_list() {
        return sslive_list;
    }

    public void setSslive_list(List<P2PLiveCardEntity> sslive_list) {
        this.sslive_list = sslive_list;
    }

    public List<Subject> getDiscuss_topic_list() {
        return discuss_topic_list;
    }

    public void setDiscuss_topic_list(List<Subject> discuss_topic_list) {
        this.discuss_topic_list = discuss_topic_list;
    }

    public List<TopicData> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicData> topic_list) {
        this.topic_list = topic_list;
    }

    public List<SquareEntryData> getEntry_list() {
        return entry_list;
    }

    public void setEntry_list(List<SquareEntryData> entry_list) {
        this.entry_list = entry_list;
    }

    public List<SquareBannerData> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<SquareBannerData> banner_list) {
        this.banner_list = banner_list;
    }

    public SquareResourceData getResource() {
        return resource;
    }

    public void setResource(SquareResourceData resource) {
        this.resource = resource;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }
}
