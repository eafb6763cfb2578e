/*
 * Drives the delivery checkout screen under Robolectric with native graphics. Each
 * CheckOutActivity is built from an intent made by RideInfoActivityTest.checkout, and every
 * controller is kept so it can be torn down. Tests cover the summary and estimate, the payment
 * method round trip through PaymentOptions, and confirming now or later. They also cover a refused
 * confirm, and how an active booking or an EventBus push sends the user to tracking, fare, home or
 * splash. setUp runs before each test and unregister after it, so default-bus events from one test
 * do not reach screens left over from another.
 */
package com.brarilix.user.delivery;

import static com.brarilix.user.TestApp.app;
import static com.brarilix.user.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarilix.user.R;
import com.brarilix.user.TestApp;
import com.brarilix.user.activities.FareActivity;
import com.brarilix.user.activities.SplashActivity;
import com.brarilix.user.activities.TrackingActivity;
import com.brarilix.user.activities.paymentOptions.PaymentOptions;
import com.brarilix.user.models.delivery.response.ModelResponseCheckOut;
import com.brarilix.user.utils.Constants;
import com.brarilix.user.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckOutActivityTest {
    /**
     * Holds every controller that show built, in build order. The after-hook walks this list, and
     * the push test reads opened.get(0) to stop its first screen.
     */
    private final List<ActivityController<CheckOutActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears RideInfoActivityTest's state first, then zeroes Constants.rideLoaderActivity.
        // That field is static and outlives a test, so a value left by an earlier test could
        // change what a new screen does.
        RideInfoActivityTest.reset();
        Constants.rideLoaderActivity = 0;
    }

    @After
    public void unregister() {
        // The isRegistered check skips any screen that is not on the bus at teardown, and
        // unregisters the rest.
        for (ActivityController<CheckOutActivity> c : opened)
            if (EventBus.getDefault().isRegistered(c.get()))
                EventBus.getDefault().unregister(c.get());
    }

    /**
     * setup() takes the screen through create, start and resume. The returned screen is therefore
     * live and has already run its resume logic.
     */
    private CheckOutActivity show(Intent intent) {
        opened.add(Robolectric.buildActivity(CheckOutActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** The next screen of that type the activity opened (others, such as the home screen, are passed over). */
    private static Intent started(Activity from, Class<?> type) {
        // Started intents form a queue. Each pass pops every intent of another type, such as the
        // home screen, and stops with a match left at the head. waitFor retries in case the screen
        // starts the wanted screen only after an asynchronous step.
        waitFor(() -> {
            for (Intent i; (i = shadowOf(from).peekNextStartedActivity()) != null; shadowOf(from).getNextStartedActivity())
                if (i.getComponent().getClassName().equals(type.getName()))
                    return true;
            return false;
        });
        // The match was only peeked, so this pops and returns it. Asking again for the same type
        // needs a new start.
        return shadowOf(from).getNextStartedActivity();
    }


    /** Delivers what PaymentOptions returns for Card. */
    private static void payByCard(CheckOutActivity checkOut) {
        // Clicking the card starts PaymentOptions for a result. That request is popped and
        // answered directly with Card's id 2, without building the options screen.
        checkOut.cvPaymentMethod.performClick();
        shadowOf(checkOut).receiveResult(shadowOf(checkOut).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("payment_method_id", "2").putExtra("payment_method_name", "Card"));
    }

    private static String estimate(CheckOutActivity checkOut) {
        // Returns the raw estimate_bill string carried in the intent's checkout response, before
        // the screen adds any mover charge.
        return ((ModelResponseCheckOut) checkOut.getIntent().getSerializableExtra("CHECK_OUT_RESPONSE")).getData().getEstimate_bill();
    }

    @Test
    public void showsCheckoutWithMoverChargesInEstimate() throws Exception {
        CheckOutActivity checkOut = show(RideInfoActivityTest.checkout(2, 2, false));
        assertEquals("Truck", checkOut.tvCarModel.getText().toString());
        assertEquals("Up to 3000 kg", checkOut.tvWeight.getText().toString());
        assertEquals("Now", checkOut.tvRequestType.getText().toString());
        assertEquals(View.GONE, checkOut.tvDate.getVisibility());
        // The bill is split on a space and its second word is read as a number. With 2 movers at
        // 80 each, the shown text is AED plus that number plus 160. For example, a bill of "AED
        // 120.0" would show "AED280.0".
        String[] bill = estimate(checkOut).split(" ");
        assertEquals("AED" + (80 * 2 + Double.parseDouble(bill[1])), checkOut.tv_est.getText().toString());
        assertEquals("Clock Tower Square", checkOut.pickAddressTxt.getText().toString());
        assertEquals("Creek Park", checkOut.tvDropPoint.getText().toString());
        assertEquals("2", checkOut.tvMover.getText().toString());
        assertEquals(2, checkOut.placeholderPackages.getViewResolverCount());
        assertEquals("Pallet", ((TextView) TestApp.row(checkOut.placeholderPackages, 0).findViewById(R.id.tv_package_name)).getText().toString());
    }

    @Test
    public void paymentOptionsMarkCurrentMethodAndReturnTheChosenOne() throws Exception {
        CheckOutActivity checkOut = show(RideInfoActivityTest.checkout(0, 1, false));
        // the Bike has no mover charge: the estimate stays as sent, with a mover too
        assertEquals(estimate(checkOut), checkOut.tv_est.getText().toString());
        checkOut.cvPaymentMethod.performClick();
        // The request is taken with its intent so the options result can later be fed back through
        // receiveResult against that same intent.
        ShadowActivity.IntentForResult request = shadowOf(checkOut).getNextStartedActivityForResult();
        PaymentOptions options = Robolectric.buildActivity(PaymentOptions.class, request.intent).setup().get();
        ListView list = options.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // The current method, Cash, arrives with the request, and the list opens with it checked.
        assertEquals("Cash", list.getItemAtPosition(list.getCheckedItemPosition()));
        // Tapping position 1 picks Card and finishes the options screen with its result set. That
        // result is handed back to the checkout by hand, since the two activities were built
        // separately.
        list.performItemClick(null, 1, 1);
        assertTrue(options.isFinishing());
        shadowOf(checkOut).receiveResult(request.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        assertEquals("Card", checkOut.tvPaymentName.getText().toString());
    }

    @Test
    public void confirmNeedsMethodThenWaitsForDriverAndCancelsAfterAMinute() throws Exception {
        CheckOutActivity checkOut = show(RideInfoActivityTest.checkout(0, 0, false));
        // Confirming before any method is chosen is refused with a toast.
        checkOut.btnConfirm.performClick();
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast());
        payByCard(checkOut);
        checkOut.btnConfirm.performClick();
        waitFor(() -> checkOut.loadingLayout.getVisibility() == View.VISIBLE);
        // Once the waiting overlay is up, the progress dialog is already dismissed and the overlay
        // shows the new booking id.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(checkOut.loadingRideTypeText.getText().toString().matches("RIDE ID: #\\d+"));
        // Advancing the main looper by 60 seconds fires the search timeout. The booking is then
        // cancelled, the overlay is hidden and home is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> "No driver accepted your request, so it was cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, checkOut.loadingLayout.getVisibility());
        started(checkOut, MainScreenActivity.class);
    }

    @Test
    public void scheduledConfirmShowsMessageAndReturnsHome() throws Exception {
        CheckOutActivity checkOut = show(RideInfoActivityTest.checkout(0, 0, true));
        assertEquals("Later", checkOut.tvRequestType.getText().toString());
        // The checkout built with its later flag true carries a fixed schedule, shown as date |
        // time.
        assertEquals("2030-05-20 | 10:30", checkOut.tvDate.getText().toString());
        payByCard(checkOut);
        checkOut.btnConfirm.performClick();
        started(checkOut, MainScreenActivity.class);
        assertEquals("Your delivery is scheduled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, checkOut.loadingLayout.getVisibility());
    }

    @Test
    public void refusedConfirmShowsBackendMessage() throws Exception {
        Intent intent = RideInfoActivityTest.checkout(0, 0, false);
        // Truncating the image1 file to zero bytes makes the confirm be refused. The backend's
        // message appears in a snackbar, and neither the dialog nor the overlay stays up.
        new FileOutputStream(intent.getStringExtra("image1")).close();
        CheckOutActivity checkOut = show(intent);
        payByCard(checkOut);
        checkOut.btnConfirm.performClick();
        waitFor(() -> TestApp.snackbar(checkOut).length() > 0);
        assertEquals("Missing product_image1", TestApp.snackbar(checkOut));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, checkOut.loadingLayout.getVisibility());
    }

    @Test
    public void activeBookingOnResumeWaitsTracksOrShowsFareAndCancelCardCancels() throws Exception {
        Intent intent = RideInfoActivityTest.checkout(0, 0, false);
        // Booking before the screen opens makes its resume find that booking and show the waiting
        // overlay for it.
        int first = TestApp.book(TestApp.CLOCK_TOWER, TestApp.CREEK_PARK);
        CheckOutActivity checkOut = show(intent);
        waitFor(() -> checkOut.loadingLayout.getVisibility() == View.VISIBLE);
        assertEquals("RIDE ID: #" + first, checkOut.loadingRideTypeText.getText().toString());
        // The cancel card cancels the shown booking, shows the same no-driver toast as the
        // timeout, and returns home.
        checkOut.cancel.performClick();
        waitFor(() -> "No driver accepted your request, so it was cancelled".equals(ShadowToast.getTextOfLatestToast()));
        started(checkOut, MainScreenActivity.class);

        int second = TestApp.book(TestApp.CLOCK_TOWER, TestApp.CREEK_PARK);
        CheckOutActivity waiting = show(intent);
        waitFor(() -> waiting.loadingLayout.getVisibility() == View.VISIBLE);
        // With status 1002 set before the tap, the cancel click opens tracking for that booking
        // instead of cancelling it.
        standin.StandInBackend.setBookingStatus(second, "1002");
        waiting.cancel.performClick();
        assertEquals("" + second, started(waiting, TrackingActivity.class).getStringExtra("BOOKING_ID"));

        // Each fresh screen checks the booking on resume. Status 1004 opens tracking and 1005
        // opens the fare screen, each with the booking id as a string extra.
        standin.StandInBackend.setBookingStatus(second, "1004");
        assertEquals("" + second, started(show(intent), TrackingActivity.class).getStringExtra("BOOKING_ID"));
        standin.StandInBackend.setBookingStatus(second, "1005");
        assertEquals("" + second, started(show(intent), FareActivity.class).getStringExtra("BOOKING_ID"));
    }

    @Test
    public void pushOpensTrackingOrLogsOut() throws Exception {
        Intent intent = RideInfoActivityTest.checkout(0, 0, false);
        TestApp.book(TestApp.CLOCK_TOWER, TestApp.CREEK_PARK);
        CheckOutActivity checkOut = show(intent);
        waitFor(() -> checkOut.loadingLayout.getVisibility() == View.VISIBLE);
        // a push of no booking status (a promotion) leaves the waiting view as it is
        EventBus.getDefault().post("{\"type\":2,\"title\":\"Offer\",\"data\":{\"title\":\"Offer\",\"message\":\"10% off\"}}");
        assertEquals(View.VISIBLE, checkOut.loadingLayout.getVisibility());
        assertFalse(checkOut.isFinishing());
        // A type 1 push with status 1002 opens tracking for the push's booking_id, which is 5, not
        // for the booking made above.
        EventBus.getDefault().post("{\"type\":1,\"title\":\"Accepted\",\"data\":{\"booking_status\":1002,\"booking_id\":5}}");
        assertEquals("5", started(checkOut, TrackingActivity.class).getStringExtra("BOOKING_ID"));
        // Takes the first screen to stopped, leaving the second screen in front when the next push
        // arrives.
        opened.get(0).pause().stop();

        CheckOutActivity other = show(intent);
        // A push with status 999 ends the session. The screen starts splash and finishes, and the
        // stored login flag and access token are cleared.
        EventBus.getDefault().post("{\"type\":1,\"title\":\"Session\",\"data\":{\"booking_status\":999,\"booking_id\":5}}");
        started(other, SplashActivity.class);
        assertTrue(other.isFinishing());
        SessionManager session = new SessionManager(app());
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getAccessToken());
    }
}
