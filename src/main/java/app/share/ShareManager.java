/*
 * Singleton entry point for share results. handleShare hands an incoming Intent to a newly created
 * ShareApi along with the caller's listener. sendRequest and dispatchResponse forward requests and
 * responses to the DingShareHandler singleton, so a response reaches the listener stored by its
 * most recent share call.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;

import app.sharing.RespListener;
import app.sharing.ShareApi;
import app.sharing.ShareApiFactory;

import ixrato.BaseRequest;
import ixrato.BaseResponse;

public class ShareManager{

    private static class InstanceHolder{
        private static ShareManager instance = new ShareManager();
    }

    public static ShareManager getInstance() {
        return InstanceHolder.instance;
    }

    public void handleShare(Activity activity, Intent data, RespListener listener) {
        ShareApi api = ShareApiFactory.create(activity);
        // If the factory yields null, the Intent is ignored and the listener is never called.
        if (api != null) {
            api.handleIntent(data, listener);
        }
    }

    public void sendRequest(BaseRequest req) {
        DingShareHandler.getInstance().handleRequest(req);
    }

    public void dispatchResponse(BaseResponse resp) {
        DingShareHandler.getInstance().onResp(resp);
    }
}
