// Stands in for the Lebo (hpplay) screen-cast SDK: com.hpplay.bean.CastDeviceInfo, one cast device a
// search found (its name, address, domain, version and channel, and the DLNA renderer it stands for,
// by its name, when it was found over DLNA).
package com.hpplay.bean;

public class CastDeviceInfo {

    private String hpplayLinkName;
    private String deviceIp;
    private String domain;
    private int version;
    private String channel;
    private int raopPort;
    private DLNADevice dlnaDevice;

    public String getHpplayLinkName() {
        return hpplayLinkName;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDomain() {
        return domain;
    }

    public int getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public int getRaopPort() {
        return raopPort;
    }

    public DLNADevice getDLNADevice() {
        return dlnaDevice;
    }

    @Override
    public String toString() {
        return hpplayLinkName + "(" + deviceIp + ")";
    }

    /** A DLNA renderer a search found, by its name. */
    public static class DLNADevice {

        public String nameString;
    }
}
