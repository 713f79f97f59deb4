package com.eltalix.yanxishe.widget;

/**
 * A list that lays itself out again for the current screen width (the seat grid's column count).
 */
public interface ScreenAdaptable {

    void refreshSpanCount();
}
