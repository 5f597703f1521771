package com.app.core.common.util;

import android.util.Log;

/**
 * Stand-in for the analytics SDK: the event is written to the log.
 */
public class EventUtil {

    public static void onEvent(String eventId, String key, String value) {
        // Nothing leaves the device; a null key or value prints as "null".
        Log.i("EventUtil", eventId + " " + key + "=" + value);
    }
}
