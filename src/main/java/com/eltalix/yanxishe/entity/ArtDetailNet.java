/*
 * Carries one article answer: text, author, audio fields, cover, collect state, like count, kind
 * fields and an optional extra jump. Values are only read here. extraInfo is filled from the
 * extra_info key through the SerializedName annotation, and the other fields from keys with their
 * own names. Unlike list answers built on the same base, it is not paged.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.google.gson.annotations.SerializedName;

/**
 * An article (note) as the server sends it; ArtDetail.convert turns it into the app's model.
 */
public class ArtDetailNet extends BaseNetData {

    private String id;
    private String title;
    private String content;
    private String author_name;
    private String author_head_img;
    private String create_date;
    private String audio_id;
    private String audio_name;
    private String audio_duration;
    private String cover_img;
    /**
     * Collect state arrives as text, not as a number like like_num, so compare it as a string.
     */
    private String has_collect;
    private int like_num;
    private String sku_mode;
    private String atype;
    /**
     * Null when the answer carries no extra_info, so check it before reading wording or page_url.
     */
    @SerializedName("extra_info")
    private ExtraInfo extraInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_head_img() {
        return author_head_img;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getHas_collect() {
        return has_collect;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public String getAtype() {
        return atype;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Override
    public boolean hasMoreData() {
        // Always false: one article is a whole answer, with no further page to fetch.
        return false;
    }

    /**
     * The jump under the note: its wording and the page it opens.
     */
    public static class ExtraInfo {

        private String wording;
        private String page_url;

        public String getWording() {
            return wording;
        }

        public String getPage_url() {
            return page_url;
        }
    }
}
