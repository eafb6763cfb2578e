/*
 * Whenever the map camera stops moving, asks the backend for the name of the place under it and
 * shows that name; the confirm button returns the name together with the camera target. The name
 * field doubles as state. It is cleared when a lookup starts and filled by onFetchComplete, so
 * confirm is refused until a lookup has answered. The "from" extra only decides the result key.
 */
package com.brarilix.user.delivery;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.brarilix.user.R;
import com.brarilix.user.baseClass.BaseClassFragmentActivity;
import com.brarilix.user.models.ModelReverseGeocode;
import com.brarilix.user.utils.ApiManagerNew;
import com.brarilix.user.utils.AppUtils;
import com.brarilix.user.utils.ApporioLog;
import com.brarilix.user.utils.SessionManager;
import com.brarilix.user.utils.SingletonGson;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

/**
 * The user settles the map on a place and the backend names it; confirming returns the name as
 * "pick_point" ("from" = pickup) or "drop_point", with "lat" and "lng" as strings.
 */
public class DropLoacationActivity extends BaseClassFragmentActivity implements OnMapReadyCallback, ApiManagerNew.APIFETCHER {
    /**
     * Null until onMapReady runs; confirm checks it before reading the camera.
     */
    GoogleMap mGoogleMap;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    private TextView tvLocationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_location);
        // One ApiManagerNew serves every lookup, each sent with request code REVERSE_GEOCODE.
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        tvLocationName = findViewById(R.id.tv_location_name);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_frag_drop_location)).getMapAsync(this);
        findViewById(R.id.btn_confirm_location).setOnClickListener(view -> {
            if (mGoogleMap == null || tvLocationName.getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.please_enter_drop_location), Toast.LENGTH_SHORT).show();
                return;
            }
            // The coordinates are read from the camera when confirm is tapped, not stored from the
            // lookup.
            LatLng target = mGoogleMap.getCameraPosition().target;
            // Example: from "pickup" gives the key pick_point; any other or missing value gives
            // drop_point, which AddStopsActivity reads. Coordinates become decimal strings, e.g.
            // "28.61".
            setResult(RESULT_OK, new Intent()
                    .putExtra("pickup".equals(getIntent().getStringExtra("from")) ? "pick_point" : "drop_point", tvLocationName.getText().toString())
                    .putExtra("lat", "" + target.latitude)
                    .putExtra("lng", "" + target.longitude));
            finish();
        });
    }

    /**
     * Starts at the device's last location; each time the camera settles, the place under it is
     * named.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnCameraIdleListener(() -> {
            try {
                // Clearing the name first makes confirm refuse while this lookup is still pending.
                tvLocationName.setText("");
                HashMap<String, String> data = new HashMap<>();
                data.put("latitude", "" + mGoogleMap.getCameraPosition().target.latitude);
                data.put("longitude", "" + mGoogleMap.getCameraPosition().target.longitude);
                apiManagerNew._post("REVERSE_GEOCODE", "https://backend.example/Delivery/public/api/user/location", data, sessionManager);
            } catch (Exception e) {
                ApporioLog.logE("DropLoacationActivity", "Exception caught while calling API " + e.getMessage());
            }
        });
        // Without the fine location permission the camera is not moved here; the user can still
        // pan and confirm.
        if (AppUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
                // getLastLocation may yield null, e.g. when there is no recent fix; the camera
                // then stays where it is. Zoom 17 is a close view.
                if (location != null)
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
            });
        }
    }

    @Override
    public void onFetchComplete(Object result, String requestCode) {
        // Parses the reply with the shared Gson instance and shows data.address; a non-empty
        // address is what lets confirm proceed.
        tvLocationName.setText(SingletonGson.getInstance().fromJson("" + result, ModelReverseGeocode.class).getData().getAddress());
    }

    @Override
    public void onFetchResultZero(String message, String requestCode) {
        // After a failed lookup the name stays empty, so confirm keeps showing its prompt until
        // the camera settles again and a lookup succeeds.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAPIRunningState(int isActive, String requestCode) {
    }
}
