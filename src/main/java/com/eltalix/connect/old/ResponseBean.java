/*
 * A mutable holder with no logic of its own. Its fields stay null or 0 until their setters run,
 * and nothing checks that every field was set.
 */
package com.eltalix.connect.old;

import java.util.Map;

/**
 * One finished request of RequestManager, carried to the main thread for its listener.
 */
public class ResponseBean {

    private String url;
    /**
     * Handed back with the url to the listener's onSuccess or onError, which both take an
     * actionId.
     */
    private int actionId;
    private RequestListener requestListener;
    /**
     * The response body as one string.
     */
    private String result;
    /**
     * The response headers; null if setHeader was never called.
     */
    private Map<String, String> header;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }
}
