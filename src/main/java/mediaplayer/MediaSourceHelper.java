package mediaplayer;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

/**
 * Builds ExoPlayerView's media sources (Media3): a progressive source over HTTP(S) or a local file,
 * its transfers reported to the given listener.
 */
public class MediaSourceHelper {

    private final Context context;
    private boolean dnsEnabled;

    private MediaSourceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MediaSourceHelper create(Context context) {
        return new MediaSourceHelper(context);
    }

    /**
     * Whether hosts may be resolved through HttpDNS; the system resolver is used either way here.
     */
    public void setDnsEnabled(boolean enabled) {
        dnsEnabled = enabled;
    }

    public MediaSource createProgressiveSource(String url, TransferListener listener) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(10 * 1000)
                .setReadTimeoutMs(10 * 1000);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(context, http)
                .setTransferListener(listener);
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }

    public void reset() {
        dnsEnabled = false;
    }
}
