// Stand-in for the Google Maps SDK (Play services), written from the app's calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) { return new CameraUpdate(position.target, position.zoom); }
    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng, -1); }
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) { return new CameraUpdate(latLng, zoom); }

    /** Centres the bounds at the largest zoom (256 px world at zoom 0) whose span fits the box. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double lngs = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double lats = (y(bounds.northeast.latitude) - y(bounds.southwest.latitude)) / (2 * Math.PI);
        double fit = Math.min((width - 2 * padding) / 256.0 / lngs, (height - 2 * padding) / 256.0 / lats);
        double zoom = Math.log(Math.max(1, fit)) / Math.log(2);
        return new CameraUpdate(bounds.getCenter(), (float) Math.min(21, zoom));
    }

    private static double y(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
