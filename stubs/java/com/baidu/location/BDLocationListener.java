// Stand-in for the Baidu map/location SDK (native libraries and a device; not loadable on a JVM): location callback.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
