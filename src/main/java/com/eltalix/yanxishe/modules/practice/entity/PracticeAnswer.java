/*
 * One answer entry for a multi-type list, holding ids, counts, author, media links, tags and a
 * request id. getFeedBack joins three of the counts into a display line, while isChosen and
 * isVideoType turn int codes into booleans. Only img_url, page_url, practice_stem and video_cover
 * fall back to "" when null; the other String and object getters can return null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import android.text.SpannableStringBuilder;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PracticeAnswer implements Serializable, IBaseMultiItemEntity {

    private int answer_id;
    private String custom_title;
    /**
     * A raw int flag; isChosen treats only 1 as true.
     */
    private int is_chosen;
    private String plain_abs;
    private String page_url;
    private int thumb_num;
    private int comment_num;
    private PracticeAuthor author;
    private String img_url;
    private String publish_time;
    private String practice_stem;
    private int reward_times;
    private String right_top_img;
    private List<String> tags;
    private String video_cover;
    private int view_num;
    private int practice_id;
    /**
     * A raw int code that isVideoType reads; no other value is interpreted in this class.
     */
    private int atype;
    private String request_id;

    public int getAnswer_id() {
        return answer_id;
    }

    public int getAtype() {
        return atype;
    }

    public PracticeAuthor getAuthor() {
        return author;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getCustom_title() {
        return custom_title;
    }

    /**
     * Always lists reward, thumb and comment counts in that order, separated by " · ". For
     * example, 2, 10 and 3 give "2 赞赏 · 10 点赞 · 3 评论". A zero count is still shown as "0".
     */
    public CharSequence getFeedBack() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(reward_times)).append(" 赞赏");
        builder.append(" · ");
        builder.append(String.valueOf(thumb_num)).append(" 点赞");
        builder.append(" · ");
        builder.append(String.valueOf(comment_num)).append(" 评论");
        return builder;
    }

    public String getImg_url() {
        return img_url == null ? "" : img_url;
    }

    public int getIs_chosen() {
        return is_chosen;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getPlain_abs() {
        return plain_abs;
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

    public String getRequest_id() {
        return request_id;
    }

    public int getReward_times() {
        return reward_times;
    }

    public String getRight_top_img() {
        return right_top_img;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getThumb_num() {
        return thumb_num;
    }

    public String getVideo_cover() {
        return video_cover == null ? "" : video_cover;
    }

    public int getView_num() {
        return view_num;
    }

    /**
     * Only exactly 1 counts as chosen; 0, 2 or any other value gives false.
     */
    public boolean isChosen() {
        return is_chosen == 1;
    }

    /**
     * Only atype 3 makes this true.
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

    public void setAuthor(PracticeAuthor author) {
        this.author = author;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCustom_title(String custom_title) {
        this.custom_title = custom_title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_chosen(int is_chosen) {
        this.is_chosen = is_chosen;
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

    public void setPractice_stem(String practice_stem) {
        this.practice_stem = practice_stem;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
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

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThumb_num(int thumb_num) {
        this.thumb_num = thumb_num;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
}
