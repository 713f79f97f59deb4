/*
 * Extends Cling's Android UPnP service so that clients binding to it get a ClingBinder whose
 * getService returns the service itself. Through it they reach the control point and device
 * registry of the inherited upnpService. onCreate has to replace the inherited binder after
 * super.onCreate, and onBind then returns that replacement.
 */
package com.eltalix.project.service;

import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * 与upnp交互的service
 *  功能：
 *  提供 获取UPNP 发现流程中的 controlpoint 和 Registry
 */
public class ClingUpnpService extends AndroidUpnpServiceImpl {
    private UpnpServiceConfiguration config = null;


    public ControlPoint getControlPoint(){
        return  upnpService.getControlPoint();
    }

    public Registry getRegistry(){
        return upnpService.getRegistry();
    }

    /**
     * Binding clients cast the IBinder from onBind to this type and call getService to reach
     * getControlPoint and getRegistry.
     */
    public class ClingBinder extends AndroidUpnpServiceImpl.Binder {
        public ClingUpnpService getService(){
            return  ClingUpnpService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return  binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate() so that onBind returns this ClingBinder instead of whatever binder
        // held before.
        binder = new ClingBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
