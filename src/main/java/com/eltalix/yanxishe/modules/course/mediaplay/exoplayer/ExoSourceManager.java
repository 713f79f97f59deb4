/*
 * Builds media3 progressive sources and data sources for a URL, fetching over OkHttp through a
 * switchable DNS resolver and optionally reading through one disk cache shared by every instance.
 * createProgressiveSource takes its cache choice from the cacheEnabled field, and
 * createMediaSource2 takes it as an argument. Both pass through createDataSourceFactory, which
 * wraps the HTTP factory in a CacheDataSource when the shared cache can be opened and otherwise
 * uses plain HTTP. The static cache stays open until releaseCache is called.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.exoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.database.ExoDatabaseProvider;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.common.util.Util;
import com.eltalix.debug.Config;

import java.io.File;
import java.net.Proxy;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ExoSourceManager {

    /**
     * Static and shared by every instance; getCache creates it lazily and releaseCache clears it.
     */
    protected static Cache cache;
    protected Context context;
    protected String sourceUrl;

    private boolean cacheEnabled = false;
    private ExoplayOkHttpDns dns;


    public static void releaseCache() {
        if (cache != null) {
            try {
                // If release throws, the exception is printed and the field keeps the old cache
                // object.
                cache.release();
                cache = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so concurrent callers create a single SimpleCache; returns null when the folder
     * is locked, and callers treat that as caching unavailable.
     */
    public static synchronized Cache getCache(Context context) {
        String downLoadPath = context.getCacheDir().getAbsolutePath();
        File cacheDir = null;
        if (cache == null) {
            cacheDir = new File(downLoadPath + File.separator + "exo");
            // SimpleCache holds a lock on its folder, and a second instance on a locked folder
            // would throw, so creation is skipped instead.
            if (!SimpleCache.isCacheFolderLocked(cacheDir)) {
                // 1024 * 1024 * 512 = 536,870,912 bytes (512 MiB); past that, the least recently
                // used entries are evicted.
                cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 512),
                        new ExoDatabaseProvider(context));
            }
        }
        return cache;
    }

    private ExoSourceManager(Context context) {
        this.context = context.getApplicationContext();
        dns = new ExoplayOkHttpDns();
    }

    public static ExoSourceManager create(Context context) {
        return new ExoSourceManager(context);
    }

    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // When the proxy flag is false, requests bypass any system proxy; otherwise OkHttp's
        // default proxy selection applies.
        if (!Config.IS_PROXY_ENABLE) {
            builder.proxy(Proxy.NO_PROXY);
        }
        // Every client shares this resolver object, so setDnsEnabled also affects clients that
        // were already built.
        builder.dns(dns);
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    private DataSource.Factory createHttpDataSourceFactory(Context context, TransferListener listener) {
        OkHttpClient okHttpClient = createOkHttpClient();
        OkHttpDataSource.Factory sourceFactory = new OkHttpDataSource.Factory(okHttpClient);
        sourceFactory.setUserAgent(Util.getUserAgent(context, "ExoSourceManager"));
        sourceFactory.setTransferListener(listener);
        // DefaultDataSourceFactory serves non-HTTP URIs such as local files itself and passes
        // http(s) URIs to the OkHttp factory.
        return new DefaultDataSourceFactory(context, listener, sourceFactory);
    }

    private DataSource.Factory createDataSourceFactory(Context context, boolean isCache, TransferListener listener) {
        if (isCache) {
            Cache cache = getCache(context);
            if (cache != null) {
                CacheDataSource.Factory factory = new CacheDataSource.Factory();
                factory.setCache(cache);
                factory.setUpstreamDataSourceFactory(createHttpDataSourceFactory(context, listener));
                // On a cache read error the cache is bypassed and the data comes from the upstream
                // HTTP source.
                factory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                return factory;
            }
        }
        return createHttpDataSourceFactory(context, listener);
    }


    public MediaSource createProgressiveSource(String sourceUrlStr, TransferListener listener) {
        sourceUrl = sourceUrlStr;
        Uri parse = Uri.parse(sourceUrl);
        int type = inferMediaType(sourceUrl);
        // Builds a progressive source whatever the URL type; cache use follows cacheEnabled, which
        // starts false.
        return new ProgressiveMediaSource.Factory(createDataSourceFactory(context, cacheEnabled, listener)).
                createMediaSource(MediaItem.fromUri(parse));
    }


    public MediaSource createMediaSource2(String sourceUrlStr,boolean isCache) {
        sourceUrl = sourceUrlStr;
        Uri parse = Uri.parse(sourceUrl);
        int type = inferMediaType(sourceUrl);
        return new ProgressiveMediaSource.Factory(createDataSourceFactory(context, isCache, null)).
                createMediaSource(MediaItem.fromUri(parse));
    }

    // 0: DASH, 1: SmoothStreaming, 2: HLS, 4: RTMP, 3: other
    @SuppressLint("WrongConstant")
    public static int inferMediaType(String fileName) {
        // Lowercasing with Locale.US makes the suffix checks independent of the device locale, so
        // "VIDEO.M3U8" gives 2.
        fileName = fileName.toLowerCase(Locale.US);
        if (fileName.endsWith(".mpd")) {
            return 0;
        } else if (fileName.endsWith(".m3u8")) {
            return 2;
        } else if (fileName.endsWith(".ism") || fileName.endsWith(".isml") || fileName.endsWith(".ism/manifest") || fileName.endsWith(".isml/manifest")) {
            return 1;
        } else {
            return fileName.startsWith("rtmp:") ? 4 : 3;
        }
    }

    public void setDnsEnabled(boolean enable) {
        if (dns != null) {
            dns.setEnabled(enable);
        }
    }

    /**
     * The cached source is placed first, followed by an uncached source of the same URL, so the
     * two play one after the other.
     */
    public MediaSource createConcatenatedSource(String url) {
        MediaSource s1 = createMediaSource2(url, false);
        MediaSource s2 = createMediaSource2(url, true);
        return new ConcatenatingMediaSource(s2, s1);
    }

    public CacheDataSource createCacheDataSource(String uri) {
        // Returns null when the shared cache can't be opened, because the factory then yields a
        // plain HTTP data source.
        DataSource dataSource = createDataSourceFactory(context, true, null).createDataSource();
        if (dataSource instanceof CacheDataSource) {
            return (CacheDataSource) dataSource;
        }
        return null;
    }


    public void release() {
    }
}
