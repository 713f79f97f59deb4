/*
 * Single callback fired when the brief section is clicked.
 */
package app.liveroom.listener;

/**
 * 点击简介
 */

public interface BriefClickListener {
    void onBriefClick();
}
