/*
 * Lets a scheduler supply the optimizer for its queued posts.
 */
package com.eltalix.debug.alilog.net;

public interface IMessageScheduler<T extends AliInfoListPostData> {
    IMessageListOptimizer<T> createOptimizer();
}
