// Stands in for the Lebo (hpplay) screen-cast SDK: com.hpplay.callback.CastDeviceServiceCallback, the
// cast devices a search found, or none.
package com.hpplay.callback;

import com.hpplay.bean.CastDeviceInfo;

import java.util.List;

public interface CastDeviceServiceCallback {

    void onCastDeviceServiceAvailable(List<CastDeviceInfo> list);

    void onNoneCastDeviceService();
}
