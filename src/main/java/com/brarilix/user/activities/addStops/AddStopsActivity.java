/*
 * Keeps the trip's destinations in one JSONArray, taken from the "jsonArray" extra with slot 0
 * overwritten by the DROP_* extras. Each entry's drop_location is mirrored into a plain list for
 * display. A point picked in DropLoacationActivity comes back through onActivityResult and is
 * appended as the next stop.
 */
package com.brarilix.user.activities.addStops;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brarilix.user.R;
import com.brarilix.user.baseClass.BaseActivity;
import com.brarilix.user.delivery.DropLoacationActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The drop point and the extra stops of a trip. A stop is added through DropLoacationActivity, up
 * to total_destionation entries; Done returns them as "jsonArray", the drop point first.
 */
public class AddStopsActivity extends BaseActivity {
    /**
     * Request code that matches the picker's result in onActivityResult.
     */
    private static final int ADD_STOP = 1;
    private JSONArray stops;
    private int totalDestination;
    private final ArrayList<String> stopNames = new ArrayList<>();
    private ArrayAdapter<String> stopsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stops);
        Intent intent = getIntent();
        // Caps stops.length() with the drop point included; e.g. 3 allows the drop point plus two
        // extra stops.
        totalDestination = Integer.parseInt(intent.getStringExtra("total_destionation"));
        stopsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stopNames);
        ((ListView) findViewById(R.id.list_view)).setAdapter(stopsAdapter);
        try {
            stops = new JSONArray(intent.getStringExtra("jsonArray"));
            // put(0, ...) replaces the first entry, or creates it when the passed array is empty,
            // and leaves the other entries in place.
            stops.put(0, stop(0, intent.getStringExtra("DROP_LATITUDE"), intent.getStringExtra("DROP_LONGITUDE"), intent.getStringExtra("DROP_LOCATION")));
            showStops();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        findViewById(R.id.btn_add_stop).setOnClickListener(view -> {
            // The length is checked at tap time, so every stop already added counts toward the
            // cap.
            if (stops.length() < totalDestination)
                startActivityForResult(new Intent(this, DropLoacationActivity.class).putExtra("from", "dropoff"), ADD_STOP);
            else
                Toast.makeText(this, "At most " + totalDestination + " " + getString(R.string.stops), Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.btn_done).setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra("jsonArray", stops.toString()));
            finish();
        });
    }

    /**
     * Stores the stop number as a string, the coordinates parsed to doubles, and status "1". A
     * coordinate that is not a number throws, and the caller shows a toast.
     */
    private JSONObject stop(int number, String latitude, String longitude, String location) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stop", "" + number);
        jsonObject.put("drop_latitude", Double.parseDouble(latitude));
        jsonObject.put("drop_longitude", Double.parseDouble(longitude));
        jsonObject.put("drop_location", location);
        jsonObject.put("status", "1");
        return jsonObject;
    }

    /**
     * Rebuilds every label from the array, so the list order always matches the array order.
     */
    private void showStops() throws Exception {
        stopNames.clear();
        for (int i = 0; i < stops.length(); i++)
            stopNames.add(stops.getJSONObject(i).getString("drop_location"));
        stopsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_STOP && resultCode == RESULT_OK) {
            try {
                // The new stop is numbered by the length before it is added; e.g. with the drop
                // point and one stop present, it becomes stop 2. A cancelled pick is not RESULT_OK
                // and adds nothing.
                stops.put(stop(stops.length(), data.getStringExtra("lat"), data.getStringExtra("lng"), data.getStringExtra("drop_point")));
                showStops();
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
