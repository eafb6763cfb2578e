// Stand-in for the Google Maps SDK (Play services), written from the app's calls.
package com.google.android.gms.maps.model;

/** A marker icon; never drawn here. */
public final class BitmapDescriptor { }
