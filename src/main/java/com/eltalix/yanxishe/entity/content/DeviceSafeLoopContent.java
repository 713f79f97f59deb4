/*
 * Carries a single int, loop_intervals, under BaseContent.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
public class DeviceSafeLoopContent extends BaseContent {
    /**
     * A primitive int, so it reads 0 until set and can never be null; no range is checked.
     */
    private int loop_intervals;

    public int getLoop_intervals() {
        return loop_intervals;
    }

    public void setLoop_intervals(int loop_intervals) {
        this.loop_intervals = loop_intervals;
    }

    @Override
    public String toString() {
        return "DeviceSafeLoopContent [loop_intervals=" + loop_intervals + "]";
    }

}
