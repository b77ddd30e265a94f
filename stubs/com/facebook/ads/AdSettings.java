// Stand-in for the Facebook Audience Network SDK's settings (not served by any registry): it
// shows no ad, so a test device only needs remembering.
package com.facebook.ads;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdSettings {
    public static final Set<String> testDevices = ConcurrentHashMap.newKeySet();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
