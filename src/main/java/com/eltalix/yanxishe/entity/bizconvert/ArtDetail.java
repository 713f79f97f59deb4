/*
 * Builds an article model from an ArtDetailNet through the static convert method, copying the
 * snake_case source values into camelCase fields. convert copies most values one to one and turns
 * the has_collect text into a boolean. It never sets audioUrl, which gets a value only through its
 * setter afterwards. The fields are package-private, so code in the same package can read and
 * write them without the accessors.
 */
package com.eltalix.yanxishe.entity.bizconvert;

import com.eltalix.yanxishe.entity.ArtDetailNet;

/**
 * 文章详情
 */

public class ArtDetail {
    String id;
    String title;
    String h5Content;
    String authorName;
    String authorAvatar;
    String createTime;
    String audioId;
    String audioAbstract;
    String audioDuration;
    String coverImg;
    /**
     * True only when convert sees the exact text "yes"; false is also the default.
     */
    boolean hasCollect;
    int like_num;
    /**
     * convert does not fill this field, so it stays null until setAudioUrl is called.
     */
    String audioUrl;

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

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Returns null rather than an empty object for a null input, so callers must check the result.
     */
    public static ArtDetail convert(ArtDetailNet artDetailNet) {
        if (artDetailNet == null) {
            return null;
        }

        ArtDetail artDetail = new ArtDetail();
        artDetail.setId(artDetailNet.getId());
        artDetail.setAudioDuration(artDetailNet.getAudio_duration());
        // The abstract is taken from audio_name, so getAudioAbstract returns the audio name;
        // changing this mapping changes what that getter returns.
        artDetail.setAudioAbstract(artDetailNet.getAudio_name());
        artDetail.setAudioId(artDetailNet.getAudio_id());
        artDetail.setAuthorAvatar(artDetailNet.getAuthor_head_img());
        artDetail.setAuthorName(artDetailNet.getAuthor_name());
        artDetail.setCreateTime(artDetailNet.getCreate_date());
        // The comparison is case-sensitive and puts the constant first: "yes" gives true, while
        // "Yes", "no" or null give false, and a null value never throws.
        artDetail.setHasCollect("yes".equals(artDetailNet.getHas_collect()));
        artDetail.setH5Content(artDetailNet.getContent());
        artDetail.setTitle(artDetailNet.getTitle());
        artDetail.setCoverImg(artDetailNet.getCover_img());
        artDetail.setLike_num(artDetailNet.getLike_num());
        return artDetail;
    }

    @Override
    public String toString() {
        // Every String field is quoted except audioUrl, which prints bare, for example
        // audioUrl=null.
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
