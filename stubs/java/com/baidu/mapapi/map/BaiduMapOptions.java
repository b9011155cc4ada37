// Stand-in for the Baidu map SDK (native renderer; not loadable on a JVM): initial map options.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus status;

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.status = status;
        return this;
    }
}
