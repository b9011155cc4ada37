// Stand-in for the Baidu map/location SDK (native libraries and a device; not loadable on a JVM): base of distance-notify listeners (never registered here).
package com.baidu.location;

public class BDNotifyListener {
}
