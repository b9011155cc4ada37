// Stand-in for the Baidu map SDK (native renderer; not loadable on a JVM): the own-location layer settings.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        // Drops enableDirection and customMarker, which the SDK keeps.
        locationMode = mode;
    }
}
