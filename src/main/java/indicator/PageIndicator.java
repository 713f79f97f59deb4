package indicator;

/**
 * A banner's page indicator: told the page count and current page, and follows the pager's scrolling.
 */
public interface PageIndicator {

    void setPageState(int pageCount, int currentPage);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
