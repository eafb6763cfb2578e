/*
 * Shows one YourTrips_Segment row per configured segment; Data posts a segment id to the trip
 * history endpoint and fills a plain list with one line per booking. trips backs the adapter, so
 * every change to it needs notifyDataSetChanged before the ListView shows it. ApiManagerNew
 * reports back to this activity through onFetchComplete or onFetchResultZero.
 */
package com.brarilix.user.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brarilix.user.R;
import com.brarilix.user.baseClass.BaseActivity;
import com.brarilix.user.delivery.YourTrips_Segment;
import com.brarilix.user.models.ModelAppConfiguration;
import com.brarilix.user.utils.ApiManagerNew;
import com.brarilix.user.utils.ApporioLog;
import com.brarilix.user.utils.SessionManager;
import com.sam.placer.PlaceHolderView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The configured segments as YourTrips_Segment rows; a tapped row's Data(id) lists the caller's
 * trips of that segment.
 */
public class TripHistoryActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final ArrayList<String> trips = new ArrayList<>();
    private ArrayAdapter<String> tripsAdapter;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history);
        sessionManager = new SessionManager(this);
        tripsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trips);
        ((ListView) findViewById(R.id.list_view)).setAdapter(tripsAdapter);
        PlaceHolderView phSegments = findViewById(R.id.ph_segments);
        // Rows are added in the order the configuration lists the segments.
        for (ModelAppConfiguration.DataBean.SegmentsBean segmentsBean : sessionManager.getAppConfig().getData().getSegments())
            phSegments.addView(new YourTrips_Segment(this, segmentsBean));
    }

    public void Data(int segmentId) {
        // Clearing before the request means the previous segment's trips vanish at once, even if
        // the request then fails.
        trips.clear();
        tripsAdapter.notifyDataSetChanged();
        try {
            HashMap<String, String> data = new HashMap<>();
            // The int id is posted as a text field, e.g. segment 3 is sent as "3".
            data.put("segment_id", "" + segmentId);
            new ApiManagerNew(this, this)._post("TRIP_HISTORY", "https://backend.example/Delivery/public/api/user/booking/history", data, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE("TripHistoryActivity", "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onFetchComplete(Object result, String requestCode) {
        try {
            // Rows are only appended here; emptying the list is left to Data.
            JSONArray bookings = new JSONObject("" + result).getJSONArray("data");
            for (int i = 0; i < bookings.length(); i++) {
                JSONObject booking = bookings.getJSONObject(i);
                // Example: a booking with id 12, pickup "A", drop "B", estimate_bill "40" and
                // booking_status "done" is shown as "#12  A -> B  40  (done)". A booking missing
                // any of these keys stops the loop, and a toast shows the JSON error.
                trips.add("#" + booking.getInt("id") + "  " + booking.getString("pickup") + " -> " + booking.getString("drop")
                        + "  " + booking.getString("estimate_bill") + "  (" + booking.getString("booking_status") + ")");
            }
            tripsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchResultZero(String message, String requestCode) {
        // The message is shown and the list stays empty, as Data cleared it before the request.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAPIRunningState(int isActive, String requestCode) {
    }
}
