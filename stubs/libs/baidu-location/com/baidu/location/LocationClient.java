/*
 * Stand-in for the Baidu Location SDK (not served): the location client. start() and, while
 * started, requestLocation() each report one fix to every registered listener, on the main looper.
 * The fix is the place given by the system properties wxh.location.lat, wxh.location.lng and
 * wxh.location.addr (defaults: 39.908823, 116.397470, 中国北京市东城区东长安街; see
 * LocationSetting); the address is included when the option asks for it.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    private void report() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(LocationSetting.latitude(), LocationSetting.longitude(),
                        option.isNeedAddress ? LocationSetting.address() : null);
                List<Object> targets;
                synchronized (LocationClient.this) {
                    targets = new ArrayList<>(listeners);
                }
                for (Object listener : targets) {
                    if (listener instanceof BDAbstractLocationListener) {
                        ((BDAbstractLocationListener) listener).onReceiveLocation(location);
                    } else {
                        ((BDLocationListener) listener).onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
