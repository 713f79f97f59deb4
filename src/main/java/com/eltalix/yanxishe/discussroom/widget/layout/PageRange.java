package com.eltalix.yanxishe.discussroom.widget.layout;

/**
 * The adapter positions [start, end] of the seat page on screen; empty (0, -1) until a page is
 * laid out.
 */
public class PageRange {

    private int start = 0;
    private int end = -1;

    public void setRange(int startPosition, int endPosition) {
        start = startPosition;
        end = endPosition;
    }

    public int startPosition() {
        return start;
    }

    public int endPosition() {
        return end;
    }
}
