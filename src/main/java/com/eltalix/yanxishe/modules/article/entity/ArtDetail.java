/*
 * Holds the article detail fields that a screen works with: mostly strings, plus a collect flag
 * and a like count. The object builds itself from an ArtDetailNet through the static convert
 * method. convert copies each network field into its matching setter, so callers convert the
 * network object once and then read or change the result through the getters and setters. Because
 * the class is Serializable, every field type must stay serializable for an instance to be passed
 * or stored that way.
 */
package com.eltalix.yanxishe.modules.article.entity;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.entity.ArtDetailNet;

import java.io.Serializable;

public class ArtDetail implements Serializable {
    String id;
    String atype;
    String title;
    String h5Content;

    String authorName;
    String authorAvatar;

    String createTime;

    String audioId;
    String audioAbstract;
    String audioDuration;
    String coverImg;
    String skuMode;

    public String getAtype() {
        return atype;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    /**
     * False by default. convert sets it from the string has_collect value on the network object,
     * using StringUtils.isYes.
     */
    boolean hasCollect;

    /**
     * Plain int that starts at 0 when nothing sets it. The comment panel adds or subtracts one
     * each time the collect toggle changes.
     */
    int like_num;

    /**
     * convert never fills this field, so it stays null unless setAudioUrl is called after
     * conversion.
     */
    String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }



    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5Content() {
        return h5Content;
    }

    public void setH5Content(String h5Content) {
        this.h5Content = h5Content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioAbstract() {
        return audioAbstract;
    }

    public void setAudioAbstract(String audioAbstract) {
        this.audioAbstract = audioAbstract;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    /**
     * Returns null for a null input instead of throwing, so callers must null-check the result.
     * Most fields come from the network getter with the same name. The exceptions are
     * audioAbstract, which takes audio_name, authorAvatar, which takes author_head_img, and
     * createTime, which takes create_date. audioUrl is left unset.
     */
    public static ArtDetail convert(ArtDetailNet artDetailNet) {
        if (artDetailNet == null) {
            return null;
        }
        ArtDetail artDetail = new ArtDetail();
        artDetail.setId(artDetailNet.getId());
        artDetail.setAudioDuration(artDetailNet.getAudio_duration());
        artDetail.setAudioAbstract(artDetailNet.getAudio_name());
        artDetail.setAudioId(artDetailNet.getAudio_id());
        artDetail.setAuthorAvatar(artDetailNet.getAuthor_head_img());
        artDetail.setAuthorName(artDetailNet.getAuthor_name());
        artDetail.setCreateTime(artDetailNet.getCreate_date());
        // The stored flag is true only when StringUtils.isYes returns true for the has_collect
        // string. Otherwise the field stays false.
        artDetail.setHasCollect(StringUtils.isYes(artDetailNet.getHas_collect()));
        artDetail.setH5Content(artDetailNet.getContent());
        artDetail.setTitle(artDetailNet.getTitle());
        artDetail.setCoverImg(artDetailNet.getCover_img());
        artDetail.setLike_num(artDetailNet.getLike_num());
        artDetail.setSkuMode(artDetailNet.getSku_mode());
        artDetail.setAtype(artDetailNet.getAtype());
        return artDetail;
    }

    /**
     * Lists the fields in one line for logging. atype and skuMode are not part of the output.
     */
    @Override
    public String toString() {
        return "ArtDetail{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", h5Content='" + h5Content + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authorAvatar='" + authorAvatar + '\'' +
                ", createTime='" + createTime + '\'' +
                ", audioId='" + audioId + '\'' +
                ", audioAbstract='" + audioAbstract + '\'' +
                ", audioDuration='" + audioDuration + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", hasCollect=" + hasCollect +
                ", like_num=" + like_num +
                ", audioUrl=" + audioUrl +
                '}';
    }
}
