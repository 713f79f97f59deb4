package link;

/**
 * The link the app was opened with (a deep link, a push or a tapped splash ad) and the page it
 * came from, kept by the welcome screen until the main screen takes it.
 */
public class LinkConfigHelper {

    public static final LinkConfigHelper instance = new LinkConfigHelper();

    private String pageUrl;
    private String pageFrom;

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public String getPageFrom() {
        return pageFrom;
    }

    /**
     * Hands the pending link over once: a later call returns null until a new link is set.
     */
    public String getLinkUrl() {
        String url = pageUrl;
        pageUrl = null;
        return url;
    }

    public void clearPageFrom() {
        pageFrom = null;
    }

    public void clearPending() {
        pageUrl = null;
        pageFrom = null;
    }
}
