/*
 * Regroups the queue's list; the queue ignores the result, so implementations change the given
 * list in place.
 */
package com.eltalix.debug.alilog.net;

import java.util.List;

public interface MessageListOptimizer<T extends AliInfoListPostData> {

    List<T> optimize(List<T> messageList);
}
