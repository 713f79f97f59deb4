// Stand-in for Cling (org.fourthline.cling:cling-core, Android), AndroidUpnpServiceImpl:
// the bound service holding the UPnP stack and its binder. No network
// is opened: the stack's registry knows the devices put on it.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.UpnpService;

public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;
    protected Binder binder;

    public class Binder extends android.os.Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        upnpService = new UpnpService();
        binder = new Binder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.getRegistry().removeAllDevices();
        super.onDestroy();
    }
}
