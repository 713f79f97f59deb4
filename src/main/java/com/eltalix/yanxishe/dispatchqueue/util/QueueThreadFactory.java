package com.eltalix.yanxishe.dispatchqueue.util;

import dispatchutil.NamedThreadFactory;

/**
 * The dispatch queues' thread factory, {@link NamedThreadFactory} under the name the older
 * generation's queues use: threads named after the queue with a running number.
 */
public class QueueThreadFactory extends NamedThreadFactory {

    public QueueThreadFactory(String name) {
        super(name);
    }
}
