/*
 * Describes one grid entry: a title, a remote logo URL and a dark variant, a local drawable
 * resource id, the route to open, an alarm string, and two numeric display values. Entries either
 * come from data through the no-argument constructor and setters, or are built in code from a
 * title, resource id and route, optionally with an alarm. The item view reads logo, title and
 * alarm to draw the entry, and the list view reads page_url and title when the entry is clicked.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class HDCompanyGoldPlaceBean implements IBaseMultiItemEntity {
    private String title;
    private String logo;
    private String logo_dark;
    private int logoRes;
    private String page_url;
    /**
     * Only emptiness matters to the item view: any non-empty text shows the red dot, null or empty
     * hides it.
     */
    private String alarm;
    private int line;
    private float scale;

    public String getAlarm() {
        return alarm;
    }

    public int getLine() {
        return line;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public String getLogo_dark() {
        return logo_dark;
    }

    public String getPage_url() {
        return page_url;
    }

    public float getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public void setLogo_dark(String logo_dark) {
        this.logo_dark = logo_dark;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The text form labels logo as icon and page_url as pageUrl, and leaves out the other
        // fields.
        return "HDCompanyRecordBean{" +
                "title='" + title + '\'' +
                ", icon='" + logo + '\'' +
                ", pageUrl='" + page_url + '\'' +
                ", alarm='" + alarm + '\'' +
                '}';
    }

    /**
     * Leaves alarm null, so an entry built this way shows no red dot, and logo stays null.
     */
    public HDCompanyGoldPlaceBean(String title, int logoRes, String page_url) {
        this.title = title;
        this.logoRes = logoRes;
        this.page_url = page_url;
    }

    public HDCompanyGoldPlaceBean(String title, int logoRes, String page_url, String alarm) {
        this.title = title;
        this.logoRes = logoRes;
        this.page_url = page_url;
        this.alarm = alarm;
    }

    /**
     * All fields start at null or zero until setters fill them.
     */
    public HDCompanyGoldPlaceBean() {
    }
}
