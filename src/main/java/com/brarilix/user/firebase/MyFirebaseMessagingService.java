/*
 * Turns incoming Firebase Cloud Messaging data messages into in-app events and system
 * notifications. onMessageReceived reads the payload's "data" entry and parses it into
 * ModelNewNoti to get a numeric type. It posts the raw string and an EventNotification on the
 * default EventBus, then switches on the type to choose the activity, extras and text for
 * generateNotification. generateNotification always shows the notification under id 0, so each new
 * one replaces the one before. Some types are shown only for a logged-in session, or only while a
 * Constants flag says the matching screen is closed.
 */
package com.brarilix.user.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brarilix.user.R;
import com.brarilix.user.activities.ChatActivity;
import com.brarilix.user.activities.FareActivity;
import com.brarilix.user.activities.NotificationActivity;
import com.brarilix.user.activities.SplashActivity;
import com.brarilix.user.activities.TermsAndConditionActivity;
import com.brarilix.user.activities.TrackingActivity;
import com.brarilix.user.activities.WalletActivity;
import com.brarilix.user.delivery.MainScreenActivity;
import com.brarilix.user.events.EventNotification;
import com.brarilix.user.models.ModelForChatNotification;
import com.brarilix.user.models.ModelNotificationPromoton;
import com.brarilix.user.models.ModelRideNotifications;
import com.brarilix.user.utils.ApporioLog;
import com.brarilix.user.utils.Constants;
import com.brarilix.user.utils.SessionManager;
import com.brarilix.user.utils.SingletonGson;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private String TAG = "FirebaseServiceClass";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("***Message1", "From: " + remoteMessage.getData());
        // The string concatenation turns a missing "data" entry into the text "null", so the
        // parser always receives a string.
        ModelNewNoti modelNewNoti = SingletonGson.getInstance().fromJson("" + remoteMessage.getData().get("data"), ModelNewNoti.class);

        try {
            ApporioLog.logD("" + TAG, "RECEIVED_RESPONSE--> " + remoteMessage.getData().get("data"));
            // Both EventBus posts go out before any type handling, so subscribers receive them
            // even when no notification is shown below. If modelNewNoti is null, the bare string
            // is still posted, but building the EventNotification throws and the catch at the end
            // logs it.
            EventBus.getDefault().post("" + remoteMessage.getData().get("data"));
            EventBus.getDefault().post(new EventNotification("" + remoteMessage.getData().get("data"), "" + remoteMessage.getData().get("data"), "" + remoteMessage.getData().get("data"), "" + modelNewNoti.getType()));
            // A type not listed below produces no system notification, only the two EventBus posts
            // above.
            switch (modelNewNoti.getType()) {

                case 1:
                    // Unlike the other cases, this one parses the whole data string again rather
                    // than modelNewNoti.getData().
                    ModelRideNotifications rideNotifications1 = SingletonGson.getInstance().fromJson("" + remoteMessage.getData().get("data"), ModelRideNotifications.class);
                    // No notification is shown while the tracking screen flag is set, and none
                    // when no user is logged in.
                    if (!Constants.IS_TRACING_ACTIVITY_OPEN) {
                        if (!new SessionManager(MyFirebaseMessagingService.this).isLoggedIn()) {

                        } else {
                            // Statuses 1002, 1003, 1004, 1007, 1008 and 1010 open tracking, 1012
                            // opens the main screen, and every other status opens the fare screen.
                            // Each intent carries the booking id as a string extra.
                            switch (rideNotifications1.getData().getBooking_status()) {
                                case 1002:
                                case 1003:
                                case 1010:
                                case 1008:
                                case 1007:
                                case 1004:
                                    // With CLEAR_TOP plus SINGLE_TOP, Android reuses an existing
                                    // instance of the activity and brings it to the top, handing
                                    // it the new intent, instead of stacking a second copy.
                                    generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(MyFirebaseMessagingService.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + rideNotifications1.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                    break;
                                case 1012:
                                    generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(MyFirebaseMessagingService.this, MainScreenActivity.class).putExtra("BOOKING_ID", "" + rideNotifications1.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                    break;
                                default:
                                    generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(MyFirebaseMessagingService.this, FareActivity.class).putExtra("BOOKING_ID", "" + rideNotifications1.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            }

                        }
                    }
                    break;

                // Types 19 and 20 both open the splash screen with a plain intent and no flags,
                // and need no login.
                case 20:
                    generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(this, SplashActivity.class));
                    break;

                case 19:
                    generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(this, SplashActivity.class));
                    break;

                case 24:
                    ModelRideNotifications rideNotifications24 = SingletonGson.getInstance().fromJson("" + modelNewNoti.getData(), ModelRideNotifications.class);

                    // The notification is shown only while Constants says the fare screen is not
                    // open.
                    if (!Constants.IS_FARE_ACTIVITY_OPEN) {
                        generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(MyFirebaseMessagingService.this, FareActivity.class).putExtra("BOOKING_ID", "" + rideNotifications24.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }

                    break;

                // A promotion uses the payload's own title and message instead of the app name and
                // the ModelNewNoti title.
                case 2: //promotion notification
                    if (!new SessionManager(MyFirebaseMessagingService.this).isLoggedIn()) {

                    } else {
                        ModelNotificationPromoton modelNotificationPromoton = SingletonGson.getInstance().fromJson("" + modelNewNoti.getData(), ModelNotificationPromoton.class);
                        generateNotification(modelNotificationPromoton.getData().getTitle(), modelNotificationPromoton.getData().getMessage(), new Intent(MyFirebaseMessagingService.this, NotificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                    break;

                case 5://chat message
                    if (!new SessionManager(MyFirebaseMessagingService.this).isLoggedIn()) {

                    } else {
                        ModelForChatNotification modelForChatNotification = SingletonGson.getInstance().fromJson("" + modelNewNoti.getData(), ModelForChatNotification.class);
                        // The chat screen receives both the driver name and the booking id, taken
                        // from the nested data.
                        generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(MyFirebaseMessagingService.this, ChatActivity.class).putExtra("DRIVER_NAME", "" + modelForChatNotification.getData().getUsername()).putExtra("BOOKING_ID", "" + modelForChatNotification.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }

                    break;
                case 6:

                    generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(MyFirebaseMessagingService.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    break;
                case 7://termsCondition
                    generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(MyFirebaseMessagingService.this, TermsAndConditionActivity.class).putExtra("termscondition", "accept").putExtra("from", "1"));
                    break;
                case 4:
                    ModelRideNotifications rideNotifications4 = SingletonGson.getInstance().fromJson("" + modelNewNoti.getData(), ModelRideNotifications.class);
                    // Type 4 produces a notification only for booking status 10005. Other statuses
                    // are dropped silently.
                    if (rideNotifications4.getData().getBooking_status() == 10005) {
                        generateNotification("" + getString(R.string.app_name), modelNewNoti.getTitle(), new Intent(MyFirebaseMessagingService.this, FareActivity.class).putExtra("BOOKING_ID", "" + rideNotifications4.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                    break;
                case 3: //wallet notification
                    // Wallet messages reuse the promotion model and, unlike type 2, are shown
                    // without a login check.
                    ModelNotificationPromoton model3 = SingletonGson.getInstance().fromJson("" + modelNewNoti.getData(), ModelNotificationPromoton.class);

                    generateNotification(model3.getData().getTitle(), model3.getData().getMessage(), new Intent(MyFirebaseMessagingService.this, WalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

                    break;
            }
        } catch (Exception e) {
            // Any exception while parsing or notifying ends handling for this message with only a
            // log line. Nothing is rethrown.
            ApporioLog.logE("" + TAG, "Exception caught while parsing " + e.getMessage());
        }

    }

    /**
     * Builds and shows one notification that opens the given intent. Before Lollipop it uses no
     * channel. From Lollipop on, it also tags the notification with a channel id, and the channel
     * itself is created only on Android O and later.
     */
    private void generateNotification(String title, String message, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Request code 0 with FLAG_UPDATE_CURRENT means an existing pending intent for the
            // same activity has its extras overwritten by this intent's extras; matching ignores
            // extras.
            PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.app_logo);
            // The vibration pattern starts with a 500 ms pause and then alternates on and off, so
            // its nine values give four 500 ms buzzes. Id 0 replaces any earlier notification from
            // this service.
            notificationManager.notify(0 /* notification id */, new NotificationCompat.Builder(MyFirebaseMessagingService.this).setSmallIcon(R.drawable.app_logo).setLargeIcon(bitmap).setContentTitle(title).setContentText(message).setAutoCancel(true).setSound(alarmSound).setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500}).setContentIntent(contentIntent).build());

        }
        else {

            final String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel notificationChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel name is the label users see in system notification settings. On O
                // and later, the channel's importance and settings govern sound and vibration, not
                // the builder's setSound and setVibrate.
                notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            }


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not reset the user's changes, so
                // running this on every notification leaves an existing channel as it is.
                notificationManager.createNotificationChannel(notificationChannel);
            }

            PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.app_logo);

            // setChannelId ties the notification to the channel created above. Versions before O
            // ignore the id.
            Notification notification = new NotificationCompat.Builder(MyFirebaseMessagingService.this).setSmallIcon(R.drawable.app_logo).setLargeIcon(bitmap).setContentTitle(title).setContentText(message).setAutoCancel(true).setSound(alarmSound).setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500}).setContentIntent(contentIntent).setChannelId(NOTIFICATION_CHANNEL_ID).build();

            notificationManager.notify(0, /*notification id*/notification);


        }
    }
}
