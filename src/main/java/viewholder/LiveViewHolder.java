package viewholder;

import android.view.View;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A seat that shows one user's live video: the view the stream renders into, and the cover shown
 * until its first frame arrives.
 */
public interface LiveViewHolder {

    TXCloudVideoView getVideoView();

    View getCoverView();
}
