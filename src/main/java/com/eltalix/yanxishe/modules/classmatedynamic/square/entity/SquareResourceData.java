package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import java.io.Serializable;

/**
 * A resource card's picture: the image and its aspect ratio ("16:9"), the page it opens, and the
 * card's id, name and type, which the list copies onto it from its card.
 */
public class SquareResourceData implements Serializable {
    private String image;

    private String aspect_ratio;

    private String page_url;

    private int card_id;

    private String card_name;

    private String card_type;

    public String getImage() {
        return image;
    }

    public String getAspect_ratio() {
        return aspect_ratio;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }
}
