/*
 * Topic list response with a title, tag filters and a contribute url. It counts as non-empty only
 * when the topic list has at least one entry. The getters for the tag list and for tag names
 * return an empty list or string in place of null. Here TopicData is the class in this package,
 * since no other is imported.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SquareTopicNetData extends AbsBaseMultiNetData {

    private List<TopicData> topic_list;
    private String title;
    private List<TagInfo> tag_list;
    private String contribute_url;

    public List<TopicData> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicData> topic_list) {
        this.topic_list = topic_list;
    }

    /**
     * Returns false for both a null and an empty topic_list. For example, a response with
     * topic_list set to [] counts as empty.
     */
    @Override
    public boolean isListNotEmpty() {
        return topic_list != null && topic_list.size() > 0;
    }

    public String getContribute_url() {
        return contribute_url;
    }

    public void setContribute_url(String contribute_url) {
        this.contribute_url = contribute_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * When tag_list is null, returns a new ArrayList that is not stored. Adding to that result
     * therefore changes nothing held here.
     */
    public List<TagInfo> getTag_list() {
        return tag_list == null ? new ArrayList<>() : tag_list;
    }

    public void setTag_list(List<TagInfo> tag_list) {
        this.tag_list = tag_list;
    }

    public static class TagInfo implements Serializable {
        private int tag_id;
        private String name;

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
