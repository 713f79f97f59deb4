package listener;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Stand-in of PictureSelector's preview interceptor (its shrunk name PreviewInterceptor in the package listener; see
 * README): a host that shows the preview itself.
 */
public interface PreviewInterceptor {
    void onPreview(Context context, int position, int totalCount, int page, long bucketId, String title,
                   boolean isShowCamera, ArrayList<LocalMedia> data, boolean isExternalPreview);
}
