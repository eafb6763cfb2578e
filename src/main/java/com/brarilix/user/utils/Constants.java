package com.brarilix.user.utils;

/**
 * App-wide flags shared between screens and the messaging service.
 */
public class Constants {
    // True while TrackingActivity / FareActivity is shown; the push service skips their notifications then.
    public static boolean IS_TRACING_ACTIVITY_OPEN = false;
    public static boolean IS_FARE_ACTIVITY_OPEN = false;
    // 1 while a searching overlay waits for a driver; its auto cancel fires only then.
    public static int rideLoaderActivity = 0;
}
