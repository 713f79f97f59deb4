/*
 * Network response with a page title and a list of TopicData entries; both getters avoid null,
 * while isListNotEmpty checks the stored list directly.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.square.subjecthall.entity.TopicData;

import java.util.ArrayList;
import java.util.List;

public class PayAttentionTopicNet extends AbsBaseMultiNetData {

    private List<TopicData> topic_list;

    private String page_title;

    public String getPage_title() {
        return page_title == null ? "" : page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public List<TopicData> getTopic_list() {
        // On null this returns a new empty ArrayList on each call, so items added to it are not
        // kept.
        return topic_list == null ? new ArrayList<>() : topic_list;
    }

    public void setTopic_list(List<TopicData> topic_list) {
        this.topic_list = topic_list;
    }

    @Override
    public boolean isListNotEmpty() {
        return topic_list != null && topic_list.size() > 0;
    }
}
