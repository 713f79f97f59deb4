/*
 * Holds one answer entry in the dynamic feed, on top of the shared fields from BaseDynamicItem. It
 * carries the answer's title, abstract, counts for comments, likes and rewards, a few preview
 * comments, attached media, a related topic and special-source info. Media, AnswerComment and
 * RelateTopic are Serializable nested values for those parts. String getters return "" for null,
 * and getInteract_img_list returns an empty list, so binding code can use them directly.
 * getComment_list, getMedia, getRelate_topic and getSpecial_source_info have no fallback and can
 * return null. The first and last flags are plain booleans that stay false until set.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerDynamicItem extends BaseDynamicItem {

    private int answer_id;// 答案id
    private int atype;// 答案类型
    private List<AnswerComment> comment_list;// 评论列表
    private int comment_num;// 评论数
    private String comment_url;// 评论url
    private String custom_title;// 答案标题
    private int has_thumb;// 是否点赞
    private ArrayList<String> interact_img_list;// 互动区图片列表
    private boolean isFirstItem;//是否第一个
    private boolean isLastItem;//是否最后一个
    private int is_chosen;// 是否精选回答 1：是
    private int is_top;// 是否置顶
    private int like_num;// 点赞数
    private RelateTopic relate_topic;// 关联的话题信息
    private int reward_num;// 获得草莓打赏数
    private int reward_yz_num;// 获得研值打赏数
    private Media media;// 媒体信息
    private String plain_abs;// 答案摘要
    private SpecialSourceInfoItem special_source_info;// 特约回答信息

    public int getAnswer_id() {
        return answer_id;
    }

    public int getAtype() {
        return atype;
    }

    /**
     * Returns null when no list was set; unlike getInteract_img_list there is no empty-list
     * fallback, so check before iterating.
     */
    public List<AnswerComment> getComment_list() {
        return comment_list;
    }

    public int getComment_num() {
        return comment_num;
    }

    /**
     * Null becomes "", so an empty string here means the url was not provided.
     */
    public String getComment_url() {
        return comment_url==null?"":comment_url;
    }

    public String getCustom_title() {
        return custom_title==null?"":custom_title;
    }

    public int getHas_thumb() {
        return has_thumb;
    }

    /**
     * On null this builds a new ArrayList on each call and does not store it, so items added to
     * the returned list are lost. Use setInteract_img_list to keep a list on the item.
     */
    public ArrayList<String> getInteract_img_list() {
        return interact_img_list==null? new ArrayList<String>():interact_img_list;
    }

    public int getIs_chosen() {
        return is_chosen;
    }

    public int getIs_top() {
        return is_top;
    }

    public int getLike_num() {
        return like_num;
    }

    /**
     * Null when the answer carries no media; check it before reading images or video.
     */
    public Media getMedia() {
        return media;
    }

    public String getPlain_abs() {
        return plain_abs==null?"":plain_abs;
    }

    public RelateTopic getRelate_topic() {
        return relate_topic;
    }

    public int getReward_num() {
        return reward_num;
    }

    public int getReward_yz_num() {
        return reward_yz_num;
    }

    public SpecialSourceInfoItem getSpecial_source_info() {
        return special_source_info;
    }

    /**
     * Only the exact value 1 counts as chosen. For example, is_chosen 1 gives true, and 0 or 2
     * give false.
     */
    public boolean isChosen() {
        return is_chosen==1;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public void setComment_list(List<AnswerComment> comment_list) {
        this.comment_list = comment_list;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public void setCustom_title(String custom_title) {
        this.custom_title = custom_title;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public void setHas_thumb(int has_thumb) {
        this.has_thumb = has_thumb;
    }

    public void setInteract_img_list(ArrayList<String> interact_img_list) {
        this.interact_img_list = interact_img_list;
    }

    public void setIs_chosen(int is_chosen) {
        this.is_chosen = is_chosen;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setPlain_abs(String plain_abs) {
        this.plain_abs = plain_abs;
    }

    public void setRelate_topic(RelateTopic relate_topic) {
        this.relate_topic = relate_topic;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public void setReward_yz_num(int reward_yz_num) {
        this.reward_yz_num = reward_yz_num;
    }

    public void setSpecial_source_info(SpecialSourceInfoItem special_source_info) {
        this.special_source_info = special_source_info;
    }

    /**
     * Images and video for an answer. img_num is stored apart from img_list and is not derived
     * from it. For example, setting a list of three urls leaves img_num unchanged.
     */
    public static class Media implements Serializable {
        private List<String> img_list;
        private int img_num;// 图片数
        private String video_img;// 视频封面url
        private String video_url;// 视频url

        /**
         * Can return null, unlike the two video getters, which fall back to "".
         */
        public List<String> getImg_list() {
            return img_list;
        }

        public int getImg_num() {
            return img_num;
        }

        public String getVideo_img() {
            return video_img==null?"":video_img;
        }

        public String getVideo_url() {
            return video_url==null?"":video_url;
        }

        public void setImg_list(List<String> img_list) {
            this.img_list = img_list;
        }

        public void setImg_num(int img_num) {
            this.img_num = img_num;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * A single preview comment on an answer; both text getters return "" for null.
     */
    public static class AnswerComment implements Serializable {
        private String comment_content;// 评论内容
        private String comment_user;// 评论人名字
        /**
         * Kept as a raw int with no boolean helper, unlike is_chosen in the outer class.
         */
        private int is_author;// 评论人是否为作者

        public String getComment_content() {
            return comment_content==null?"":comment_content;
        }

        public String getComment_user() {
            return comment_user==null?"":comment_user;
        }

        public int getIs_author() {
            return is_author;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public void setComment_user(String comment_user) {
            this.comment_user = comment_user;
        }

        public void setIs_author(int is_author) {
            this.is_author = is_author;
        }
    }

    /**
     * Topic linked to an answer: label text, name, page url, titles and two long values for a tip.
     * Every string getter maps null to "".
     */
    public static class RelateTopic implements Serializable {

        private String label_txt;
        private String name;
        private String page_url;
        private String relate_title;
        private long tips_duration;
        private long tips_show_time;
        private int topic_id;
        private String topic_title;

        public String getLabel_txt() {
            return label_txt==null?"":label_txt;
        }

        public String getName() {
            return name ==null?"": name;
        }

        public String getPage_url() {
            return page_url==null?"":page_url;
        }

        public String getRelate_title() {
            return relate_title==null?"":relate_title;
        }

        /**
         * The two long tip values and topic_id read 0 when the data did not set them.
         */
        public long getTips_duration() {
            return tips_duration;
        }

        public long getTips_show_time() {
            return tips_show_time;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public String getTopic_title() {
            return topic_title==null?"":topic_title;
        }

        public void setLabel_txt(String label_txt) {
            this.label_txt = label_txt;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setRelate_title(String relate_title) {
            this.relate_title = relate_title;
        }

        public void setTips_duration(long tips_duration) {
            this.tips_duration = tips_duration;
        }

        public void setTips_show_time(long tips_show_time) {
            this.tips_show_time = tips_show_time;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }
    }

}
