package reconnect;

import android.app.Activity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.R;

import app.common.NetworkUtils;

/**
 * Network checks of the self-streamed live and replay rooms.
 */
public class LiveReconnectHelper {

    /** On mobile data the room tells the user that playing uses data. */
    public static void checkNetwork(Activity activity) {
        if (activity.isFinishing() || !NetworkUtils.isNetworkConnected() || NetworkUtils.isWifi()) {
            return;
        }
        ToastUtils.showShortStatus(activity.getString(R.string.notice_no_wifi),
                ToastUtils.ToastStatus.WARNING);
    }
}
