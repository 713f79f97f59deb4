/*
 * Carries the value of one content item of an exercise, which may be text, an image, a video,
 * audio, a member list or a choice list, and most string getters return an empty string for null.
 * The image and thumbnail getters fall back to each other's raw field, so a caller asking for
 * either one still gets a URL when only one was supplied.
 */
package com.eltalix.yanxishe.modules.training.entity;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.training.entity.local.TrainingGropNameEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 内容项的值
 */

public class DivItemValue implements Serializable {

    String dtitle;//子标题
    String content;//文本
    String image_url;//图片url
    String cover_image;//封面图片url
    String video_url;//视频url
    String answer_tips; //答案提示
    String thumb_url; //缩略图，作为缩略展示用
    String audio_url;
    List<TrainingGropNameEntity> group_member_list; //小组成员

    /**
     * Only 1 means single choice; 0 or any other value makes isSingleChoice false.
     */
    int is_single_choice;//是否是单选 1是/0否

    public String getDtitle() {
        return dtitle == null ? "" : dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getAudio_url() {
        return audio_url ==null ? "" :audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    List<SeletionItem> option_list;

    public List<TrainingGropNameEntity> getGroup_member_list() {
        return group_member_list;
    }

    public void setGroup_member_list(List<TrainingGropNameEntity> group_member_list) {
        this.group_member_list = group_member_list;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Uses thumb_url when image_url is null or empty; unlike the plain string getters, this can
     * return null when both are missing.
     */
    public String getImage_url() {
        return TextUtils.isEmpty(image_url) ? thumb_url : image_url;
    }

    public boolean isSingleChoice() {
        return 1 == is_single_choice;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getVideo_url() {
        return video_url == null ? "" : video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCover_image() {
        return cover_image == null ? "" : cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getAnswer_tips() {
        return answer_tips == null ? "" : answer_tips;
    }

    public void setAnswer_tips(String answer_tips) {
        this.answer_tips = answer_tips;
    }

    public List<SeletionItem> getOption_list() {
        return option_list;
    }

    /**
     * Mirrors getImage_url and reads only the raw fields, so the two fallbacks never call each
     * other.
     */
    public String getThumb_url() {
        return TextUtils.isEmpty(thumb_url) ? image_url : thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setOption_list(List<SeletionItem> option_list) {
        this.option_list = option_list;
    }
}
