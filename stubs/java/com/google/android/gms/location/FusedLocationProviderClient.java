// Stand-in for fused location (Play services), written from the app's calls.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Answers from Android's LocationManager; the caller checks the location permission. */
public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) { this.context = context.getApplicationContext(); }

    /** The newest of the GPS and network last known locations, or null. */
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        boolean gpsNewer = gps != null && (network == null || gps.getTime() >= network.getTime());
        return Tasks.forResult(gpsNewer ? gps : network);
    }
}
