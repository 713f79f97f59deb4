/*
 * Data holder for a list of practice topics, each kept as a TopicInfo of practice id, topic id and
 * title. The list is set and returned as is, so it may be null, while a missing title reads back
 * as "".
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 实操问题列表
 */

public class TopicListBean extends BaseNetData {
    public static class TopicInfo implements Serializable{
        private int practice_id;
        private String title;
        private int topic_id;

        public int getPractice_id() {
            return practice_id;
        }

        public String getTitle() {
            return title==null?"":title;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public void setPractice_id(int practice_id) {
            this.practice_id = practice_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }
    }

    private List<TopicInfo> topic_list;
    /**
     * Always returns false; the list carries no paging state of its own.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<TopicInfo> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicInfo> topic_list) {
        this.topic_list = topic_list;
    }
}
