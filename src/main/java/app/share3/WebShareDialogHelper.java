/*
 * Opens a share dialog from a FragmentActivity for an image URL, a bitmap or prepared share data.
 * Each public entry point builds an HDShareAppointDialog with the stats JSON and the copy and
 * save-image flags, and gives it one kind of content. It forwards the dialog's result to an
 * optional ShareResultListener and shows the dialog under the tag "HDShareWebDialog". Contexts
 * that are not a FragmentActivity are ignored without feedback.
 */
package app.share3;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.modules.share.dialog.AbsBaseShareDialog;
import com.eltalix.yanxishe.modules.share.dialog.HDShareAppointDialog;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONObject;

public class WebShareDialogHelper extends BaseShareHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper.
     */
    private static volatile WebShareDialogHelper instance;
    public boolean shareEnabled = false;

    private WebShareDialogHelper() {
    }

    public static WebShareDialogHelper getInstance() {
        if (instance == null) {
            synchronized (WebShareDialogHelper.class) {
                if (instance == null) {
                    instance = new WebShareDialogHelper();
                }
            }
        }
        return instance;
    }

    public void shareBitmap(Context context, Bitmap bImage, JSONObject statsParam) {
        // Uses this class's defaults: copying off, saving the image on, no result listener.
        showBitmapShareDialog(context, bImage, statsParam, false, true, null);
    }

    public void shareContent(Context context, BaseShare share, JSONObject statsParam) {
        // Same defaults as shareBitmap, applied to share data instead of a bitmap.
        showShareDialog(context, share, statsParam, false, true, null);
    }

    public void shareWebUrl(Context context, String url, JSONObject statsParam,boolean canCopy,boolean canSaveImg,ShareResultListener resultListener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        // A new dialog is created on each call; the singleton keeps no reference to it.
        final HDShareAppointDialog shareDialog = HDShareAppointDialog.newInstance(statsParam,canCopy, canSaveImg);
        shareDialog.setCancelable(true);
        shareDialog.setImageUrl(url);
        // Adapts the dialog's listener to this class's ShareResultListener so callers need not
        // depend on AbsBaseShareDialog; with a null listener the result is dropped.
        shareDialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean ret, SHARE_MEDIA shareMedia) {
                if(null != resultListener){
                    resultListener.onShareResult(ret, shareMedia);
                }
            }
        });
        shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareWebDialog");
    }

    public void showBitmapShareDialog(Context context, Bitmap bImage, JSONObject statsParam,boolean canCopy,boolean canSaveImg,ShareResultListener resultListener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        final HDShareAppointDialog shareDialog = HDShareAppointDialog.newInstance(statsParam, canCopy, canSaveImg);
        shareDialog.setCancelable(true);
        shareDialog.setBitmap(bImage);
        shareDialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean ret, SHARE_MEDIA media) {
                if(null != resultListener){
                    resultListener.onShareResult(ret, media);
                }
            }
        });

        shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareWebDialog");
    }


    /**
     * Unlike the URL and bitmap variants, this one does not call setCancelable(true), so the
     * dialog keeps its own default.
     */
    public void showShareDialog(Context context, BaseShare shareData, JSONObject statsParam,boolean canCopy,boolean canSaveImg,ShareResultListener resultListener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        final HDShareAppointDialog shareDialog = HDShareAppointDialog.newInstance(statsParam, canCopy, canSaveImg);
        shareDialog.setShareInfo(shareData);
        shareDialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean ret, SHARE_MEDIA shareMedia) {
                if(null != resultListener){
                    resultListener.onShareResult(ret, shareMedia);
                }
            }
        });
        shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareWebDialog");
    }

    /**
     * Receives the dialog's boolean result and the medium it reported.
     */
    public interface ShareResultListener {
        void onShareResult(boolean ret, SHARE_MEDIA shareMedia);
    }
}
