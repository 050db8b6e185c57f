/*
 * Android service that owns one Registry and one ControlPoint for its lifetime. Clients bind to it
 * and get a LocalBinder, which hands out the same two objects either directly or through
 * getService(). Both objects are created in onCreate, so the getters return null until the service
 * has been created.
 */
package com.dralador.sharetv.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * UPnP 服务：持有设备注册表和控制点，绑定后交出 LocalBinder
 */
public class ClingUpnpService extends Service {

    private Registry mRegistry;
    private ControlPoint mControlPoint;
    private final LocalBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mRegistry = new Registry();
        mControlPoint = new ControlPoint();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance.
        return mBinder;
    }

    public Registry getRegistry() {
        return mRegistry;
    }

    public ControlPoint getControlPoint() {
        return mControlPoint;
    }

    /**
     * Implementing AndroidUpnpService lets a client cast the IBinder to that interface. Both
     * getters return the service's own fields, so either path reaches the same registry and
     * control point.
     */
    public class LocalBinder extends Binder implements AndroidUpnpService {

        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }

        @Override
        public Registry getRegistry() {
            return mRegistry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return mControlPoint;
        }
    }
}
