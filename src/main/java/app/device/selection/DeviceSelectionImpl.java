/*
 * Keeps one selected device and marks it in the shared device registry. Start, stop and deselect
 * act only on that stored device and return early when there is none. Selecting a device clears
 * the flag on every registered device, flags the new one and disables the shared switch.
 */
package app.device.selection;

import android.content.Context;
import android.util.Log;

import com.eltalix.debug.klog.DebugLog;

import app.device.service.DeviceHelper;
import app.dlna.DeviceHolder;
import app.dlna.DeviceRegistry;
import app.dlna.DeviceSource;
import app.settings.SwitchHolder;

import upnp.control.TimeFormat;

import java.util.Collection;

public class DeviceSelectionImpl implements DeviceSelection{
    private final static String TAG = "b";
    /**
     * Stored as a DeviceHolder so its selected flag can be set; deselectDevice keeps the
     * reference, so getSelectedDevice still returns it afterwards.
     */
    private DeviceHolder selectedDevice;
    private DeviceHelper deviceHelper = new DeviceHelper();

    @Override
    public DeviceSource getSelectedDevice() {
        return selectedDevice;
    }

    /**
     * Starts the service.
     */
    @Override
    public void startDevice(Context context) {
        // Returns early when TimeFormat.isNull reports no selected device, so the helper never
        // gets one.
        if(TimeFormat.isNull(selectedDevice)){
            return;
        }
        deviceHelper.startService(selectedDevice,context);
    }

    /**
     * Removes device selection.
     */
    @Override
    public void deselectDevice() {
        if(TimeFormat.isNull(selectedDevice)){
            return;
        }
        selectedDevice.setSelected(false);
    }

    @Override
    public void stopDevice(Context context) {
        if(TimeFormat.isNull(selectedDevice)){
            return;
        }
        deviceHelper.stopService(selectedDevice,context);
    }

    @Override
    public void setSelectedDevice2(DeviceSource selectedDevice) {
        DebugLog.logDebugFormat(TAG,"setSelectedDevice() called with: selectedDevice = [" + selectedDevice + "]");
        Log.i(TAG, "Change selected device.");
        // The cast throws ClassCastException if a DeviceSource is not a DeviceHolder; null passes
        // through.
        this.selectedDevice = (DeviceHolder)selectedDevice;

        // Clears every registered flag before flagging the new device, so only that device stays
        // marked; passing null leaves all flags cleared.
        Collection<DeviceHolder> devices = DeviceRegistry.getInstance().getDevices();
        if(TimeFormat.isNotNull(devices)){
            for(DeviceHolder d : devices) {
                d.setSelected(false);
            }
        }
        if(this.selectedDevice != null) {
            this.selectedDevice.setSelected(true);
        }
        // Runs on every call, including a null selection.
        SwitchHolder.getInstance().setEnabled(false);
    }



}
