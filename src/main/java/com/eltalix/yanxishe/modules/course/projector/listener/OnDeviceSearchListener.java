/*
 * Receives projection devices found during a search as lists, then a single notice when the search
 * ends.
 */
package com.eltalix.yanxishe.modules.course.projector.listener;

import com.eltalix.yanxishe.modules.course.projector.HDProjectDevice;

import java.util.List;

public interface OnDeviceSearchListener {
    void onDevicesFound(final List<HDProjectDevice> devices);

    void onSearchFinished();
}
