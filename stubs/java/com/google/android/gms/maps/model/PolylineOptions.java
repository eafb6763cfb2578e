// Stand-in for the Google Maps SDK (Play services), written from the app's calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Width and colour are accepted but not drawn. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng point : more) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) { return this; }
    public PolylineOptions color(int color) { return this; }
    public List<LatLng> getPoints() { return points; }
}
