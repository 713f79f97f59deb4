package refresh;

/**
 * 控制刷新的接口
 *
 */

public interface RefreshLayerController {

    void reset();//复原

    void stopLoading();//停止加载

    void startLoading();//开始加载

    void setLoadingEnabled(boolean enabled);//设置加载使能

    void setLoadMoreEnabled(boolean enabled);//设置加载更多使能

    boolean isLoadingMore();//是否正在加载

    /**
     * What counts as empty is left to each implementation.
     */
    boolean isEmpty();
}
