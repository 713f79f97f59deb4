/*
 * Rewrites a list of queued posts, for example by regrouping their entries.
 */
package com.eltalix.debug.alilog.net;

import java.util.List;

public interface IMessageListOptimizer<T extends AliInfoListPostData> {
    List<T> optimize(List<T> list);
}
