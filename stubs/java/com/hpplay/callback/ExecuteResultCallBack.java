// Stands in for the Lebo (hpplay) screen-cast SDK: com.hpplay.callback.ExecuteResultCallBack, the result
// of a command sent to a cast device.
package com.hpplay.callback;

public interface ExecuteResultCallBack {

    void onResultDate(Object result, int resultCode);
}
