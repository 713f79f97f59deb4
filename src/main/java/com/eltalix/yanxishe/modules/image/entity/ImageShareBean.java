package com.eltalix.yanxishe.modules.image.entity;

import java.io.Serializable;

/**
 * What a picture share card shows: the picture, the QR code image, a title and a tip.
 * Serializable, because the share dialog receives it in its arguments.
 */
public class ImageShareBean implements Serializable {

    private String url;

    private String qrUrl;

    private String title;

    private String tip;

    public String getUrl() {
        return url;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }
}
