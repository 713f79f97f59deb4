/*
 * A mutable record for one small live item. Its string getters for icons, texts, cover, tags, page
 * URL and state description return an empty string in place of null, while card name, course id,
 * explore icon URL, start time, title and the title list come back as stored. isLiving and
 * isOrdered derive flags by comparing state_style and is_bespeak with constants. Custom Java
 * serialization carries the Gson bespeak_obj as JSON text, so the object can round-trip through
 * ObjectOutputStream, and getUniqueKey hands the item to UniqueKeys for its key.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

public class DiscoverySmallLive implements Serializable ,UniqueKeyed{

    /**
     * The is_bespeak value that isOrdered treats as ordered; any other number, including the
     * default 0, counts as not ordered.
     */
    public static final int ORDER_STATE_ORDERED = 1;

    /**
     * Gson tree that default serialization skips; writeObject and readObject store it as a JSON
     * string instead.
     */
    private JsonObject bespeak_obj;
    private String bottom_icon;
    private String bottom_text;
    private String card_name;
    private String course_id;
    private String cover_img;
    private String explore_icon_url;
    private int is_bespeak;
    private String lbhead;
    private String lbwords;
    private String lttag;
    private List<String> multi_titles;
    private String page_url;
    private String start_time;
    private String state_desc;
    private int state_style;
    private String title;


    public JsonObject getBespeak_obj() {
        return bespeak_obj;
    }

    public String getBottom_icon() {
        return bottom_icon == null ? "" : bottom_icon;
    }

    public String getBottom_text() {
        return bottom_text == null ? "" : bottom_text;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCover_img() {
        return cover_img == null ? "" : cover_img;
    }

    public String getExplore_icon_url() {
        return explore_icon_url;
    }

    public int getIs_bespeak() {
        return is_bespeak;
    }

    public String getLbhead() {
        return lbhead == null ? "" : lbhead;
    }

    public String getLbwords() {
        return lbwords == null ? "" : lbwords;
    }

    public String getLttag() {
        return lttag == null ? "" : lttag;
    }

    public List<String> getMulti_titles() {
        return multi_titles;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getState_desc() {
        return state_desc == null ? "" : state_desc;
    }

    public int getState_style() {
        return state_style;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when state_style equals the playing constant of ItemButtonStatusWidget, so the
     * live state is decided purely from that integer.
     */
    public boolean isLiving() {
        return state_style == ItemButtonStatusWidget.STATE_PLAYING;
    }

    /**
     * For example, is_bespeak 1 gives true, while 0 or 2 give false.
     */
    public boolean isOrdered() {
        return is_bespeak == ORDER_STATE_ORDERED;
    }

    public void setBespeak_obj(JsonObject bespeak_obj) {
        this.bespeak_obj = bespeak_obj;
    }

    public void setBottom_icon(String bottom_icon) {
        this.bottom_icon = bottom_icon;
    }

    public void setBottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setExplore_icon_url(String explore_icon_url) {
        this.explore_icon_url = explore_icon_url;
    }

    public void setIs_bespeak(int is_bespeak) {
        this.is_bespeak = is_bespeak;
    }

    public void setLbhead(String lbhead) {
        this.lbhead = lbhead;
    }

    public void setLbwords(String lbwords) {
        this.lbwords = lbwords;
    }

    public void setLttag(String lttag) {
        this.lttag = lttag;
    }

    public void setMulti_titles(List<String> multi_titles) {
        this.multi_titles = multi_titles;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public void setState_style(int state_style) {
        this.state_style = state_style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gson's JsonObject does not implement Serializable, so the field is cleared before
     * defaultWriteObject and put back in the finally block, which leaves this object unchanged
     * even when writing throws. Its JSON text, or null, is then written as one extra object after
     * the default fields, and readObject must read it back from that same position.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonObject obj = bespeak_obj;
        bespeak_obj = null;
        try {
            out.defaultWriteObject();
        } finally {
            bespeak_obj = obj;
        }
        out.writeObject(obj == null ? null : obj.toString());
    }

    /**
     * Reads the default fields first and then the trailing string that writeObject appended;
     * reading in any other order would misalign the stream. A null string restores a null
     * bespeak_obj; otherwise the text is parsed back into a tree that must be a JSON object for
     * getAsJsonObject.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        bespeak_obj = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
    }

    @Override
    public String getUniqueKey() {
        // The key comes entirely from UniqueKeys.keyOf applied to this item.
        return UniqueKeys.keyOf(this);
    }
}
