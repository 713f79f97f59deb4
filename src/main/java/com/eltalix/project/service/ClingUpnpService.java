package com.eltalix.project.service;

import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import ul.c_2;

/**
 * 与upnp交互的service
 *  功能：
 *  提供 获取UPNP 发现流程中的 controlpoint 和 Registry
 */
public class ClingUpnpService extends AndroidUpnpServiceImpl {
    private c_2 config = null;


    public ol.b getControlPoint(){
        return  a.c();
    }

    public bm.c_2 getRegistry(){
        return a.d();
    }

    /**
     * Clients that bind receive this binder. getService() hands back the running service so they
     * can reach the control point and the registry.
     */
    public class ClingBinder extends AndroidUpnpServiceImpl.b {
        public ClingUpnpService getService(){
            return  ClingUpnpService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return  b;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate() so that onBind returns this ClingBinder instead of whatever b
        // held before.
        b = new ClingBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
