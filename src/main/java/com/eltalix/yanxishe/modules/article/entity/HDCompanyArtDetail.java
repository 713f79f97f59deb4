/*
 * Carries article detail data for screens, built from an HDCompanyArtDetailNet in the same shape
 * as the network object. The static convert method is the single place where network field names
 * are mapped to these camel-case fields. After that, callers read and update the copy through
 * plain getters and setters, which hold no logic. The class implements Serializable, so any field
 * added later must also be serializable for instances to pass through serialization.
 */
package com.eltalix.yanxishe.modules.article.entity;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.entity.HDCompanyArtDetailNet;

import java.io.Serializable;

public class HDCompanyArtDetail implements Serializable {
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
     * Stays false until convert or setHasCollect runs. convert derives it from the network
     * has_collect string rather than copying a boolean.
     */
    boolean hasCollect;

    /**
     * An int whose default is 0. A missing count is indistinguishable from a real zero.
     */
    int like_num;

    /**
     * convert does not touch this field, so it is null after conversion until setAudioUrl assigns
     * it.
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
     * Maps a null network object to null rather than to an empty instance, so callers must check
     * the result. The name and duration of the audio land in audioAbstract and audioDuration. The
     * author head image becomes authorAvatar, and create_date becomes createTime. audioUrl is not
     * copied.
     */
    public static HDCompanyArtDetail convert(HDCompanyArtDetailNet artDetailNet) {
        if (artDetailNet == null) {
            return null;
        }
        HDCompanyArtDetail artDetail = new HDCompanyArtDetail();
        artDetail.setId(artDetailNet.getId());
        artDetail.setAudioDuration(artDetailNet.getAudio_duration());
        artDetail.setAudioAbstract(artDetailNet.getAudio_name());
        artDetail.setAudioId(artDetailNet.getAudio_id());
        artDetail.setAuthorAvatar(artDetailNet.getAuthor_head_img());
        artDetail.setAuthorName(artDetailNet.getAuthor_name());
        artDetail.setCreateTime(artDetailNet.getCreate_date());
        // has_collect arrives as a string. The field becomes true only when StringUtils.isYes
        // returns true for that value, and false in every other case.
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
     * Builds a single-line field dump for logs. atype and skuMode are omitted from it.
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
