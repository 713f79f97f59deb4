/*
 * Holds an article's display data in app-side form, filled from the network model by the static
 * convert method. convert copies fields one to one under new names and turns the has_collect
 * string into a boolean. It leaves audioUrl untouched, so that field stays null until setAudioUrl
 * is called. toString prints every field, including the full HTML body, which makes it useful only
 * for debugging output.
 */
package com.eltalix.yanxishe.entity.bizconvert.base;

import com.eltalix.yanxishe.entity.ArtDetailNet;

public class ArtDetail {
    String id;
    String title;
    String h5Content;//内容
    String authorName;//作者
    String authorAvatar;//作者头像
    String createTime;//创建时间

    String audioId;//音频id
    String audioAbstract;//音频标题
    String audioDuration;//音频时长

    String coverImg;//文章主图
    /**
     * True only when the network value was the exact string "yes".
     */
    boolean hasCollect;
    int like_num;

    String audioUrl;//音频地址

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
     * Returns null for null input; otherwise a new instance whose fields are copied straight from
     * the getters, with no null checks on individual values.
     */
    public static ArtDetail convert(ArtDetailNet artDetailNet) {
        if (artDetailNet == null) {
            return null;
        }

        ArtDetail artDetail = new ArtDetail();
        artDetail.setId(artDetailNet.getId());
        artDetail.setAudioDuration(artDetailNet.getAudio_duration());
        // The audio name from the network model is stored as audioAbstract.
        artDetail.setAudioAbstract(artDetailNet.getAudio_name());
        artDetail.setAudioId(artDetailNet.getAudio_id());
        artDetail.setAuthorAvatar(artDetailNet.getAuthor_head_img());
        artDetail.setAuthorName(artDetailNet.getAuthor_name());
        artDetail.setCreateTime(artDetailNet.getCreate_date());
        // Calling equals on the literal keeps a null has_collect from throwing and maps it to
        // false, as it does "Yes" or "no".
        artDetail.setHasCollect("yes".equals(artDetailNet.getHas_collect()));
        artDetail.setH5Content(artDetailNet.getContent());
        artDetail.setTitle(artDetailNet.getTitle());
        artDetail.setCoverImg(artDetailNet.getCover_img());
        artDetail.setLike_num(artDetailNet.getLike_num());

        return artDetail;
    }

    /**
     * Prints h5Content in full, so the output can be as long as the article body.
     */
    @Override
    public String toString() {
        return "ArtDetail{" + "id='" + id + '\'' + ", title='" + title + '\'' + ", h5Content='" + h5Content + '\'' +
                ", authorName='" + authorName + '\'' + ", authorAvatar='" + authorAvatar + '\'' + ", createTime='" +
                createTime + '\'' + ", audioId='" + audioId + '\'' + ", audioAbstract='" + audioAbstract + '\'' + "," +
                " audioDuration='" + audioDuration + '\'' + ", coverImg='" + coverImg + '\'' + ", hasCollect=" +
                hasCollect + ", like_num=" + like_num + ", audioUrl=" + audioUrl + '}';
    }
}
