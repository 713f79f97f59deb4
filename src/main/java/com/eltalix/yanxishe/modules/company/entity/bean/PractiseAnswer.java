/*
 * Holds one practice answer entry for a multi-item list: counters, author, titles, images, comment
 * previews, media and a related topic, each reached through getters and setters. Only getFeedBack
 * derives new data, building a summary line from thumb_num, comment_num and plan_id. isChosen and
 * isVideoType turn int flags into booleans, and a few string getters return an empty string in
 * place of null. The nested RelateTopic, Media and AnswerComment classes are Serializable value
 * holders kept in fields of the outer class.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import android.text.SpannableStringBuilder;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The nested classes declare Serializable; this outer class itself declares only
 * IBaseMultiItemEntity.
 */
public class PractiseAnswer implements IBaseMultiItemEntity {

    private int topic_id;
    /**
     * thumb_num and comment_num together decide whether getFeedBack returns anything; both at 0
     * gives null.
     */
    private int thumb_num;
    private String publish_time;
    private String write_time;
    private String practice_stem;
    private List<String> tags;
    /**
     * Used by getFeedBack for the 共N条评论 part; it is a separate number from the size of
     * comment_list, and the code never compares the two.
     */
    private int comment_num;
    private PractiseAuthor author;
    private String plain_abs;
    private int practice_id;
    private int view_num;
    private String custom_title;
    private String source_title;
    private String request_id;
    private int answer_id;
    private String thumbnail;
    private String right_top_img;
    /**
     * Read by isVideoType, which is true only for the value 3.
     */
    private int atype;
    private String page_url;
    /**
     * Only the value 1 makes isChosen return true; 0, 2 or any other value reads as not chosen.
     */
    private int is_chosen;
    private String video_cover;
    private String img_url;
    private int reward_times;
    private int display_reward_dialog;
    /**
     * Declared as ArrayList rather than List, so setInteract_img_list needs an ArrayList argument.
     */
    private ArrayList<String> interact_img_list;
    private List<AnswerComment> comment_list;
    private int has_thumb;//该贴子是否点赞
    /**
     * Any value above 0 switches getFeedBack to the 票 unit instead of 赞; 0 and negatives keep 赞.
     */
    private int plan_id;
    private int is_top;//是否置顶帖
    private Media media;//多媒体信息
    /**
     * vote_type has a getter and setter but is not printed by toString.
     */
    private int vote_type;
    private String keyWord;//搜索关键字
    private RelateTopic relate_topic;//相关推荐

    @Override
    public String toString() {
        // Lists most fields; vote_type, keyWord and relate_topic are left out, and plan_id is
        // printed under the label planId.
        return "PractiseAnswer{" +
                "topic_id=" + topic_id +
                ", thumb_num=" + thumb_num +
                ", publish_time='" + publish_time + '\'' +
                ", write_time='" + write_time + '\'' +
                ", practice_stem='" + practice_stem + '\'' +
                ", tags=" + tags +
                ", comment_num=" + comment_num +
                ", author=" + author +
                ", plain_abs='" + plain_abs + '\'' +
                ", practice_id=" + practice_id +
                ", view_num=" + view_num +
                ", custom_title='" + custom_title + '\'' +
                ", source_title='" + source_title + '\'' +
                ", request_id='" + request_id + '\'' +
                ", answer_id=" + answer_id +
                ", thumbnail='" + thumbnail + '\'' +
                ", right_top_img='" + right_top_img + '\'' +
                ", atype=" + atype +
                ", page_url='" + page_url + '\'' +
                ", is_chosen=" + is_chosen +
                ", video_cover='" + video_cover + '\'' +
                ", img_url='" + img_url + '\'' +
                ", reward_times=" + reward_times +
                ", display_reward_dialog=" + display_reward_dialog +
                ", interact_img_list=" + interact_img_list +
                ", comment_list=" + comment_list +
                ", has_thumb=" + has_thumb +
                ", planId=" + plan_id +
                ", is_top=" + is_top +
                ", media=" + media +
                '}';
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public int getAtype() {
        return atype;
    }

    public PractiseAuthor getAuthor() {
        return author;
    }

    public List<AnswerComment> getComment_list() {
        return comment_list;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getCustom_title() {
        return custom_title;
    }

    public int getDisplay_reward_dialog() {
        return display_reward_dialog;
    }

    public int getHas_thumb() {
        return has_thumb;
    }

    public String getImg_url() {
        return img_url;
    }

    public ArrayList<String> getInteract_img_list() {
        return interact_img_list;
    }

    public int getIs_chosen() {
        return is_chosen;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public Media getMedia() {
        return media;
    }

    /**
     * Returns an empty string in place of null, so callers can use the result without a null
     * check; getPractice_stem and getVideo_cover do the same, while the other string getters of
     * this class may return null.
     */
    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getPlain_abs() {
        return plain_abs;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public int getPractice_id() {
        return practice_id;
    }

    public String getPractice_stem() {
        return practice_stem == null ? "" : practice_stem;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public RelateTopic getRelate_topic() {
        return relate_topic;
    }

    public String getRequest_id() {
        return request_id;
    }

    public int getReward_times() {
        return reward_times;
    }

    public String getRight_top_img() {
        return right_top_img;
    }

    public String getSource_title() {
        return source_title;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getThumb_num() {
        return thumb_num;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getVideo_cover() {
        return video_cover == null ? "" : video_cover;
    }

    public int getView_num() {
        return view_num;
    }

    public int getVote_type() {
        return vote_type;
    }

    public String getWrite_time() {
        return write_time;
    }

    /**
     * Compares against exactly 1, so any other is_chosen value yields false.
     */
    public boolean isChosen() {
        return is_chosen == 1;
    }

    /**
     * True only when atype is 3; getAtype exposes the raw value for every other case.
     */
    public boolean isVideoType() {
        return atype == 3;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public void setAuthor(PractiseAuthor author) {
        this.author = author;
    }

    public void setComment_list(List<AnswerComment> comment_list) {
        this.comment_list = comment_list;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCustom_title(String custom_title) {
        this.custom_title = custom_title;
    }

    public void setDisplay_reward_dialog(int display_reward_dialog) {
        this.display_reward_dialog = display_reward_dialog;
    }

    public void setHas_thumb(int has_thumb) {
        this.has_thumb = has_thumb;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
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

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPlain_abs(String plain_abs) {
        this.plain_abs = plain_abs;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    public void setPractice_stem(String practice_stem) {
        this.practice_stem = practice_stem;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setRelate_topic(RelateTopic relate_topic) {
        this.relate_topic = relate_topic;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setReward_times(int reward_times) {
        this.reward_times = reward_times;
    }

    public void setRight_top_img(String right_top_img) {
        this.right_top_img = right_top_img;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThumb_num(int thumb_num) {
        this.thumb_num = thumb_num;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }

    public void setWrite_time(String write_time) {
        this.write_time = write_time;
    }

    /**
     * Builds a summary of likes or votes and comments, or null when both counters are 0. Pieces
     * are appended in a fixed order: an 等 prefix when thumb_num exceeds 3, the count with 票 when
     * plan_id is above 0 or 赞 otherwise, a " · " separator only when both counts are non-zero, and
     * 共N条评论 when comment_num is non-zero. Example: thumb_num 5, comment_num 2, plan_id 0 gives 等5赞
     * · 共2条评论; thumb_num 0, comment_num 4 gives 共4条评论.
     */
    public CharSequence getFeedBack() {
        // Callers get null rather than an empty CharSequence when both counters are 0, so they
        // must check for null.
        if (thumb_num == 0 && comment_num == 0) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The 等 prefix goes before the number, so with thumb_num 4 the text starts 等4; negative
        // counts pass the != 0 checks below but never get this prefix.
        if (thumb_num > 3) {
            spannableStringBuilder.append("等");
        }
        if (thumb_num != 0) {
            // plan_id 0 or below keeps 赞; for example plan_id 7 with thumb_num 2 gives 2票.
            if (getPlan_id() > 0) {
                spannableStringBuilder.append(String.valueOf(thumb_num)).append("票");
            } else {
                spannableStringBuilder.append(String.valueOf(thumb_num)).append("赞");
            }
        }
        // The separator is written only when both parts are, so a single part never has a dangling
        // " · ".
        if (thumb_num != 0 && comment_num != 0) {
            spannableStringBuilder.append(" · ");
        }
        if (comment_num != 0) {
            // String.format renders %d with the default locale, while the like count above goes
            // through String.valueOf.
            spannableStringBuilder.append(String.format("共%d条评论", comment_num));
        }
        return spannableStringBuilder;
    }

    /**
     * Related-topic data: the four string getters (name, page_url, relate_title, topic_title)
     * return an empty string for null, while the two long tip fields and topic_id default to 0.
     */
    public static class RelateTopic implements Serializable {
        private String name;
        private String page_url;//跳转链接
        private String relate_title;
        /**
         * tips_duration and tips_show_time are longs with no unit fixed by this code; nothing here
         * converts or checks them.
         */
        private long tips_duration;
        private long tips_show_time;
        private int topic_id;
        private String topic_title;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getRelate_title() {
            return relate_title == null ? "" : relate_title;
        }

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
            return topic_title == null ? "" : topic_title;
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

    /**
     * Media holder; getVideo_img and getVideo_url return empty strings for null, but getImg_list
     * can return null.
     */
    public static class Media implements Serializable {
        private List<String> img_list;
        /**
         * img_num is stored on its own and never checked against the size of img_list.
         */
        private int img_num;
        private String video_img;
        private String video_url;

        public List<String> getImg_list() {
            return img_list;
        }

        public int getImg_num() {
            return img_num;
        }

        public String getVideo_img() {
            return video_img == null ? "" : video_img;
        }

        public String getVideo_url() {
            return video_url == null ? "" : video_url;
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
     * One comment preview held in comment_list; both string getters return empty strings for null.
     */
    public static class AnswerComment implements Serializable {
        private String comment_content;
        private String comment_user;
        /**
         * is_author is a raw int with no boolean helper, unlike is_chosen in the outer class.
         */
        private int is_author;

        public String getComment_content() {
            return comment_content == null ? "" : comment_content;
        }

        public String getComment_user() {
            return comment_user == null ? "" : comment_user;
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
}
