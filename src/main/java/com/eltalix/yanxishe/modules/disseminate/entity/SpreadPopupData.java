package com.eltalix.yanxishe.modules.disseminate.entity;

import java.io.Serializable;

/**
 * The spread (invite) popup: its type (the share scene), its picture and the poster's spread info
 * (link for the QR code, background picture, text) that SpreadDialog and the spread views show.
 */
public class SpreadPopupData implements Serializable {
    private int type;
    private String img_url;
    private SpreadInfo spread_info;

    public int getType() {
        return type;
    }

    public String getImg_url() {
        return img_url;
    }

    public SpreadInfo getSpread_info() {
        return spread_info;
    }

    public static class SpreadInfo implements Serializable {
        private String spread_url;
        private String img_url;
        private String text;

        public String getSpread_url() {
            return spread_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getText() {
            return text;
        }
    }
}
