// Stand-in for the Baidu map SDK (native renderer; not loadable on a JVM): a marker image (a resource id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
