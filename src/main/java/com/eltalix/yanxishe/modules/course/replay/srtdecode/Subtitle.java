/*
 * Holds one subtitle cue: index and position are fixed at construction, and text and start/end
 * times are filled in afterwards through setters.
 */
package com.eltalix.yanxishe.modules.course.replay.srtdecode;

/**
 * 字幕模型
 */
public class Subtitle {
    private int index;
    private int position;
    private String text;
    /**
     * Package-private, unlike the other fields, so srtdecode classes can assign it without the
     * setter.
     */
    int startTime;
    private int endTime;

    public Subtitle(int index, int position) {
        this.index = index;
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
