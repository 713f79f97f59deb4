// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.callback.HpplayListDeviceCallBack (see
// README): the device list of the cast window's pages and the device picked on one.
package com.hpplay.callback;

import com.hpplay.bean.CastDeviceInfo;

import java.util.List;

public interface HpplayListDeviceCallBack {

    void onHpplayDeviceList(List<CastDeviceInfo> castDeviceList);

    void onHpplayDevice(CastDeviceInfo castDeviceInfo, int type);
}
