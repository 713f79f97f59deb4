/*
 * Describes a medal by its URL, its wording, an icon object, a list of icon strings and its own
 * scale and height_scale. These scale values are separate from the ones inside icon, and no code
 * here keeps the two sets in step. Every field must be serializable for Java serialization of the
 * whole object to work, which MedalIcon is.
 */
package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;
import java.util.List;

public class MedalInfo implements Serializable {

    private float height_scale;
    private MedalIcon icon;
    private String medal_url;
    private float scale;
    private String wording;
    private List<String> icon_list;

    public float getHeight_scale() {
        return height_scale;
    }

    public MedalIcon getIcon() {
        return icon;
    }

    public String getMedal_url() {
        return medal_url;
    }

    public float getScale() {
        return scale;
    }

    public String getWording() {
        return wording;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setIcon(MedalIcon icon) {
        this.icon = icon;
    }

    public void setMedal_url(String medal_url) {
        this.medal_url = medal_url;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    public List<String> getIcon_list() {
        return icon_list;
    }

    public void setIcon_list(List<String> icon_list) {
        this.icon_list = icon_list;
    }
}
