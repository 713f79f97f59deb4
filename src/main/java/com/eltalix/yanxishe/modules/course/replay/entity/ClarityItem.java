/*
 * Holds an integer level and a label; getLabel returns an empty string in place of a null label.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

public class ClarityItem {
    private int level;
    private String label;

    public ClarityItem(int level,String label) {
        this.level = level;
        this.label = label;
    }

    public int getLevel() {
        return level;
    }

    public String getLabel() {

        return label!=null?label:"";
    }
}
