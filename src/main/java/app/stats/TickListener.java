package app.stats;

/**
 * App 内部基本活动时间间隔的公用服务接口.
 *
 */
public interface TickListener {
    /**
     * 事件的回调.
     *
     * @param tick 全局计数, 可用于按间隔整除判断.
     */
    void onTick(long tick);
}
