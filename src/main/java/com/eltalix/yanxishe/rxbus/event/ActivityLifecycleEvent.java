package com.eltalix.yanxishe.rxbus.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * Posted when the app comes to the foreground (type 1) or goes to the background (type 2).
 */
public class ActivityLifecycleEvent extends BaseEvent {
    public static final int TYPE_FOREGROUND = 1;
    public static final int TYPE_BACKGROUND = 2;

    private final int type;

    public ActivityLifecycleEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isForeground() {
        return type == TYPE_FOREGROUND;
    }
}
