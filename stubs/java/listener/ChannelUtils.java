package listener;

/**
 * Stand-in of PictureSelector's list preload listener (its shrunk name ChannelUtils in the package listener; see README):
 * the list calls onLoadMore when it nears its end.
 */
public interface ChannelUtils {
    void onLoadMore();
}
