// Stand-in for the Google Maps SDK (Play services), written from the app's calls.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps the camera, markers and polylines; draws nothing. */
public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private float maxZoom = 21;
    private OnCameraIdleListener idleListener;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        float zoom = Math.min(update.zoom < 0 ? camera.zoom : update.zoom, maxZoom);
        camera = new CameraPosition.Builder().target(update.target).zoom(zoom).build();
        handler.post(() -> {
            if (idleListener != null) {
                idleListener.onCameraIdle();
            }
        });
    }

    /**
     * Jumps at once, unlike the SDK, which animates the camera over time before it goes idle.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }
    public void setMaxZoomPreference(float maxZoomPreference) { maxZoom = maxZoomPreference; }
    /**
     * Checks nothing here, unlike the SDK, which throws SecurityException when no location
     * permission is granted.
     */
    public void setMyLocationEnabled(boolean enabled) { } // no location dot is drawn
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }
    /**
     * Fires on the next main-thread turn without waiting for any rendering, unlike the SDK, which
     * waits until the map has drawn.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) { handler.post(callback::onMapLoaded); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options.getPoints());
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** For tests: the markers and polylines on the map now. */
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
}
