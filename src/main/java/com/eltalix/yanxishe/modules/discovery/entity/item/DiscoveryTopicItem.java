/*
 * Discovery list row for a discussion topic: it holds the topic, an answer, discussion info, a
 * position index, an order type and a keyword, and turns the topic's status and content tag
 * strings into a typed Lable list. getLables builds that list once, with status tags first and
 * content tags after, and caches it. The keyword and order-type getters return an empty string
 * instead of null.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.net.DiscussInfo;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

/**
 * <pre>
 *     desc   : 大家讨论
 * </pre>
 */
public class DiscoveryTopicItem extends BaseDiscoveryItemEntity {
    // 话题
    private TopicDetailBean topic_meta;
    // 答案
    private PracticeAnswer answer_meta;
    // 讨论数据信息
    private DiscussInfo discuss_info;
    // 顺序
    private int index;
    /**
     * Filled lazily by getLables; it stays null until the first call.
     */
    private List<Lable> mLables;
    private String orderType;
    private String keyWord;

    /**
     * One tag string paired with its kind, TYPE_STATUS (1) or TYPE_CONTENT (2); both fields are
     * public and mutable.
     */
    public static class Lable implements Serializable {
        public static final int TYPE_STATUS = 1;
        public static final int TYPE_CONTENT = 2;
        public int type;
        public String lable;

        public Lable(int type, String lable) {
            this.type = type;
            this.lable = lable;
        }

        /**
         * Wraps each string, in order, with the same type; for example, type 1 with ["new", "hot"]
         * gives two status Lables. A null args list throws NullPointerException in the for-each.
         */
        public static List<Lable> bulider(int type, List<String> args){
            List<Lable> lableList = new ArrayList<>();
            for (String lable:args) {
                lableList.add(new Lable(type, lable));
            }
            return lableList;
        }

    }

    public PracticeAnswer getAnswer_meta() {
        return answer_meta;
    }

    public DiscussInfo getDiscuss_info() {
        return discuss_info;
    }

    public int getIndex() {
        return index;
    }

    public String getKeyWord() {
        return keyWord == null ? "" : keyWord;
    }

    public List<Lable> getLables() {
        // The cached list is returned even if topic_meta changes later, and an empty list, not
        // null, comes back when topic_meta is null or has no tags.
        if(mLables != null){
            return mLables;
        }
        mLables = new ArrayList<>();
        if(topic_meta != null){
            if(!CollectionUtils.isEmpty(topic_meta.getStatus_tags())){
                List<Lable> lableList = Lable.bulider(Lable.TYPE_STATUS, topic_meta.getStatus_tags());
                mLables.addAll(lableList);
            }

            if(!CollectionUtils.isEmpty(topic_meta.getContent_tags())){
                List<Lable> lableList = Lable.bulider(Lable.TYPE_CONTENT, topic_meta.getContent_tags());
                mLables.addAll(lableList);
            }
        }

        return mLables;
    }

    public String getOrderType() {
        return orderType == null ? "" : orderType ;
    }

    public TopicDetailBean getTopic_meta() {
        return topic_meta;
    }

    public void setAnswer_meta(PracticeAnswer answer_meta) {
        this.answer_meta = answer_meta;
    }

    public void setDiscuss_info(DiscussInfo discuss_info) {
        this.discuss_info = discuss_info;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setTopic_meta(TopicDetailBean topic_meta) {
        this.topic_meta = topic_meta;
    }
}
