/*
 * Exercises the delivery home screen's trip flow. It covers pickup and drop on the map screen,
 * stops, checkout now or later, an active booking, logout, and package and carrier choice. open
 * waits for the screen to settle at Clock Tower. place and drop drive the DropLoacationActivity
 * round trip and hand its result back by hand. checkout reads the response carried by the next
 * RideInfoActivity start. reset clears static Constants flags that persist across tests. searching
 * books a trip before the home screen exists, so the screen opens in its waiting state.
 */
package com.brarilix.user.delivery;

import static com.brarilix.user.TestApp.waitFor;
import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarilix.user.R;
import com.brarilix.user.TestApp;
import com.brarilix.user.activities.FareActivity;
import com.brarilix.user.activities.SplashActivity;
import com.brarilix.user.activities.TrackingActivity;
import com.brarilix.user.activities.addStops.AddStopsActivity;
import com.brarilix.user.models.delivery.ModelSelectedPackage;
import com.brarilix.user.models.delivery.response.ModelResponseCheckOut;
import com.brarilix.user.utils.Constants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTripTest {
    private static final double[] PIER = {25.2760, 55.3150}; // "North Pier"
    private static final double[] MARKET = {25.2680, 55.2980}; // "Old Spice Market"
    private static final String NO_DRIVER = "No driver accepted your request, so it was cancelled";
    /**
     * The booking made by searching, kept for the tests that follow it.
     */
    private int id;

    @Before
    public void reset() {
        Constants.rideLoaderActivity = 0;
        Constants.IS_TRACING_ACTIVITY_OPEN = false;
        Constants.IS_FARE_ACTIVITY_OPEN = false;
    }

    private MainScreenActivity open() {
        MainScreenActivity home = TestApp.home(TestApp.CLOCK_TOWER);
        // Waits for both lookups the screen starts on open, the three vehicle tiles and the first
        // pickup name, before a test changes anything.
        waitFor(() -> home.placeHolderCar.getViewResolverCount() == 3 && home.pick_address_txt.getText().toString().equals("Clock Tower Square"));
        return home;
    }

    /** Taps `tap`, settles the map screen it opens at `at` until the backend names the place, confirms, and returns the result to `from`. */
    private static void place(Activity from, View tap, double[] at) {
        tap.performClick();
        DropLoacationActivity map = TestApp.next(from, DropLoacationActivity.class);
        TextView name = map.findViewById(R.id.tv_location_name);
        // The first wait lets the map screen name its starting spot before the camera is moved.
        // The second wait follows the move, and the confirm comes after it.
        waitFor(() -> name.length() > 0);
        map.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(at[0], at[1]), 17));
        waitFor(() -> name.length() > 0);
        map.findViewById(R.id.btn_confirm_location).performClick();
        assertTrue(map.isFinishing());
        // The two activities were built separately, so the map's result code and intent are
        // delivered to from by hand, against the intent that started the map.
        shadowOf(from).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Sets the drop point and waits for the package list (progress bar gone) and the route. */
    private static void drop(MainScreenActivity home, double[] at) {
        place(home, home.tv_drop_point, at);
        // Setting the drop starts a package list load, which ends when the progress bar hides, and
        // a route, which appears as a polyline. Both are awaited.
        waitFor(() -> home.linearProgress_bar.getVisibility() == View.GONE && home.mGoogleMap.getPolylines().size() > 0);
    }

    private static ModelResponseCheckOut.DataBean checkout(MainScreenActivity home) {
        // RideInfoActivity starts only after the checkout request returns, so the start is awaited
        // before its intent is read.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return ((ModelResponseCheckOut) TestApp.next(home, RideInfoActivity.class).getIntent().getSerializableExtra("CHECK_OUT_RESPONSE")).getData();
    }

    @Test
    public void pickupAndDropSetLabelsMarkersAndRoute() {
        MainScreenActivity home = open();
        place(home, home.ll_pickup_delivery, TestApp.CREEK_PARK);
        assertEquals("Creek Park", home.pick_address_txt.getText().toString());
        drop(home, PIER);
        assertEquals("North Pier", home.tv_drop_point.getText().toString());
        List<Marker> markers = home.mGoogleMap.getMarkers();
        // Marker 0 is the pickup and marker 1 is the drop. The route runs from pickup to drop. The
        // camera centres halfway between them: its latitude is the mean of Creek Park's latitude
        // and 25.2760.
        assertEquals(TestApp.CREEK_PARK[0], markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(PIER[0], markers.get(1).getPosition().latitude, 1e-9);
        List<LatLng> route = home.mGoogleMap.getPolylines().get(0).getPoints();
        assertEquals(TestApp.CREEK_PARK[1], route.get(0).longitude, 1e-5);
        assertEquals(PIER[1], route.get(route.size() - 1).longitude, 1e-5);
        assertEquals((TestApp.CREEK_PARK[0] + PIER[0]) / 2, home.mGoogleMap.getCameraPosition().target.latitude, 1e-5);
    }

    @Test
    public void stopsComeBackDropFirstAndAreCounted() throws Exception {
        MainScreenActivity home = open();
        drop(home, PIER);
        // Stops open with the drop already listed first. The two placed stops follow it in the
        // order added.
        home.llStops.performClick();
        AddStopsActivity stops = TestApp.next(home, AddStopsActivity.class);
        View add = stops.findViewById(R.id.btn_add_stop);
        place(stops, add, MARKET);
        place(stops, add, TestApp.CREEK_PARK);
        // The drop plus two stops makes three, the cap, so a further tap is refused with a toast.
        add.performClick();
        assertEquals("At most 3 stops", ShadowToast.getTextOfLatestToast());
        stops.findViewById(R.id.btn_done).performClick();
        // Done returns the whole list as a JSON array string under jsonArray.
        Intent result = shadowOf(stops).getResultIntent();
        JSONArray list = new JSONArray(result.getStringExtra("jsonArray"));
        assertEquals("North Pier", list.getJSONObject(0).getString("drop_location"));
        assertEquals(MARKET[0], list.getJSONObject(1).getDouble("drop_latitude"), 1e-9);
        assertEquals("Creek Park", list.getJSONObject(2).getString("drop_location"));
        shadowOf(home).receiveResult(stops.getIntent(), Activity.RESULT_OK, result);
        assertEquals("3 stops", home.tvStops.getText().toString());
        // A cancelled result with no intent leaves the stop count as it was.
        shadowOf(home).receiveResult(stops.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("3 stops", home.tvStops.getText().toString());
    }

    @Test
    public void withoutDropPointEachActionAsksForIt() {
        MainScreenActivity home = open();
        home.llStops.performClick();
        assertEquals("PLease Enter Drop Location", ShadowToast.getTextOfLatestToast());
        home.tv_checkout_delivery.performClick();
        home.ll_latter_delivery.performClick();
        // Each of the three actions shows its own toast, so there are three in all, and none of
        // them starts a screen.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.please_enter_drop_location), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void instantCheckoutOpensRideInfo() {
        MainScreenActivity home = open();
        // the pickup is where the user panned the map to
        home.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(TestApp.CREEK_PARK[0], TestApp.CREEK_PARK[1])));
        waitFor(() -> home.pick_address_txt.getText().toString().equals("Creek Park"));
        drop(home, PIER);
        // The pickup marker sits where the camera was panned, not at the first location.
        assertEquals(TestApp.CREEK_PARK[0], home.mGoogleMap.getMarkers().get(0).getPosition().latitude, 1e-9);
        home.tv_checkout_delivery.performClick();
        ModelResponseCheckOut.DataBean checkout = checkout(home);
        assertEquals("Now", checkout.getRequest_type().getType());
        assertEquals("North Pier", checkout.getLocation().getDrop().getAddress().getName());
    }

    // The signed-out session's checkout is refused with the backend's message
    @Test
    public void logoutSignsOutSoCheckoutIsRefused() {
        MainScreenActivity home = open();
        drop(home, PIER);
        // Row 13 is logout. Confirming clears the session, finishes home and starts splash.
        TestApp.row(home.nav_placeholder, 13).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.are_you_sure_to_log_out), "" + ((TextView) confirm.findViewById(android.R.id.message)).getText());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
        assertFalse(home.sessionManager.isLoggedIn());
        assertEquals("", home.sessionManager.getAccessToken());
        TestApp.next(home, SplashActivity.class);
        // The finishing screen can still send a checkout. Without a token, the backend's
        // Unauthenticated reply appears in a snackbar.
        home.tv_checkout_delivery.performClick();
        waitFor(() -> TestApp.snackbar(home).equals("Unauthenticated"));
    }

    @Test
    public void scheduledCheckoutSendsDateAndTime() {
        MainScreenActivity home = open();
        drop(home, PIER);
        home.ll_latter_delivery.performClick();
        // The date picker is shown as a fragment, so the looper is idled before the fragment is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) home.getFragmentManager().findFragmentByTag("Date Picker Dialog");
        Calendar day = Calendar.getInstance();
        // Yesterday is out of range, so the earliest day offered is today.
        day.add(DATE, -1);
        assertTrue(date.isOutOfRange(day));
        day.add(DATE, 1);
        String today = String.format(Locale.US, "%tF", day);
        // The picker callbacks are called directly rather than through the dialog's views.
        home.onDateSet(date, day.get(YEAR), day.get(MONTH), day.get(DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) home.getFragmentManager().findFragmentByTag("Time Picker Dialog");
        // On today the earliest time is about an hour ahead: now plus 58 minutes is refused, while
        // now plus 61 minutes is allowed.
        day.add(MINUTE, 58);
        assertTrue(time.isOutOfRange(new Timepoint(day.get(HOUR_OF_DAY), day.get(MINUTE))));
        day.add(MINUTE, 3);
        assertFalse(time.isOutOfRange(new Timepoint(day.get(HOUR_OF_DAY), day.get(MINUTE))));
        // A time of 9:05 is sent as 9:5, with no zero padding, beside the date in %tF form, such
        // as 2030-05-20.
        home.onTimeSet(null, 9, 5, 0);
        ModelResponseCheckOut.DataBean.RequestTypeBean type = checkout(home).getRequest_type();
        assertEquals(Arrays.asList("Later", today, "9:5"), Arrays.asList(type.getType(), type.getDate(), type.getTime()));
        // the same day number a month ahead has no earliest time
        day.add(MINUTE, -61);
        day.add(MONTH, 1);
        home.onDateSet(date, day.get(YEAR), day.get(MONTH), day.get(DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        time = (TimePickerDialog) home.getFragmentManager().findFragmentByTag("Time Picker Dialog");
        assertFalse(time.isOutOfRange(new Timepoint(day.get(HOUR_OF_DAY), day.get(MINUTE))));
    }

    private ActivityController<MainScreenActivity> searching() throws Exception {
        // Books after TestApp.start and before any screen exists. It then launches splash and
        // builds home from the intent splash starts, as a real launch would. Home then finds the
        // booking and shows the waiting overlay with its id.
        TestApp.start(TestApp.CLOCK_TOWER);
        id = TestApp.book(TestApp.CLOCK_TOWER, TestApp.CREEK_PARK);
        ActivityController<MainScreenActivity> home = Robolectric.buildActivity(MainScreenActivity.class,
                shadowOf(Robolectric.setupActivity(SplashActivity.class)).getNextStartedActivity()).setup();
        waitFor(() -> home.get().loadingLayout.getVisibility() == View.VISIBLE);
        assertEquals("RIDE ID: #" + id, home.get().loadingRideTypeText.getText().toString());
        return home;
    }

    // With the flags of the tracking and fare screens while shown
    @Test
    public void activeBookingShowsOverlayTrackingOrFare() throws Exception {
        ActivityController<MainScreenActivity> controller = searching();
        MainScreenActivity home = controller.get();
        // Setting the status alone changes nothing on screen. A pause and resume makes the screen
        // check the booking again: 1002 hides the overlay and opens tracking, and 1005 then opens
        // fare.
        StandInBackend.setBookingStatus(id, "1002");
        controller.pause().resume();
        waitFor(() -> home.loadingLayout.getVisibility() == View.GONE);
        assertEquals("" + id, TestApp.next(home, TrackingActivity.class).getIntent().getStringExtra("BOOKING_ID"));
        assertTrue(Constants.IS_TRACING_ACTIVITY_OPEN);
        StandInBackend.setBookingStatus(id, "1005");
        controller.pause().resume();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("" + id, TestApp.next(home, FareActivity.class).getIntent().getStringExtra("BOOKING_ID"));
        assertTrue(Constants.IS_FARE_ACTIVITY_OPEN);
    }

    @Test
    public void cancelCardCancelsTheShownBooking() throws Exception {
        MainScreenActivity home = searching().get();
        // The cancel card cancels the booking at once. Here the no-driver text is a snackbar,
        // where the checkout screen uses a toast.
        home.cancel.performClick();
        waitFor(() -> TestApp.snackbar(home).equals(NO_DRIVER));
        assertEquals(View.GONE, home.loadingLayout.getVisibility());
    }

    // After 60 s a booking still searching is cancelled, one accepted meanwhile opens tracking
    @Test
    public void searchIsAutoCancelledAfterAMinute() throws Exception {
        ActivityController<MainScreenActivity> controller = searching();
        MainScreenActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> TestApp.snackbar(home).equals(NO_DRIVER));
        assertEquals(View.GONE, home.loadingLayout.getVisibility());

        // The new booking is only picked up after a pause and resume. Setting 1002 during the wait
        // makes the next minute end in tracking, not in a cancel.
        int accepted = TestApp.book(TestApp.CLOCK_TOWER, PIER);
        controller.pause().resume();
        waitFor(() -> home.loadingLayout.getVisibility() == View.VISIBLE);
        StandInBackend.setBookingStatus(accepted, "1002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> home.loadingLayout.getVisibility() == View.GONE);
        assertEquals("" + accepted, TestApp.next(home, TrackingActivity.class).getIntent().getStringExtra("BOOKING_ID"));
    }

    @Test
    public void packagesListCarriersAndTheFirstChoiceRedraws() {
        MainScreenActivity home = open();
        drop(home, PIER);
        place(home, home.ll_pickup_delivery, TestApp.CREEK_PARK);
        // Moving the pickup after the drop leaves marker 0 at Clock Tower. It moves to the new
        // pickup only when a carrier is chosen.
        assertEquals(TestApp.CLOCK_TOWER[0], home.mGoogleMap.getMarkers().get(0).getPosition().latitude, 1e-9);
        // Gson's lenient parsing accepts the unquoted keys and single quotes. The package is then
        // delivered as an activity result with request code 103 and a PACKAGE_LIST extra.
        ModelSelectedPackage[] packages = new Gson().fromJson("[{id:3,category_id:2,type:'box',quantity:10,unitId:1}]", ModelSelectedPackage[].class);
        shadowOf(home).callOnActivityResult(103, Activity.RESULT_OK, new Intent().putExtra("PACKAGE_LIST", new ArrayList<>(Arrays.asList(packages))));
        // This one package yields two carrier choices, with Van listed first.
        waitFor(() -> home.ph_carrier.getViewResolverCount() == 2);
        View van = TestApp.row(home.ph_carrier, 0);
        assertEquals("Van", "" + ((TextView) van.findViewById(R.id.tv_carrier_name)).getText());
        // Choosing the first carrier marks it selected and redraws the map, moving the pickup
        // marker and drawing a route again.
        van.performClick();
        assertTrue(TestApp.row(home.ph_carrier, 0).isSelected());
        assertEquals(TestApp.CREEK_PARK[0], home.mGoogleMap.getMarkers().get(0).getPosition().latitude, 1e-9);
        waitFor(() -> home.mGoogleMap.getPolylines().size() > 0);
    }

    @Test
    public void callerHooksRunAsWritten() throws Exception {
        MainScreenActivity home = open();
        drop(home, PIER);
        home.onCarLoaded(home.modelViewServcesAndCars);
        TestApp.row(home.nav_placeholder, 2).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().hasExtra("1")); // the price card is keyed by the area set
        // Selecting the second service type clears the map's markers.
        home.onServiceSelected(2, 1, home.modelViewServcesAndCars.getData().getService_types().get(1), 0);
        assertTrue(home.mGoogleMap.getMarkers().isEmpty());
        home.checkServiceAvailableOrNot(false);
        assertEquals(View.GONE, home.bottomLayout.getVisibility());
        home.setButtonsAccrodingToService(4, 0, 0, "Van"); // outstation ride-now is off: the buttons stay
        assertEquals(View.VISIBLE, home.llBottomBttons.getVisibility());
        View marker = LayoutInflater.from(home).inflate(R.layout.mian_activity_marker, null);
        Bitmap icon = MainScreenActivity.createDrawableFromView(home, marker);
        // The bitmap is drawn at the view's measured size, so its height equals the marker
        // layout's measured height.
        assertEquals(marker.getMeasuredHeight(), icon.getHeight());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Rotating a 40x30 bitmap by 90 degrees swaps its sides, so the height becomes 40.
        assertEquals(40, RideInfoActivity.rotateImage(photo, 90).getHeight());
        // The string is URL-encoded Base64 of an encoded image. Undoing both layers and decoding
        // gives back the 30 px height.
        byte[] png = Base64.decode(URLDecoder.decode(RideInfoActivity.ConvertBitmapToString(photo), "UTF-8"), Base64.DEFAULT);
        assertEquals(30, BitmapFactory.decodeByteArray(png, 0, png.length).getHeight());
        // The activity is built with an empty charges extra so that getRealPathFromURI runs on a
        // live activity.
        RideInfoActivity info = Robolectric.buildActivity(RideInfoActivity.class, new Intent().putExtra("charges", "")).setup().get();
        ContentValues photoRow = new ContentValues();
        photoRow.put(MediaStore.Images.Media.DISPLAY_NAME, "7.jpg");
        // Inserts a MediaStore image row named 7.jpg. The path resolved for its content uri lies
        // under Pictures.
        Uri uri = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoRow);
        assertTrue(info.getRealPathFromURI(uri).contains("/Pictures/7"));
    }
}
