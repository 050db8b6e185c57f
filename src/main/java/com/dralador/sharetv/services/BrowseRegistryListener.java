/*
 * Logs UPnP registry events as they arrive: each override writes one error-level line naming the
 * device. Discovery start and failure use the remote device's display string, while additions and
 * removals of remote and local devices use the friendly name from its details. It keeps no state
 * and never changes the registry, so it only traces what the registry reports once it is added as
 * a listener.
 */
package com.dralador.sharetv.services;

import android.util.Log;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * @description 发现服务侦听器的实现类
 * 通过登记监听器，我们能够发现网络上新加入的设备和它们上面的服务。当一个设备下线，它会通过监听器
 * 通知我们。通过登记远程服务监听器可以开始发现过程。通过这个过程可以发现新的服务和设备。通过覆写
 * DefaultRegistryListener类可以实现自己的监听器。提供的两个发现行为(byebye和离线)的特殊处理类。
 */
public class BrowseRegistryListener extends DefaultRegistryListener {

    private static final String TAG=BrowseRegistryListener.class.getSimpleName();

    /* Discovery */
    //当一个远程设备被找到时调用
    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
        Log.e(TAG, "remoteDeviceDiscoveryStarted device: " + device.getDisplayString());
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device, final Exception ex) {
        // Only the device is written here; the exception passed in is not logged.
        Log.e(TAG, "remoteDeviceDiscoveryFailed device: " + device.getDisplayString());
    }

    @Override
    public void remoteDeviceAdded(Registry registry,RemoteDevice device) {
        Log.e(TAG,"remoteDeviceAdded====="+device.getDetails().getFriendlyName());

    }


    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        Log.e(TAG,"remoteDeviceRemoved====="+device.getDetails().getFriendlyName());
    }


    /**
     * Local devices show up here too, such as the renderer device that ClingServiceConnection adds
     * to the registry.
     */
    @Override
    public void localDeviceAdded(Registry registry,LocalDevice device) {
        Log.e(TAG,"localDeviceAdded====="+device.getDetails().getFriendlyName());
    }

    @Override
    public void localDeviceRemoved(Registry registry,LocalDevice device) {
        Log.e(TAG,"localDeviceRemoved====="+device.getDetails().getFriendlyName());
    }


}
