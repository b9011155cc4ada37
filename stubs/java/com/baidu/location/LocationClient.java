// Stand-in for the Baidu map/location SDK (native libraries and a device; not loadable on a JVM): the location client reports, on the main thread after start(), the fix set by the system
// property "baidu.location" = "lat,lng,address".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        // Delivers a single fix per start(), whereas the real client keeps reporting at the scan
        // span when one of 1000 ms or more is set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                String[] p = System.getProperty("baidu.location", "31.2304,121.4737,上海市黄浦区人民大道200号").split(",", 3);
                BDLocation location = new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                        p.length > 2 ? p[2] : "");
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
