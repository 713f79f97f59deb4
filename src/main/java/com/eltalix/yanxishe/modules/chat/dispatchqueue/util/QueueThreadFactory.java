package com.eltalix.yanxishe.modules.chat.dispatchqueue.util;

/**
 * {@link com.eltalix.yanxishe.dispatchqueue.util.QueueThreadFactory} under the package the chat's
 * older queue imports.
 */
public class QueueThreadFactory extends com.eltalix.yanxishe.dispatchqueue.util.QueueThreadFactory {

    public QueueThreadFactory(String name) {
        super(name);
    }
}
