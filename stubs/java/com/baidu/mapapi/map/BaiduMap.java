// Stand-in for the Baidu map SDK (native renderer; not loadable on a JVM): keeps the map state (status, overlays, location config) without rendering it.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public MapStatus status = new MapStatus(null, 12f);
    public final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    public MyLocationConfiguration locationConfiguration;

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps straight to the new status, whereas the real map animates the camera there.
        setMapStatus(update);
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }
}
