// Stand-in for the Baidu map/location SDK (native libraries and a device; not loadable on a JVM): nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
