package home;

/**
 * 监听首页刷新
 *
 */
public interface HomeRefreshListener {
    /**
     * 监听首页刷新
     */
    void onRefreshHome();
}
