/*
 * Every source built here stacks three layers: a CacheDataSource over the process-wide
 * SimpleCache, a DefaultDataSource for local and content URIs, and an HTTP factory picked by
 * dnsEnabled. The flag is read only when a source is built, so setDnsEnabled or reset changes
 * later sources and not ones already made. The cache is one lazily created static shared by every
 * instance.
 */
package app.player2;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.eltalix.yanxishe.httpclient.OkHttpDns;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Builds the players' media sources over one shared disk cache of played media: what was played
 * (or pre-cached) once is read from the cache next time. The cache lives until the app exits
 * (releaseSharedCache). With DNS enabled, media is fetched through the app's own DNS resolver.
 */
public class MediaSourceFactory {
    /**
     * Cache limit of 512 MiB (512 × 1024 × 1024 = 536,870,912 bytes); past it the evictor drops
     * the least recently used content.
     */
    private static final long MAX_CACHE_BYTES = 512L * 1024 * 1024;
    /**
     * Created by getSharedCache and cleared by releaseSharedCache, both guarded by the class lock.
     */
    private static SimpleCache sharedCache;

    private final Context context;
    private boolean dnsEnabled;

    private MediaSourceFactory(Context context) {
        // Keeping the application context means the factory never holds on to an activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    public static MediaSourceFactory create(Context context) {
        return new MediaSourceFactory(context);
    }

    /**
     * Synchronized so only one SimpleCache is opened; SimpleCache refuses a second instance over
     * the same folder, so callers share this one.
     */
    public static synchronized SimpleCache getSharedCache(Context context) {
        if (sharedCache == null) {
            Context app = context.getApplicationContext();
            sharedCache = new SimpleCache(new File(app.getCacheDir(), "media_cache"),
                    new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES), new StandaloneDatabaseProvider(app));
        }
        return sharedCache;
    }

    /**
     * After release, the next getSharedCache opens a new cache over the same folder.
     */
    public static synchronized void releaseSharedCache() {
        if (sharedCache != null) {
            sharedCache.release();
            sharedCache = null;
        }
    }

    public void setDnsEnabled(boolean dnsEnabled) {
        this.dnsEnabled = dnsEnabled;
    }

    /**
     * Sources already built keep the upstream they were made with.
     */
    public void reset() {
        dnsEnabled = false;
    }

    /**
     * The listener is set on the HTTP layer, so it sees network transfers and not reads served
     * from the cache.
     */
    public MediaSource createProgressiveSource(String url, TransferListener listener) {
        return new ProgressiveMediaSource.Factory(cacheFactory(listener))
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }

    public MediaSource createConcatenatedSource(String url) {
        // A one-child concatenation over the same cached progressive source, with no transfer
        // listener.
        return new ConcatenatingMediaSource(createProgressiveSource(url, null));
    }

    /**
     * A data source that reads through the shared cache and writes what it fetches into it.
     */
    public CacheDataSource createCacheDataSource(String url) {
        // No transfer listener is attached to this source.
        return cacheFactory(null).createDataSource();
    }

    private CacheDataSource.Factory cacheFactory(TransferListener listener) {
        // FLAG_IGNORE_CACHE_ON_ERROR makes a cache read error fall back to the upstream instead of
        // failing the read.
        return new CacheDataSource.Factory()
                .setCache(getSharedCache(context))
                .setUpstreamDataSourceFactory(upstreamFactory(listener))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * DefaultDataSource keeps file, asset and content URIs off the network and sends only remote
     * URIs to the HTTP factory.
     */
    private DataSource.Factory upstreamFactory(TransferListener listener) {
        DataSource.Factory http;
        if (dnsEnabled) {
            // A new OkHttpClient is built on each call, resolving names through
            // OkHttpDns.getInstance().
            OkHttpDataSource.Factory okHttp = new OkHttpDataSource.Factory(
                    new OkHttpClient.Builder().dns(OkHttpDns.getInstance()).build());
            okHttp.setTransferListener(listener);
            http = okHttp;
        } else {
            // Cross-protocol redirects are allowed so an http link redirected to https, or back,
            // still plays; DefaultHttpDataSource refuses them by default.
            http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                    .setTransferListener(listener);
        }
        return new DefaultDataSource.Factory(context, http);
    }
}
