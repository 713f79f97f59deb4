package dispatch;

/**
 * The shown implementation returns the queue itself from post.
 */
public interface DispatchQueue {
    /**
     * post factor 任务到当前调度队列中
     * @param factor 任务
     * @return DispatchQueue
     */
    DispatchQueue post(Runnable factor);
}
