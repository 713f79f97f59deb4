/*
 * Read-only holder for the audio attached to an article: ids linking the article to its audio,
 * display texts and a cover image. Nothing inside the class assigns a field.
 */
package com.eltalix.yanxishe.entity;

/**
 * 文章的音频信息
 */
public class ArtAudioInfoData {

    private String article_id;
    private String audio_id;
    private String title;
    private String audio_name;
    private String author_name;
    private String cover_image;
    /**
     * Duration is text, so any arithmetic on it must parse it first.
     */
    private String audio_duration;

    public String getArticle_id() {
        return article_id;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getAudio_duration() {
        return audio_duration;
    }
}
