/*
 * Describes one entry with an icon URL, an area key, a route URL, an area title and a nested
 * DiamondSensors block. Every getter returns the stored value unchanged, so any field absent from
 * its source stays null.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * 课程滑动入口
 */

public class CourseDiamond implements Serializable {

    private String icon_url;
    private String area_key;
    private String route_url;
    private String area_title;
    /**
     * A nested object rather than flat fields; callers reading click_type or has_bought through it
     * must first check it for null.
     */
    private DiamondSensors sensors_info;

    public DiamondSensors getSensors_info() {
        return sensors_info;
    }

    public void setSensors_info(DiamondSensors sensors_info) {
        this.sensors_info = sensors_info;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getArea_key() {
        return area_key;
    }

    public void setArea_key(String area_key) {
        this.area_key = area_key;
    }

    public String getRoute_url() {
        return route_url;
    }

    public void setRoute_url(String route_url) {
        this.route_url = route_url;
    }

    public String getArea_title() {
        return area_title;
    }

    public void setArea_title(String area_title) {
        this.area_title = area_title;
    }
}
