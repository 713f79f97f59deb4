package countdown;

/**
 * 不处理同一个监听重复添加的问题，由使用方去控制
 * 不关心倒计时类型是什么，具体倒计时逻辑由管理者去处理
 */
public interface CountdownListener {

    void onFinish();

    /**
     * 剩余时间变化
     *
     * @param remain 剩余的时间，单位：s
     */
    void onRemainChanged(long remain);

    /**
     * Fired after the current mode is cleared, before a newly selected one starts.
     */
    void onChanged();
}
