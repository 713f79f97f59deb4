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
     * The pending link; it stays until the welcome screen's next start clears it (the main screen reads it more than
     * once: for its entry tracking before its link handling).
     */
    public String getLinkUrl() {
        return pageUrl;
    }

    public void clearPageFrom() {
        pageFrom = null;
    }

    public void clearPending() {
        pageUrl = null;
        pageFrom = null;
    }
}
