// Stand-in for the Baidu map/location SDK (native libraries and a device; not loadable on a JVM): location options; accepted and ignored, since the fix comes from a setting.
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int ms) {
    }

    public void setAddrType(String addrType) {
    }
}
