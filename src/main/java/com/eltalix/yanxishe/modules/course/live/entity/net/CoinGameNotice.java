package com.eltalix.yanxishe.modules.course.live.entity.net;

import java.io.Serializable;

/**
 * A calendar reminder for a live class game: its title, notes and place, when it starts and ends
 * and how long before to remind (seconds).
 */
public class CoinGameNotice implements Serializable {
    private String title;
    private String notes;
    private String location;
    private long alarm_time;
    private long start_ts;
    private long end_ts;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(long alarm_time) {
        this.alarm_time = alarm_time;
    }

    public long getStart_ts() {
        return start_ts;
    }

    public void setStart_ts(long start_ts) {
        this.start_ts = start_ts;
    }

    public long getEnd_ts() {
        return end_ts;
    }

    public void setEnd_ts(long end_ts) {
        this.end_ts = end_ts;
    }
}
