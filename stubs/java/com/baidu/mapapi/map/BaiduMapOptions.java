// Stand-in for the Baidu map SDK (native renderer; not loadable on a JVM): initial map options.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public BaiduMapOptions mapStatus(MapStatus status) {
        return this;
    }
}
