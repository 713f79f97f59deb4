package com.hpplay.airplay;

import com.hpplay.bean.CastDeviceInfo;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's AirPlay photo push com.hpplay.airplay.AirPlayCast (see
 * README). The SDK's AirPlay engine is not here, so no command reaches a device and each answers
 * false. Only the members the cast control calls.
 */
public class AirPlayCast {

    public AirPlayCast(CastDeviceInfo device) {
    }

    public boolean showPhoto(String url) {
        return false;
    }

    public boolean stopPhoto() {
        return false;
    }

    public boolean quit() {
        return false;
    }
}
