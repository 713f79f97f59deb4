/*
 * Describes an item that can be collected. It reports its collected state and toggles collection
 * asynchronously, answering through CollectCallback with the new state or a failure. CollectEvent
 * carries the resulting collected flag as a serializable value.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import java.io.Serializable;

/**
 * 收藏基础类
 */

public interface BaseCollectModel {

    boolean isCollected();

    void collect(CollectCallback collectCallback);

    interface CollectCallback {
        void onResult(boolean collected);

        void onFail();
    }

    class CollectEvent implements Serializable {
        private boolean isCollect;

        public CollectEvent(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isCollect() {
            return isCollect;
        }
    }
}
