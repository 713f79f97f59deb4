package com.eltalix.yanxishe.dispatchqueue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Task submission interface. async returns at once; sync blocks the calling thread until the task
 * finishes. Delayed async returns a future before the task is submitted. destroy takes a timeout
 * bounding the shutdown.
 */
public interface Queue {

    /**
     * 执行异步的runnable任务
     * */
    Queue async(final Runnable run);

    /**
     * 执行异步的callable任务
     *
     * @param call 要执行的异步任务
     * @return future 可以获取callable任务执行完毕后的返回值
     * */
    <T> Future<T> async(Callable<T> call);

    /**
     * 执行延迟异步任务
     *
     * @param call 要执行的异步任务
     * @param delay 延迟时间
     * @param unit 延迟时间的时间单位
     * @return future 可以获取callable任务执行完毕后的返回值
     * */
    <T> Future<T> async(Callable<T> call, long delay, TimeUnit unit);

    /**
     * 同步执行runnable
     *
     * 注意同步执行会阻塞当前线程，会等待内部异步任务执行完毕
     * */
    Queue sync(Runnable run);

    /**
     * 同步执行callable
     *
     * 注意同步执行会阻塞当前线程，会等待内部异步任务执行完毕,并且返回内部异步任务执行后的结果
     * */
    <T> T sync(Callable<T> call) throws ExecutionException, InterruptedException;

    /**
     * 获取queue类型
     * */
    QueueType getType();

    /**
     * 获取queue状态
     * */
    QueueState getState();

    /**
     * 获取线程优先级
     * */
    int getPriority();

    /**
     * 销毁queue
     * */
    void destroy(long timeOut, TimeUnit unit);

    /**
     * 获取queue名称
     * */
    String getName();
}
