package playerview;

import android.graphics.Bitmap;

/**
 * Receives the bitmap produced by PlayerView2.takeSnapshot.
 */
public interface SnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
