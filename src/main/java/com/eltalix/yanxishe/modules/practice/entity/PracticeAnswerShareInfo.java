/*
 * Serializable holder for three strings: a QR code note, a QR code URL and a title image. Each
 * getter returns its field exactly as stored, including null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeAnswerShareInfo implements Serializable {
    private String qrcode_note;
    private String qrcode_url;
    private String title_image;

    public String getQrcode_note() {
        return qrcode_note;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public String getTitle_image() {
        return title_image;
    }

    public void setQrcode_note(String qrcode_note) {
        this.qrcode_note = qrcode_note;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }
}
