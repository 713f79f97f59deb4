/*
 * Adds watch progress, label and time fields to the course_meta inherited from CourseHistory.
 * Implementing UniqueKeyed lets instances supply a key through UniqueKeys.keyOf.
 */
package com.eltalix.yanxishe.entity;

import listitem.core.UniqueKeys;
import listitem.core.UniqueKeyed;

public class CourseWatch extends CourseHistory implements UniqueKeyed {

    /**
     * An int that reads 0 when never set.
     */
    private int progress;

    private String label_display;

    private String watch_time;
    private String watch_type;


    public String getLabel_display() {
        return label_display;
    }

    public int getProgress() {
        return progress;
    }


    public String getWatch_time() {
        return watch_time;
    }

    public String getWatch_type() {
        return watch_type;
    }

    public void setLabel_display(String label_display) {
        this.label_display = label_display;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }


    public void setWatch_type(String watch_type) {
        this.watch_type = watch_type;
    }

    /**
     * Prints only the four fields declared here; the inherited course_meta is left out.
     */
    @Override
    public String toString() {
        return "CourseWatch{" +
                "progress=" + progress +
                ", label_display='" + label_display + '\'' +
                ", watch_time='" + watch_time + '\'' +
                ", watch_type='" + watch_type + '\'' +
                '}';
    }

    /**
     * Delegates entirely to UniqueKeys.keyOf, passing this object, so any rule for how the key is
     * built lives there and not in this class.
     */
    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }
}
