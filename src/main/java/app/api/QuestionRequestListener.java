package app.api;

import java.util.Map;

/**
 * A listener for the live question requests that does nothing by default: a subclass takes only
 * the callbacks it needs.
 */
public class QuestionRequestListener implements RequestListener2 {

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String url, int actionId) {
    }

    @Override
    public void onError(String result, String url, int actionId) {
    }
}
