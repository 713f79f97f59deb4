package com.google.android.gms.common.server;

/**
 * Stands in for Play services' diagnostics entity (not in the served play-services-basement): the
 * version code, namespace and type that diagnostics/FavaDiagnosticsEntityCreator reads from a parcel.
 */
public class FavaDiagnosticsEntity {
    final int versionCode;
    public final String namespace;
    public final int type;

    public FavaDiagnosticsEntity(int versionCode, String namespace, int type) {
        this.versionCode = versionCode;
        this.namespace = namespace;
        this.type = type;
    }
}
