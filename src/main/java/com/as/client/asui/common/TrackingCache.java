package com.as.client.asui.common;

/** The last GSTN return-tracking answers by request key ("GET_GSTN_FILE_TRACK", "GET_GSTN_FILE_TRACK_SBOOK"). */
public class TrackingCache extends SessionCache {

    private static final TrackingCache INSTANCE = new TrackingCache();

    public static TrackingCache getInstance() {
        return INSTANCE;
    }
}
