package com.brarilix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarilix.user.activities.SplashActivity;
import com.brarilix.user.delivery.MainScreenActivity;
import com.brarilix.user.utils.ApiManagerNew;
import com.brarilix.user.utils.SessionManager;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInBackend;

/**
 * What the host and the sign-in part (outside this code) give the app in the tests: the stand-in
 * backend, a signed-in session with a fresh token, location permission and a device location.
 */
public class TestApp {
    // Named places of the stand-in's service area, and a point outside every area.
    public static final double[] CLOCK_TOWER = {25.2010, 55.2740};
    public static final double[] CREEK_PARK = {25.2330, 55.3250};
    public static final double[] OUTSIDE = {24.0, 54.0};

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in backend, signs a new user in and places the device at a point.
     */
    public static void start(double[] device) {
        System.setProperty(ApiManagerNew.BASE_URL_PROPERTY, StandInBackend.start());
        app().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit().clear()
                .putBoolean(SessionManager.KEY_IS_LOGGED_IN, true)
                .putString(SessionManager.KEY_ACCESS_TOKEN, "token-" + UUID.randomUUID())
                .putString(SessionManager.KEY_USER_FIRST_NAME, "Amal")
                .putString(SessionManager.KEY_USER_LAST_NAME, "Haddad")
                .putString(SessionManager.KEY_USER_PHONE_NUMBER, "+971501234567")
                .commit();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(device[0]);
        location.setLongitude(device[1]);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Launches the app as the user does: SplashActivity, which opens the home screen.
     */
    public static MainScreenActivity home(double[] device) {
        start(device);
        return next(Robolectric.setupActivity(SplashActivity.class), MainScreenActivity.class);
    }

    /**
     * The text of the snackbar the activity shows, or "".
     */
    public static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : "" + text.getText();
    }

    /**
     * Runs the main looper until the condition holds (backend replies arrive from other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("condition not met in 10 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the main looper until no backend request is in flight and every reply is handled: no
     * request has run for 200 ms (a request just handed to the pool's thread counts as active
     * only once that thread has started it).
     */
    public static void settle() {
        try {
            Field executor = ApiManagerNew.class.getDeclaredField("EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
            long[] busy = {System.currentTimeMillis()};
            waitFor(() -> {
                if (pool.getActiveCount() > 0)
                    busy[0] = System.currentTimeMillis();
                return System.currentTimeMillis() - busy[0] > 200;
            });
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the activity that `from` started last, as Android would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lays a list out so that its rows are bound, and returns row i.
     */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Books an instant Bike delivery from the first place to the second for the signed-in user,
     * through the app's own client, as the checkout screens would; returns the booking id.
     */
    public static int book(double[] pickup, double[] drop) throws Exception {
        HashMap<String, String> checkout = new HashMap<>();
        checkout.put("area", "1");
        checkout.put("pickup_latitude", "" + pickup[0]);
        checkout.put("pickup_longitude", "" + pickup[1]);
        checkout.put("pick_up_locaion", "Pickup");
        checkout.put("drop_location", "[{\"stop\":\"0\",\"drop_latitude\":" + drop[0] + ",\"drop_longitude\":" + drop[1] + ",\"drop_location\":\"Drop\",\"status\":\"1\"}]");
        checkout.put("booking_type", "1");
        checkout.put("vehicle_type", "1");
        checkout.put("delivery_type_id", "1");
        HashMap<String, String> confirm = new HashMap<>();
        confirm.put("checkout", "" + call(checkout, null));
        confirm.put("payment_method_id", "1");
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        HashMap<String, File> photos = new HashMap<>();
        photos.put("product_image1", photo);
        photos.put("product_image2", photo);
        return call(confirm, photos);
    }

    private static int call(HashMap<String, String> params, HashMap<String, File> files) throws Exception {
        String[] reply = new String[1];
        ApiManagerNew api = new ApiManagerNew(app(), new ApiManagerNew.APIFETCHER() {
            public void onAPIRunningState(int isActive, String requestCode) {
            }

            public void onFetchComplete(Object result, String requestCode) {
                reply[0] = "" + result;
            }

            public void onFetchResultZero(String message, String requestCode) {
                reply[0] = "refused: " + message;
            }
        });
        String base = "https://backend.example/Delivery/public/api/";
        if (files == null)
            api._post("CHECKOUT", base + "user/delivery/checkout", params, new SessionManager(app()));
        else
            api._post_image("CONFIRM", base + "user/confirm/delivery", params, files, new SessionManager(app()));
        waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]).getJSONObject("data").getInt("id");
    }
}
