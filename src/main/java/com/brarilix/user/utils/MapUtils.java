/*
 * Keeps markers in static fields so they outlive a map redraw; clearMarkerBank removes each from
 * its map and then empties the list.
 */
package com.brarilix.user.utils;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * Markers kept across map redraws.
 */
public class MapUtils {
    public static Marker marker;

    public static class Markerbank {
        public static ArrayList<Marker> markers = new ArrayList<>();

        public static void clearMarkerBank() {
            for (Marker marker : markers)
                marker.remove();
            markers.clear();
        }
    }
}
