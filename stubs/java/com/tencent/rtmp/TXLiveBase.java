// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): TXLiveBase, the SDK-wide switches.
package com.tencent.rtmp;

public class TXLiveBase {

    private static boolean customHttpDns;

    public static void enableCustomHttpDNS(boolean enable) {
        customHttpDns = enable;
    }

    public static boolean isCustomHttpDNSEnabled() {
        return customHttpDns;
    }
}
