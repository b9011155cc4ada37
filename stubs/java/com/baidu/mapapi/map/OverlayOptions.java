// Stand-in for the Baidu map SDK (native renderer; not loadable on a JVM): base of overlay descriptions.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
