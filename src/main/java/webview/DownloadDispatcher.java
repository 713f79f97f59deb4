package webview;

/**
 * Receives what a page attached through WebServiceService.attachWebView hands to the app (the text
 * the reader selected in it).
 */
public interface DownloadDispatcher {

    void dispatch(String text);
}
