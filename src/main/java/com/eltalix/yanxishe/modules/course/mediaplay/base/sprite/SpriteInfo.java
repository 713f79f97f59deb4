/*
 * Plain data for one sprite entry: image url, start time and duration, placement rectangle and
 * text.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base.sprite;

public class SpriteInfo {

    public String url;
    public float startTime;
    public float duration;

    public int x;
    public int y;
    public int width;
    public int height;

    public String text;
}
