/*
 * Robolectric tests of the push-message service. `push` builds a RemoteMessage whose only "data"
 * entry is a JSON payload made by `p`, calls onMessageReceived directly, and returns the first
 * notification posted, or null. setUp clears the two static open-screen flags in Constants, starts
 * the app, and registers the test on the default EventBus; tearDown unregisters it. While
 * registered, every String and EventNotification posted is recorded in `posts` in arrival order.
 * The tests check which screen each notification opens, its text and extras, and when nothing is
 * shown.
 */
package com.brarilix.user.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brarilix.user.TestApp;
import com.brarilix.user.activities.FareActivity;
import com.brarilix.user.activities.TrackingActivity;
import com.brarilix.user.events.EventNotification;
import com.brarilix.user.utils.Constants;
import com.brarilix.user.utils.SessionManager;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * Filled in posting order; the type-4 check relies on the raw String arriving before the
     * EventNotification.
     */
    private final List<Object> posts = new ArrayList<>();
    private MyFirebaseMessagingService service;
    private NotificationManager nm;

    /**
     * EventBus routes each event by its class, so String posts reach this overload and
     * EventNotification posts reach the one below.
     */
    @Subscribe
    public void on(String raw) {
        posts.add(raw);
    }

    @Subscribe
    public void on(EventNotification event) {
        posts.add(event);
    }

    @Before
    public void setUp() {
        // Both flags are static, so they are reset before every test in case an earlier test left
        // them set.
        Constants.IS_TRACING_ACTIVITY_OPEN = Constants.IS_FARE_ACTIVITY_OPEN = false;
        TestApp.start(TestApp.CLOCK_TOWER);
        EventBus.getDefault().register(this);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static String p(int type, String data) {
        // Builds with single quotes and then swaps in double quotes; data is inserted unquoted as
        // nested JSON. For example, p(6, "{}") gives {"type":6,"title":"Hi","data":{}}.
        return ("{'type':" + type + ",'title':'Hi','data':" + data + "}").replace('\'', '"');
    }

    /** Pushes the payload (none: no "data" key) and returns its notification, or null. */
    private Notification push(String payload) {
        // Clearing first leaves only this push's notification, so index 0 is the one it produced.
        nm.cancelAll();
        RemoteMessage.Builder message = new RemoteMessage.Builder("x");
        // A null payload sends a message with no data entries at all.
        if (payload != null)
            message.addData("data", payload);
        service.onMessageReceived(message.build());
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static String ride(int status) {
        // Booking id 7 is the value the cases expect back as BOOKING_ID=7.
        return "{'booking_status':" + status + ",'booking_id':7}";
    }

    @Test
    public void eachTypeShowsOneNotificationOpeningItsScreen() {
        // Each row holds: the payload, the target activity's simple name (or a name relative to
        // com.brarilix.user when it contains a dot), the expected notification text, then
        // key=value intent extras. Type 1 picks its screen by booking status (1002, 1012, 1005).
        // Types 2 and 3 show the inner message, and the other types show the title "Hi".
        String[][] cases = {
                {p(1, ride(1002)), "TrackingActivity", "Hi", "BOOKING_ID=7"},
                {p(1, ride(1012)), "delivery.MainScreenActivity", "Hi", "BOOKING_ID=7"},
                {p(1, ride(1005)), "FareActivity", "Hi", "BOOKING_ID=7"},
                {p(2, "{'data':{'title':'Sale','message':'Half off'}}"), "NotificationActivity", "Half off"},
                {p(3, "{'data':{'title':'Wallet','message':'Topped up'}}"), "WalletActivity", "Topped up"},
                {p(4, "{'data':" + ride(10005) + "}"), "FareActivity", "Hi", "BOOKING_ID=7"},
                {p(5, "{'data':{'username':'Omar','booking_id':7}}"), "ChatActivity", "Hi", "DRIVER_NAME=Omar", "BOOKING_ID=7"},
                {p(6, "{}"), "SplashActivity", "Hi"},
                {p(7, "{}"), "TermsAndConditionActivity", "Hi", "termscondition=accept", "from=1"},
                {p(19, "{}"), "SplashActivity", "Hi"},
                {p(20, "{}"), "SplashActivity", "Hi"},
                {p(24, "{'data':" + ride(1005) + "}"), "FareActivity", "Hi", "BOOKING_ID=7"},
        };
        for (String[] c : cases) {
            Notification shown = push(c[0]);
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            // The payload is used as the assertion message, so a failure names the case; for
            // example "delivery.MainScreenActivity" becomes
            // com.brarilix.user.delivery.MainScreenActivity, while "FareActivity" gets activities.
            // added.
            assertEquals(c[0], "com.brarilix.user." + (c[1].contains(".") ? "" : "activities.") + c[1], opens.getComponent().getClassName());
            assertEquals(c[0], c[2], shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            for (int i = 3; i < c.length; i++)
                assertEquals(c[0], c[i].split("=")[1], opens.getStringExtra(c[i].split("=")[0]));
        }
        // For type 2 the notification title comes from the inner data ("Sale"), not from the
        // top-level title "Hi".
        assertEquals("Sale", push(p(2, "{'data':{'title':'Sale','message':'Half off'}}")).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        posts.clear();
        String payload = p(4, "{'data':" + ride(1002) + "}");
        // Type 4 with status 1002 shows no notification; instead it posts the raw payload and then
        // an EventNotification of type "4" carrying the same payload.
        assertEquals(null, push(payload));
        assertEquals(payload, posts.get(0));
        EventNotification event = (EventNotification) posts.get(1);
        assertEquals("4", event.type);
        assertEquals(payload, event.NotificationDATA);
        posts.clear();
        assertEquals(null, push(null));
        // With no data entry, no EventNotification is posted; only events of that class are
        // counted.
        assertEquals(0, posts.stream().filter(o -> o instanceof EventNotification).count());
    }

    @Test
    public void openScreenOrLoggedOutShowsNothing() {
        // setup drives TrackingActivity to resumed, and with it open a type-1 status-1002 push
        // shows nothing.
        ActivityController<TrackingActivity> tracking = Robolectric.buildActivity(TrackingActivity.class).setup();
        assertEquals(null, push(p(1, ride(1002))));
        // Paused before FareActivity is opened, so only FareActivity is in front when the type-24
        // status-1005 push arrives.
        tracking.pause();
        Robolectric.buildActivity(FareActivity.class).setup();
        assertEquals(null, push(p(24, "{'data':" + ride(1005) + "}")));
        // After logout, ride (1), offer (2) and chat (5) pushes all show nothing.
        new SessionManager(service).logoutUser();
        assertEquals(null, push(p(1, ride(1002))));
        assertEquals(null, push(p(2, "{'data':{'title':'Sale','message':'Half off'}}")));
        assertEquals(null, push(p(5, "{'data':{'username':'Omar','booking_id':7}}")));
    }
}
