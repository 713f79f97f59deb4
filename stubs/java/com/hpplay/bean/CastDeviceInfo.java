// Stands in for the Lebo (hpplay) screen-cast SDK: com.hpplay.bean.CastDeviceInfo, one cast device a
// search found (its name, address, domain, version and channel).
package com.hpplay.bean;

public class CastDeviceInfo {

    private String hpplayLinkName;
    private String deviceIp;
    private String domain;
    private int version;
    private String channel;
    private int raopPort;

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

    @Override
    public String toString() {
        return hpplayLinkName + "(" + deviceIp + ")";
    }
}
