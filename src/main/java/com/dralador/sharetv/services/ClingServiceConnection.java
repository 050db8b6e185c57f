/*
 * Handles the binding to ClingUpnpService. On connect it keeps the service, publishes the same
 * binder as App.upnpService and adds a new ZxtMediaRenderer device to the registry. It then adds
 * BrowseRegistryListener, starts a search and begins a handler loop that adds the renderer device
 * again every ten seconds. onDestroy, also reached through onServiceDisconnected, removes the
 * listener, clears App.upnpService and stops the loop.
 */
package com.dralador.sharetv.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dralador.sharetv.App;
import com.dralador.sharetv.dlna.dmr.ZxtMediaRenderer;

import org.fourthline.cling.android.AndroidUpnpService;

public class ClingServiceConnection implements ServiceConnection {
    private static final String TAG = ClingServiceConnection.class.getSimpleName();

    private Context mContext;
    private ClingUpnpService clingUpnpService;

    private BrowseRegistryListener browseRegistryListener;
    private ZxtMediaRenderer mediaRenderer;
    /**
     * The value only marks the re-add message so it can be found and removed.
     */
    private static final int TIME_SPLITE = 104;


    public ClingServiceConnection(Context context){
        mContext = context;
        //Service 需要调用的侦听器
        browseRegistryListener = new BrowseRegistryListener();
    }
    /**
     * Handler定时重新添加本地渲染设备
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_SPLITE) {
                Log.e(TAG, "执行一次add设备");
                //Upnp服务
                if (clingUpnpService != null&&mediaRenderer!= null) {
                    clingUpnpService.getRegistry().addDevice(mediaRenderer.getDevice());
                    // Removing pending messages before scheduling keeps one message at most in the
                    // queue, so the loop never runs twice over.
                    removeMessages(msg.what);
                    sendEmptyMessageDelayed(msg.what,10000);
                }

            }
        };
    };

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Log.e(TAG,"mUpnpServiceConnection onServiceConnected");
        // The same binder is cast both to LocalBinder and to AndroidUpnpService, so the service's
        // binder must be both.
        clingUpnpService=((ClingUpnpService.LocalBinder)service).getService();
        App.getInstance().upnpService = (AndroidUpnpService) service;
        mediaRenderer = new ZxtMediaRenderer(1, mContext);

        clingUpnpService.getRegistry().addDevice(mediaRenderer.getDevice());

        // Add a listener.search will check against this list later
        clingUpnpService.getRegistry().addListener(browseRegistryListener);
        //当服务开启时，立即执行搜索
        clingUpnpService.getControlPoint().search();
        // The first re-add comes ten seconds after connecting and then repeats every ten seconds.
        mHandler.sendEmptyMessageDelayed(TIME_SPLITE, 10000);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Log.e(TAG,"mUpnpServiceConnection onServiceDisconnected");
        onDestroy();
    }
    public void onDestroy() {
        // The null check lets a second call do nothing, because the first call has already cleared
        // the field.
        if (App.getInstance().upnpService != null) {
            Log.e(TAG,"ServiceConnection close");
            App.getInstance().upnpService.getRegistry().removeListener(browseRegistryListener);
            App.getInstance().upnpService = null;
            mHandler.removeMessages(TIME_SPLITE);
        }

    }
}
