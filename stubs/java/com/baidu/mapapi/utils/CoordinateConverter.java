// Stand-in for the Baidu map/location SDK (native libraries and a device; not loadable on a JVM): coordinate conversion; the plain map
// has no datum of its own, so convert() returns the coordinate unchanged.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { COMMON }

    private LatLng coord;

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        return coord;
    }
}
