/*
 * Fetches share content for a live video and shows it in a peer-to-peer live share dialog.
 * shareLiveContent asks the ShareInfoLoader singleton for the content. On success it writes the
 * returned share id into the caller's statsParam through attachShareId, then opens the dialog with
 * that same JSONObject, so the dialog sees the added "share_id". On failure only a short toast is
 * shown.
 */
package app.liveshare;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.common.ResourceUtils;
import app.share3.BaseShareHelper;
import app.share3.ShareCallback;
import app.share3.ShareInfoLoader;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.p2plive.share.HDShareP2pLiveDialog;
import com.eltalix.yanxishe.modules.share.dialog.AbsBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

import org.json.JSONObject;

public class LiveShareHelper extends BaseShareHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LiveShareHelper instance;

    private LiveShareHelper() {
    }

    public static LiveShareHelper getInstance() {
        if (instance == null) {
            synchronized (LiveShareHelper.class) {
                if (instance == null) {
                    instance = new LiveShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns without any request when context is not a FragmentActivity, since the dialog needs
     * that activity's support fragment manager.
     */
    public void shareLiveContent(Context context, String videoId, int liveId, JSONObject statsParam) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        ShareInfoLoader.getInstance().fetchShareContent(context, videoId, liveId, new ShareCallback<ShareContentBean>() {
            @Override
            public void onSuccess(ShareContentBean data, int source) {
                // Must run before the dialog is built, because the dialog is handed statsParam and
                // only carries the share id if it was added first.
                attachShareId(data,statsParam);

                showP2pLiveShareDialog(context,data, videoId, statsParam);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.share_get_info_error));
            }
        });
    }

    private void showP2pLiveShareDialog(Context context, ShareContentBean shareData, String videoId, JSONObject statsParam) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        HDShareP2pLiveDialog shareDialog = HDShareP2pLiveDialog.newInstance(shareData, statsParam);

        shareDialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean ret, SHARE_MEDIA shareMedia) {
            }
        });

        shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareP2pLiveDialog");
    }
}
