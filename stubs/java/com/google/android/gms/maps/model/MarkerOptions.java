// Stand-in for the Google Maps SDK (Play services), written from the app's calls.
package com.google.android.gms.maps.model;

/** Icon and anchor are accepted but not drawn. */
public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { return this; }
    public MarkerOptions anchor(float u, float v) { return this; }
    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
}
