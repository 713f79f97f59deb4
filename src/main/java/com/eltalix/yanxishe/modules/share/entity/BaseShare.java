package com.eltalix.yanxishe.modules.share.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * A web-page share: the page address, its title, summary and thumbnail, and the server's share id.
 * Field names are the JSON keys.
 */
public class BaseShare extends BaseNetData {

    private String url;
    private String title;
    private String content;
    private String thumbnail;
    private String share_id;
    private int live_type_code;
    /** The share's poster picture (the share dialog's poster button). */
    private String poster_url;

    public BaseShare() {
    }

    public BaseShare(String url, String title, String content, String thumbnail) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getShare_id() {
        return share_id;
    }

    public String getShareId() {
        return share_id;
    }

    public int getLive_type_code() {
        return live_type_code;
    }

    public String getPoster_url() {
        return poster_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
