/*
 * Holds a URL string and two int fields, a classroom id and a monitor value, with accessors and a
 * toString.
 */
package com.eltalix.yanxishe.entity;

public class LiveMenuData {
    private String url;
    private int classroom_id;
    /**
     * An int, not a boolean, so it defaults to 0 when unset, and this class gives no meaning to
     * other values.
     */
    private int is_monitor;
    public int getClassroom_id() {
        return classroom_id;
    }

    public void setClassroom_id(int classroom_id) {
        this.classroom_id = classroom_id;
    }

    public int getIs_monitor() {
        return is_monitor;
    }

    public void setIs_monitor(int is_monitor) {
        this.is_monitor = is_monitor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Only url is quoted; the two ints print bare.
        return "LiveMenuData{" +
                "url='" + url + '\'' +
                ", classroom_id=" + classroom_id +
                ", is_monitor=" + is_monitor +
                '}';
    }
}
