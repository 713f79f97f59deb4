/*
 * Holds one selected device source and starts, stops or deselects it; starting and stopping need
 * an Android Context.
 */
package app.device.selection;

import android.content.Context;

import app.dlna.DeviceSource;

public interface DeviceSelection {

    DeviceSource getSelectedDevice();

    void startDevice(Context context);

    void deselectDevice();

    void stopDevice(Context context);

    void setSelectedDevice2(DeviceSource device);


}
