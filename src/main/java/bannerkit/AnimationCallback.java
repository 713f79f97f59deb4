package bannerkit;

/**
 * Click on a banner page: the page's item and its position in the data.
 */
public interface AnimationCallback<T> {

    void OnBannerClick(T data, int position);
}
