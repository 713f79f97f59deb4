/*
 * Supplies the optimizer that the queue creates on each prepare().
 */
package com.eltalix.debug.alilog.net;

public interface OptimizerFactory<T extends AliInfoListPostData> {
    MessageListOptimizer<T> createOptimizer();
}
