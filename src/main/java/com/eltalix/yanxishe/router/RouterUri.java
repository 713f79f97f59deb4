/*
 * Wraps a Uri as a lookup key that matches on scheme, host and path, ignoring letter case, the
 * query and the fragment. The three parts are read once in the constructor. A null Uri leaves them
 * null, and the getters then return empty strings.
 */
package com.eltalix.yanxishe.router;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 特殊定制处理协议
 */
class RouterUri {

    private String routerHost;
    private String routerScheme;
    private String routerPath;
    private Uri mUri;

    public Uri getUri() {
        return mUri;
    }

    String getRouterHost() {
        return routerHost == null ? "" : routerHost;
    }

    String getRouterScheme() {
        return routerScheme == null ? "" : routerScheme;
    }

    String getRouterPath() {
        return routerPath == null ? "" : routerPath;
    }

    RouterUri(Uri mUri) {
        if (mUri != null) {
            this.mUri = mUri;
            routerHost = this.mUri.getHost();
            routerScheme = this.mUri.getScheme();
            routerPath = this.mUri.getPath();
        }
    }

    // equals比较忽略大小写，hash同样按小写计算
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Lowercasing with Locale.ROOT does not depend on the device locale, so keys that
        // equalsIgnoreCase treats as equal, such as hosts "App" and "app", also get the same hash.
        result = prime * result + (TextUtils.isEmpty(routerHost) ? 0 : routerHost.toLowerCase(Locale.ROOT).hashCode());
        result = prime * result + (TextUtils.isEmpty(routerScheme) ? 0 : routerScheme.toLowerCase(Locale.ROOT).hashCode());
        result = prime * result + (TextUtils.isEmpty(routerPath) ? 0 : routerPath.toLowerCase(Locale.ROOT).hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof RouterUri)) {
            return false;
        }
        RouterUri other = (RouterUri) obj;
        return !TextUtils.isEmpty(this.routerHost) && this.routerHost.equalsIgnoreCase(other.routerHost)
                && !TextUtils.isEmpty(this.routerScheme) && this.routerScheme.equalsIgnoreCase(other.routerScheme)
                && ((TextUtils.isEmpty(this.routerPath) && TextUtils.isEmpty(other.routerPath))
                || (!TextUtils.isEmpty(this.routerPath) && this.routerPath.equalsIgnoreCase(other.routerPath)));
    }
}
