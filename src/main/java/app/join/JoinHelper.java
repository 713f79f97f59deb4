/*
 * Runs the share step of joining: takes the share actions from the routed JoinService, shows their
 * dialog when the context is a FragmentActivity, then shares the thumbnail and joined text either
 * way.
 */
package app.join;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.share2.ShareActions;
import com.eltalix.yanxishe.service.join.JoinService;
import router.Router;

public final class JoinHelper {

    public static void join(Context context, String thumbUrl, String hasJoinedDesc) {
        JoinService joinService = Router.getInstance().getService(JoinService.class);
        if (joinService == null) {
            return;
        }
        ShareActions shareActions = joinService.getJoinCallback();
        if (context instanceof FragmentActivity) {
            shareActions.showShareDialog((FragmentActivity) context);
        }
        shareActions.share(thumbUrl, hasJoinedDesc);
    }
}
