/*
 * Topic module response model extending AbsBaseMultiNetData: a title, a contribution URL, a tag
 * list and a list of TopicData entries. isListNotEmpty reports content only when the topic list
 * has an element, and getTag_list never returns null.
 */
package com.eltalix.yanxishe.square.subjecthall.entity;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 主题模块入口
 */
public class SquareTopicNetData extends AbsBaseMultiNetData {
    private String contribute_url;

    private List<TagInfo> tag_list;

    private String title;

    private List<TopicData> topic_list;

    public String getContribute_url() {
        return contribute_url;
    }

    public List<TagInfo> getTag_list() {
        // A null tag list yields a new empty ArrayList on each call, so adding to the result does
        // not change the stored field.
        return tag_list == null? new ArrayList<>() : tag_list;
    }

    public String getTitle() {
        return title;
    }

    public List<TopicData> getTopic_list() {
        return topic_list;
    }

    @Override
    public boolean isListNotEmpty() {
        // Tags and title do not count here: a response with tags but a null or empty topic list
        // reports empty.
        return topic_list != null && topic_list.size() > 0;
    }

    public void setContribute_url(String contribute_url) {
        this.contribute_url = contribute_url;
    }

    public void setTag_list(List<TagInfo> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_list(List<TopicData> topic_list) {
        this.topic_list = topic_list;
    }

    /**
     * Static nested class, so tags can be built without an enclosing response; getName turns null
     * into an empty string.
     */
    public static class TagInfo implements Serializable {
        private String name;

        private int tag_id;

        public String getName() {
            return name == null ? "" : name;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }
    }
}
