// Stand-in for Cling (org.fourthline.cling:cling-core, Android), AndroidUpnpServiceImpl under its
// shrunk member names: the bound service holding the UPnP stack (a) and its binder (b). No network
// is opened: the stack's registry knows the devices put on it.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.UpnpService;

public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService a;
    protected b b;

    public class b extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        a = new UpnpService();
        b = new b();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return b;
    }

    @Override
    public void onDestroy() {
        a.d().removeAllDevices();
        super.onDestroy();
    }
}
