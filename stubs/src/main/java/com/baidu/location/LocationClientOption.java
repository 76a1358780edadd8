/*
 * Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry). Only the
 * scan span and the address type change what the stand-in LocationClient delivers; the other
 * settings have no effect on a fix read from a file.
 */
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;
    String addrType;

    public void setOpenGps(boolean openGps) {
    }

    /**
     * Fixes keep the file's coordinates; the real SDK converts them to this type.
     */
    public void setCoorType(String coorType) {
    }

    public void setPoiExtraInfo(boolean poiExtraInfo) {
    }

    /** "all" gives the city and the address with each fix. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setPriority(int priority) {
    }

    public void setPoiNumber(int poiNumber) {
    }

    public void disableCache(boolean disableCache) {
    }
}
